/*
 * Shows the user's transfer records in a pull-to-refresh list, loaded page by page from the loan
 * manager, and lets a row's cancel action cancel a transfer after the user confirms. Every list
 * fetch goes through getMyTransferTransList, which shows the loading dialog and hands the reply to
 * a single listener. That listener replaces the rows for page 1, appends them for any later page,
 * and hides the dialog. The backing list object is shared with the adapter, so the screen changes
 * by editing that list and then notifying the adapter. A successful cancel triggers a fresh page-1
 * load.
 */
package com.galnodex.android.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnodex.android.R;
import com.galnodex.android.adapter.MyTransferTransAdapter;
import com.galnodex.android.api.MyTransferTrans;
import com.galnodex.android.api.Page;
import com.galnodex.android.api.Response;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.manager.LoanManager;
import com.galnodex.android.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyTransferTransFragment extends BaseFragment {

    private MyTransferTransAdapter mMyTransferTransAdapter;
    private PullToRefreshListView mListView;
    private List<MyTransferTrans> mMyTransferTransList;
    private Dialog mProgressDialog;
    /**
     * Holds the page number the server reported in the last successful reply. A failed reply
     * leaves it unchanged, so the next pull-up asks for the same next page again.
     */
    private int mCurrentPage = 0; // 当前页

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created once per fragment and reused by every request. It is only hidden between
        // requests and is dismissed in onDestroy.
        mProgressDialog = AppUtils.createLoadingDialog(getActivity());
    }

    @Override
    public View onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);

        // The adapter keeps this same list object, so the callbacks change it in place. Assigning
        // a new list here later would cut it off from the adapter.
        mMyTransferTransList = new ArrayList<MyTransferTrans>();
        mMyTransferTransAdapter = new MyTransferTransAdapter(getActivity(), mMyTransferTransList);
        mMyTransferTransAdapter.setOnTransferCancelListener(mOnTransferCancelListener);
        mListView = (PullToRefreshListView) view.findViewById(R.id.list_view);
        mListView.setOnRefreshListener(mOnRefreshListener);
        mListView.setOnItemClickListener(mOnItemClickListener);
        mListView.setEmptyView(view.findViewById(R.id.layout_empty));
        mListView.setAdapter(mMyTransferTransAdapter);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Page 1 is requested explicitly because mCurrentPage starts at 0 and only means something
        // after a reply.
        getMyTransferTransList(1);
    }

    @Override
    public void onDestroy() {
        mProgressDialog.dismiss();

        super.onDestroy();
    }

    private void getMyTransferTransList(int currentPage) {
        Map<String, Object> datas = new HashMap<String, Object>();
        datas.put("pageSize", 20);
        datas.put("currentPage", currentPage);
        mProgressDialog.show();
        GalnoDexApplication.getLoanManager().getMyTransferTransList(datas, mOnGetMyTransferTransListFinishedListener);
    }

    private LoanManager.OnGetMyTransferTransListFinishedListener mOnGetMyTransferTransListFinishedListener = new LoanManager.OnGetMyTransferTransListFinishedListener() {
        @Override
        public void onGetMyTransferTransListFinished(Response response, Page page, List<MyTransferTrans> myTransferTransList) {
            // A reply that comes after the user has left finds no screen to fill.
            if (getActivity() == null) {
                return;
            }
            if (response.isSuccess()) {
                mCurrentPage = page.getCurrentPage();
                // Page 1 means a fresh start (first load, pull-down, or reload after a cancel), so
                // the old rows are dropped. Any later page is appended: with pages 1 and 2 shown,
                // a page-3 reply adds its rows to the end.
                if (mCurrentPage == 1) {
                    mMyTransferTransList.clear();
                    mMyTransferTransList.addAll(myTransferTransList);
                    mMyTransferTransAdapter.notifyDataSetInvalidated();
                } else {
                    mMyTransferTransList.addAll(myTransferTransList);
                    mMyTransferTransAdapter.notifyDataSetChanged();
                }
            } else {
                AppUtils.handleErrorResponse(getActivity(), response);
            }
            // Runs on both success and failure so the pull indicator always stops.
            mListView.onRefreshComplete();

            mProgressDialog.hide();
        }
    };

    private PullToRefreshBase.OnRefreshListener2<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            getMyTransferTransList(1);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Example: after a page-2 reply mCurrentPage is 2, so pulling up requests page 3.
            getMyTransferTransList(mCurrentPage + 1);
        }
    };

    @SuppressWarnings("FieldCanBeLocal")
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };

    private MyTransferTransAdapter.OnTransferCancelListener mOnTransferCancelListener = new MyTransferTransAdapter.OnTransferCancelListener() {
        @Override
        public void onTransferCancel(long transferId) {
            // Final because the confirm button's handler reads it after this method has returned.
            final Map<String, Object> datas = new HashMap<String, Object>();
            datas.put("infoId", transferId);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(R.string.ask_transfer_cancel);
            builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // On success this dialog is left showing, because the follow-up page-1 load
                    // keeps it up and the list listener hides it.
                    mProgressDialog.show();
                    GalnoDexApplication.getLoanManager().transferCancel(datas, mOnTransferCancelFinishedListener);
                }
            });
            // With no listener, this button only closes the dialog and sends nothing.
            builder.setNeutralButton(R.string.cancel, null);
            builder.create().show();
        }
    };

    private LoanManager.OnTransferCancelFinishedListener mOnTransferCancelFinishedListener = new LoanManager.OnTransferCancelFinishedListener() {
        @Override
        public void onTransferCancelFinished(Response response) {
            // A reply that comes after the user has left finds no screen to fill.
            if (getActivity() == null) {
                return;
            }
            if (response.isSuccess()) {
                AppUtils.showToast(getActivity(), response.getMessage());
                // Reloads from page 1 so the cancelled transfer's new state replaces the old rows
                // instead of being appended.
                getMyTransferTransList(1);
            } else {
                AppUtils.handleErrorResponse(getActivity(), response);
                mProgressDialog.hide();
            }
        }
    };
}
