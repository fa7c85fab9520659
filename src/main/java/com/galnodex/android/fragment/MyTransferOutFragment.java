/*
 * Shows the user's outgoing transfer records in a pull-to-refresh list that loads twenty rows per
 * page. The first load asks for page 1 once the host activity exists; pulling down reloads page 1,
 * and pulling up asks for the page after the last one received. Each request shows a loading
 * dialog, and the asynchronous reply replaces the rows for page 1 or appends later pages, then
 * stops the spinner and hides the dialog. The reply writes into the same list object the adapter
 * was built on.
 */
package com.galnodex.android.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnodex.android.R;
import com.galnodex.android.adapter.MyTransferOutAdapter;
import com.galnodex.android.api.MyTransferOut;
import com.galnodex.android.api.Page;
import com.galnodex.android.api.Response;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.manager.LoanManager;
import com.galnodex.android.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyTransferOutFragment extends BaseFragment {

    private PullToRefreshListView mListView;
    private List<MyTransferOut> mMyTransferOutList;
    private MyTransferOutAdapter mMyTransferOutAdapter;

    /**
     * Page number from the last successful reply; before one arrives it is 0, so a pull-up asks
     * for page 1.
     */
    private int mCurrentPage = 0;

    private Dialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made once with the activity as context so requests and onDestroy share one dialog.
        mProgressDialog = AppUtils.createLoadingDialog(getActivity());
    }

    @Override
    public View onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);

        // The adapter keeps this exact list, so the reply changes it in place instead of assigning
        // a new one.
        mMyTransferOutList = new ArrayList<MyTransferOut>();
        mMyTransferOutAdapter = new MyTransferOutAdapter(getActivity(), mMyTransferOutList);

        mListView = (PullToRefreshListView) view.findViewById(R.id.list_view);
        mListView.setOnRefreshListener(mOnRefreshListener);
        mListView.setOnItemClickListener(mOnItemClickListener);
        // Shown instead of the list while the adapter has no rows, such as when page 1 is empty.
        mListView.setEmptyView(view.findViewById(R.id.layout_empty));
        mListView.setAdapter(mMyTransferOutAdapter);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The first load waits until the view and adapter that the reply touches are in place.
        getMyTransferOutList(1);
    }

    @Override
    public void onDestroy() {
        // The reply only hides the dialog, so it is dismissed here.
        mProgressDialog.dismiss();
        super.onDestroy();
    }

    private void getMyTransferOutList(int currentPage) {
        Map<String, Object> datas = new HashMap<String, Object>();
        // Every request asks for 20 rows; the page number in the reply decides how they are
        // merged.
        datas.put("pageSize", 20);
        datas.put("currentPage", currentPage);

        mProgressDialog.show();
        GalnoDexApplication.getLoanManager().getMyTransferOutList(datas, mOnGetMyTransferOutListFinishedListener);
    }

    private LoanManager.OnGetMyTransferOutListFinishedListener mOnGetMyTransferOutListFinishedListener = new LoanManager.OnGetMyTransferOutListFinishedListener() {

        @Override
        public void onGetMyTransferOutListFinished(Response response, Page page, List<MyTransferOut> myTransferOutList) {
            // A reply that comes after the user has left finds no screen to fill.
            if (getActivity() == null) {
                return;
            }
            if (response.isSuccess()) {
                // Uses the page the server returns, so after page 2 arrives a pull-up asks for 3.
                mCurrentPage = page.getCurrentPage();
                // Page 1 clears the old rows and invalidates the set; later pages are appended and
                // only a change is signalled.
                if (mCurrentPage == 1) {
                    mMyTransferOutList.clear();
                    mMyTransferOutList.addAll(myTransferOutList);
                    mMyTransferOutAdapter.notifyDataSetInvalidated();
                } else {
                    mMyTransferOutList.addAll(myTransferOutList);
                    mMyTransferOutAdapter.notifyDataSetChanged();
                }
            } else {
                // A failed reply keeps the rows and page counter, so the next pull-up asks for
                // that page again.
                AppUtils.handleErrorResponse(getActivity(), response);
            }
            // Runs after either branch so the spinner stops and the dialog hides after every
            // reply.
            mListView.onRefreshComplete();
            mProgressDialog.hide();
        }
    };

    private PullToRefreshBase.OnRefreshListener2<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            getMyTransferOutList(1);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            getMyTransferOutList(mCurrentPage + 1);
        }
    };

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };
}
