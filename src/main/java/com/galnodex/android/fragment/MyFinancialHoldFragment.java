/*
 * Lists the financial products the user holds in a pull-to-refresh list, 20 items per request,
 * from LoanManager. Page 1 is requested after the activity is created and again on each pull-down.
 * A pull-up requests the page after mCurrentPage. On each reply the page number comes back from
 * the server: page 1 replaces the contents and later pages are appended. Because the adapter
 * shares the list instance the callback fills, notifying the adapter is enough to redraw. Tapping
 * a row opens FinancialDetailActivity for that holding's financial id.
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
import com.galnodex.android.adapter.MyFinancialHoldAdapter;
import com.galnodex.android.api.MyFinancialHold;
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
 * Title: MyFinancialHoldFragment
 * Description: 我理财的持有
 */
public class MyFinancialHoldFragment extends BaseFragment {

    private Dialog mProgressDialog;

    private PullToRefreshListView mListView;
    /**
     * Wraps mMyFinancialHoldList directly, so the callback edits the list and then notifies the
     * adapter.
     */
    private MyFinancialHoldAdapter mMyFinancialHoldAdapter;

    private List<MyFinancialHold> mMyFinancialHoldList;
    /**
     * Starts at 0, so a pull-up before any successful reply requests page 1.
     */
    private int mCurrentPage = 0;

    private LoanManager.OnGetMyFinancialHoldListFinishedListener mOnGetMyFinancialHoldListFinishedListener = new LoanManager.OnGetMyFinancialHoldListFinishedListener() {

        public void onGetMyFinancialHoldListFinished(Response response, Page page,
                List<MyFinancialHold> myFinancialHoldList) {
            // A reply that comes after the user has left finds no screen to fill.
            if (getActivity() == null) {
                return;
            }
            if (response.isSuccess()) {
                // The server's own page number drives the next pull-up, not the number that was
                // asked for.
                mCurrentPage = page.getCurrentPage();
                // Example: a page 1 reply clears and reloads the list, while a page 4 reply adds
                // its items after the first three pages.
                if (mCurrentPage == 1) {
                    mMyFinancialHoldList.clear();
                    mMyFinancialHoldList.addAll(myFinancialHoldList);
                    // Invalidated because the whole data set was swapped; the append branch only
                    // reports a change.
                    mMyFinancialHoldAdapter.notifyDataSetInvalidated();
                } else {
                    mMyFinancialHoldList.addAll(myFinancialHoldList);
                    mMyFinancialHoldAdapter.notifyDataSetChanged();
                }
            } else {
                AppUtils.handleErrorResponse(getActivity(), response);
            }
            // Called on success and failure alike so the refresh indicator stops; after a failure
            // mCurrentPage is unchanged.
            mListView.onRefreshComplete();
            mProgressDialog.hide();
        }
    };

    private PullToRefreshBase.OnRefreshListener2<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            getMyFinancialHoldList(1);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Example: with mCurrentPage at 1, a pull-up asks for page 2.
            getMyFinancialHoldList(mCurrentPage + 1);
        }
    };

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(getActivity(), FinancialDetailActivity.class);
            // The position is taken as a direct index into mMyFinancialHoldList to fetch the
            // financial id passed as "id".
            intent.putExtra("id", mMyFinancialHoldList.get(position).getFinancialId());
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

        // Recreated with each view build, so the adapter, click handler and callback share one
        // fresh list.
        mMyFinancialHoldList = new ArrayList<MyFinancialHold>();
        mMyFinancialHoldAdapter = new MyFinancialHoldAdapter(getActivity(), mMyFinancialHoldList);

        mListView = (PullToRefreshListView) view.findViewById(R.id.list_view);
        mListView.setOnRefreshListener(mOnRefreshListener);
        mListView.setOnItemClickListener(mOnItemClickListener);
        // Shown by the list whenever the adapter is empty, for instance when page 1 returns no
        // holdings.
        mListView.setEmptyView(view.findViewById(R.id.layout_empty));
        mListView.setAdapter(mMyFinancialHoldAdapter);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The initial request is sent here, where the callback can write to the list and adapter
        // set up when the view was built.
        getMyFinancialHoldList(1);
    }

    @Override
    public void onDestroy() {
        mProgressDialog.dismiss();

        super.onDestroy();
    }

    private void getMyFinancialHoldList(int currentPage) {
        Map<String, Object> datas = new HashMap<String, Object>();
        // Each request carries a page size of 20 and the page number to load.
        datas.put("pageSize", 20);
        datas.put("currentPage", currentPage);
        mProgressDialog.show();
        GalnoDexApplication.getLoanManager().getMyFinancialHoldList(datas, mOnGetMyFinancialHoldListFinishedListener);
    }

}
