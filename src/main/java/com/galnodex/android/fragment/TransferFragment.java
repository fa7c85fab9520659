/*
 * Lists loan transfers page by page in a pull-to-refresh list and opens a detail screen when a row
 * is tapped. Loading page 1, either on start, on resume, on a pull-down or when a BUY_TRANSFER
 * broadcast arrives, replaces the list. Pulling up asks for the page after the last one received
 * and adds it to the end. Every request goes through getTransferList, and all replies come back to
 * one listener. That listener updates mCurrentPage and the list the adapter shares, then stops the
 * refresh spinner and the loading dialog.
 */
package com.galnodex.android.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnodex.android.R;
import com.galnodex.android.activity.TransferDetailActivity;
import com.galnodex.android.adapter.TransferAdapter;
import com.galnodex.android.api.Response;
import com.galnodex.android.api.Transfer;
import com.galnodex.android.api.TransferList;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.constant.ActionType;
import com.galnodex.android.manager.LoanManager;
import com.galnodex.android.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransferFragment extends BaseFragment {

    /**
     * The page number the server last reported. Pull-up asks for this number plus one.
     */
    private int mCurrentPage = 0;
    private PullToRefreshListView mListView;
    private List<Transfer> mTransferList;
    private TransferAdapter mTransferAdapter;
    private Dialog mProgressDialog;

    /**
     * A completed purchase changes the transfers on offer, so the broadcast reloads the first
     * page.
     */
    private BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            getTransferList(1);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter();
        filter.addAction(ActionType.BUY_TRANSFER);
        // Registered here and unregistered in onDestroy, so the receiver lasts as long as the
        // fragment.
        getActivity().registerReceiver(mHandleMessageReceiver, filter);
        mProgressDialog = AppUtils.createLoadingDialog(getActivity());
    }

    @Override
    public View onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater
                .inflate(R.layout.fragment_transfer, container, false);

        // The adapter is handed this same list object, so the listener changes the list in place
        // and then notifies the adapter.
        mTransferList = new ArrayList<Transfer>();
        mTransferAdapter = new TransferAdapter(getActivity(), mTransferList);

        mListView = (PullToRefreshListView) rootView
                .findViewById(R.id.list_view);
        mListView.setOnRefreshListener(mOnRefreshListener);
        mListView.setOnItemClickListener(mOnItemClickListener);
        mListView.setEmptyView(rootView.findViewById(R.id.layout_empty));
        mListView.setAdapter(mTransferAdapter);

        // Page 1 is also asked for in onResume, so opening the screen can send two requests in a
        // row.
        getTransferList(1);

        return rootView;
    }

    @Override
    public void onResume() {
        getTransferList(1);

        super.onResume();
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(mHandleMessageReceiver);
        mProgressDialog.dismiss();
        super.onDestroy();
    }

    private LoanManager.OnGetTransferListFinishedListener mOnGetTransferListFinishedListener = new LoanManager.OnGetTransferListFinishedListener() {

        @Override
        public void onGetTransferListFinished(Response response, TransferList transferList) {
            // A reply that comes after the user has left finds no screen to fill.
            if (getActivity() == null) {
                return;
            }

            if (response.isSuccess()) {
                // The page number is taken from the reply, not the request, so the next pull-up
                // continues from what actually loaded.
                mCurrentPage = transferList.getPage().getCurrentPage();
                // Page 1 replaces the rows and invalidates the adapter; any other page is added to
                // the end.
                if (mCurrentPage == 1) {
                    mTransferList.clear();
                    mTransferList.addAll(transferList.getTransferList());
                    mTransferAdapter.notifyDataSetInvalidated();
                } else {
                    mTransferList.addAll(transferList.getTransferList());
                    mTransferAdapter.notifyDataSetChanged();
                }
            } else {
                AppUtils.handleErrorResponse(getActivity(), response);
            }

            // Runs after both success and failure, so the pull indicator and the dialog always
            // close.
            mListView.onRefreshComplete();
            mProgressDialog.hide();
        }

    };

    private PullToRefreshBase.OnRefreshListener2<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            getTransferList(1);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            getTransferList(mCurrentPage + 1);
        }
    };

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(getActivity(), TransferDetailActivity.class);
            // The list position is used directly as the row index, and the transfer's id goes to
            // the detail screen under the key "id".
            intent.putExtra("id", mTransferList.get(position).getId());
            startActivity(intent);
        }
    };

    private void getTransferList(int currentPage) {
        Map<String, Object> datas = new HashMap<String, Object>();
        // Twenty rows per page; the server's page number then decides how the rows are merged.
        datas.put("pageSize", 20);
        datas.put("currentPage", currentPage);

        mProgressDialog.show();
        GalnoDexApplication.getLoanManager().getTransferList(
                datas, mOnGetTransferListFinishedListener);
    }
}
