/*
 * Shows the user's financial records in a pull-to-refresh list that loads twenty rows per page and
 * opens a detail screen when a row is tapped. The first load asks for page 1 once the host
 * activity exists; pulling down asks for page 1 again, and pulling up asks for the page after the
 * last one received. Each request shows a loading dialog, and the asynchronous reply either
 * replaces the rows (page 1) or appends them, then stops the pull spinner and hides the dialog.
 * The adapter was built on the same list object the reply fills, so in-place changes to that list
 * are what appear on screen.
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
import com.galnodex.android.adapter.MyFinancialPassawayAdapter;
import com.galnodex.android.api.MyFinancialPassaway;
import com.galnodex.android.api.Page;
import com.galnodex.android.api.Response;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.manager.LoanManager;
import com.galnodex.android.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyFinancialPassawayFragment extends BaseFragment {

    private PullToRefreshListView mListView;
    private List<MyFinancialPassaway> mMyFinancialPassawayList;
    private MyFinancialPassawayAdapter mMyFinancialPassawayAdapter;

    /**
     * Holds the page number from the last successful reply, not the last request; it stays 0 until
     * then, so an early pull-up asks for page 0 + 1 = 1.
     */
    private int mCurrentPage = 0;

    private Dialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made in onCreate so it already exists for the first request and for onDestroy; it uses
        // the host activity as its context.
        mProgressDialog = AppUtils.createLoadingDialog(getActivity());
    }

    @Override
    public View onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);

        // The adapter keeps this exact list, so replies must change it in place with clear and
        // addAll; assigning a new list would leave the adapter showing old rows.
        mMyFinancialPassawayList = new ArrayList<MyFinancialPassaway>();
        mMyFinancialPassawayAdapter = new MyFinancialPassawayAdapter(getActivity(), mMyFinancialPassawayList);

        mListView = (PullToRefreshListView) view.findViewById(R.id.list_view);
        mListView.setOnRefreshListener(mOnRefreshListener);
        mListView.setOnItemClickListener(mOnItemClickListener);
        // With no rows in the adapter, this layout is shown instead, for example when page 1 comes
        // back empty.
        mListView.setEmptyView(view.findViewById(R.id.layout_empty));
        mListView.setAdapter(mMyFinancialPassawayAdapter);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The first load waits until here so the view, list and adapter that the reply touches
        // already exist.
        getMyFinancialPassawayList(1);
    }

    @Override
    public void onDestroy() {
        // The reply only hides the dialog, so it is dismissed here when the fragment goes away.
        mProgressDialog.dismiss();
        super.onDestroy();
    }

    private void getMyFinancialPassawayList(int currentPage) {
        Map<String, Object> datas = new HashMap<String, Object>();
        // Every request asks for 20 rows; the page number the server sends back decides whether
        // rows replace or extend the list.
        datas.put("pageSize", 20);
        datas.put("currentPage", currentPage);

        // Shown before each request; the reply hides it whether the call succeeded or failed.
        mProgressDialog.show();
        GalnoDexApplication.getLoanManager().getMyFinancialPassawayList(datas, mOnGetMyFinancialPassawayListFinishedListener);
    }

    private LoanManager.OnGetMyFinancialPassawayListFinishedListener mOnGetMyFinancialPassawayListFinishedListener = new LoanManager.OnGetMyFinancialPassawayListFinishedListener() {

        @Override
        public void onGetMyFinancialPassawayListFinished(Response response, Page page, List<MyFinancialPassaway> myFinancialPassawayList) {
            // A reply that comes after the user has left finds no screen to fill.
            if (getActivity() == null) {
                return;
            }
            if (response.isSuccess()) {
                // Uses the page number the server returns, so after page 3 arrives a pull-up asks
                // for 4.
                mCurrentPage = page.getCurrentPage();
                // Page 1 means a fresh load or pull-down, so old rows are dropped and the whole
                // set is invalidated; any later page is appended and only a change is signalled.
                if (mCurrentPage == 1) {
                    mMyFinancialPassawayList.clear();
                    mMyFinancialPassawayList.addAll(myFinancialPassawayList);
                    mMyFinancialPassawayAdapter.notifyDataSetInvalidated();
                } else {
                    mMyFinancialPassawayList.addAll(myFinancialPassawayList);
                    mMyFinancialPassawayAdapter.notifyDataSetChanged();
                }
            } else {
                // A failed reply leaves the rows and mCurrentPage unchanged, so the next pull-up
                // asks for the same page again.
                AppUtils.handleErrorResponse(getActivity(), response);
            }
            // Called on both branches so the pull gesture's spinner is stopped after every reply.
            mListView.onRefreshComplete();
            mProgressDialog.hide();
        }
    };

    private PullToRefreshBase.OnRefreshListener2<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            getMyFinancialPassawayList(1);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            getMyFinancialPassawayList(mCurrentPage + 1);
        }
    };

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(getActivity(), FinancialDetailActivity.class);
            // The tapped row's financial id is sent to the detail screen as the "id" extra.
            intent.putExtra("id", mMyFinancialPassawayList.get(position).getFinancialId());
            startActivity(intent);
        }
    };
}
