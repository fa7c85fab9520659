/*
 * Lists the user's financial applications in a pull-to-refresh list, 20 per page, from
 * LoanManager. The first load asks for page 1 once the activity is created. Pulling down asks for
 * page 1 again, and pulling up asks for the page after mCurrentPage. Each reply sets mCurrentPage
 * from the server's page object. Page 1 replaces the list contents and any other page is appended.
 * The adapter wraps the same list instance the callback mutates, so a notify call is enough to
 * redraw. Tapping a row opens FinancialDetailActivity with that entry's financial id.
 */
package com.galnodex.android.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnodex.android.R;
import com.galnodex.android.activity.FinancialDetailActivity;
import com.galnodex.android.adapter.MyFinancialApplyAdapter;
import com.galnodex.android.api.MyFinancialApply;
import com.galnodex.android.api.Page;
import com.galnodex.android.api.Response;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.manager.LoanManager;
import com.galnodex.android.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Title: MyFinancialApplyFragment
 * Description: 我理财的申请
 */
public class MyFinancialApplyFragment extends BaseFragment {

    private Dialog mProgressDialog;

    private PullToRefreshListView mListView;
    /**
     * Built over mMyFinancialApplyList itself, so changes the callback makes to the list become
     * visible on notify.
     */
    private MyFinancialApplyAdapter mMyFinancialApplyAdapter;

    private List<MyFinancialApply> mMyFinancialApplyList;
    /**
     * Set to 0 until the first successful reply, so a pull-up before then asks for page 1.
     */
    private int mCurrentPage = 0;

    private LoanManager.OnGetMyFinancialApplyListFinishedListener mOnGetMyFinancialApplyListFinishedListener = new LoanManager.OnGetMyFinancialApplyListFinishedListener() {

        public void onGetMyFinancialApplyListFinished(Response response, Page page,
                List<MyFinancialApply> myFinancialApplyList) {
            // A reply that comes after the user has left finds no screen to fill.
            if (getActivity() == null) {
                return;
            }
            if (response.isSuccess()) {
                // Taken from the server's page object rather than from the number requested, so
                // later pull-ups continue from what was actually returned.
                mCurrentPage = page.getCurrentPage();
                // Example: a reply for page 1 clears and refills the list, while a reply for page
                // 3 appends its items after those of pages 1 and 2.
                if (mCurrentPage == 1) {
                    mMyFinancialApplyList.clear();
                    mMyFinancialApplyList.addAll(myFinancialApplyList);
                    // Invalidated rather than changed, which signals to the list that the old data
                    // set was replaced, not extended.
                    mMyFinancialApplyAdapter.notifyDataSetInvalidated();
                } else {
                    mMyFinancialApplyList.addAll(myFinancialApplyList);
                    mMyFinancialApplyAdapter.notifyDataSetChanged();
                }
            } else {
                AppUtils.handleErrorResponse(getActivity(), response);
            }
            // Runs on failure too, so the pull indicator always stops, and mCurrentPage keeps its
            // last good value for the next pull-up.
            mListView.onRefreshComplete();
            mProgressDialog.hide();
        }
    };

    private PullToRefreshBase.OnRefreshListener2<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            getMyFinancialApplyList(1);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Example: after page 2 has loaded, a pull-up requests page 3.
            getMyFinancialApplyList(mCurrentPage + 1);
        }
    };

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(getActivity(), FinancialDetailActivity.class);
            // The click position is used directly as an index into mMyFinancialApplyList to get
            // the id passed as "id".
            intent.putExtra("id", mMyFinancialApplyList.get(position).getFinancialId());
            startActivity(intent);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mProgressDialog = AppUtils.createLoadingDialog(getActivity());
    }

    @Override
    public View onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);

        // A fresh list is made with each view build, and the adapter, item clicks and callback all
        // use this same instance.
        mMyFinancialApplyList = new ArrayList<MyFinancialApply>();
        mMyFinancialApplyAdapter = new MyFinancialApplyAdapter(getActivity(), mMyFinancialApplyList);

        mListView = (PullToRefreshListView) view.findViewById(R.id.list_view);
        mListView.setOnRefreshListener(mOnRefreshListener);
        mListView.setOnItemClickListener(mOnItemClickListener);
        // The empty layout is shown whenever the adapter holds no items, such as after page 1
        // returns nothing.
        mListView.setEmptyView(view.findViewById(R.id.layout_empty));
        mListView.setAdapter(mMyFinancialApplyAdapter);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The first load starts here, where the callback can write to the list and adapter set up
        // when the view was built.
        getMyFinancialApplyList(1);
    }

    @Override
    public void onDestroy() {
        mProgressDialog.dismiss();

        super.onDestroy();
    }

    private void getMyFinancialApplyList(int currentPage) {
        Map<String, Object> datas = new HashMap<String, Object>();
        // A fixed page size of 20 is sent with the requested page number.
        datas.put("pageSize", 20);
        datas.put("currentPage", currentPage);
        mProgressDialog.show();
        GalnoDexApplication.getLoanManager().getMyFinancialApplyList(datas, mOnGetMyFinancialApplyListFinishedListener);
    }

}
