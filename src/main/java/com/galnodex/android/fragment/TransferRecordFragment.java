/*
 * Shows the purchase records for one transfer in a pull-to-refresh list, with a header that sums
 * up the total invested and the number of investors. The transfer id comes from the fragment
 * arguments, and every request passes it through getTransferRecord. Page 1, asked for first after
 * onActivityCreated and again on pull-down, replaces the rows; pull-up asks for the page after
 * mCurrentPage and adds it to the end. The reply listener updates the header, the shared list and
 * mCurrentPage, then stops the refresh and the loading dialog.
 */
package com.galnodex.android.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnodex.android.R;
import com.galnodex.android.adapter.TransferRecordAdapter;
import com.galnodex.android.api.Response;
import com.galnodex.android.api.TransferRecord;
import com.galnodex.android.api.TransferRecordItem;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.manager.LoanManager;
import com.galnodex.android.util.AppUtils;
import com.galnodex.android.util.DataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransferRecordFragment extends BaseFragment {

    /**
     * The page number the server last reported, used to pick the page that the next pull-up asks
     * for.
     */
    private int mCurrentPage = 0;
    private long mTransferId;
    private PullToRefreshListView mListView;
    private List<TransferRecordItem> mTransferRecordItemList;
    private TransferRecordAdapter mTransferRecordAdapter;
    private TextView mTxtCount;
    private Dialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every record request is filtered by this id.
        mTransferId = getArguments().getLong("id");
        mProgressDialog = AppUtils.createLoadingDialog(getActivity());
    }

    @Override
    public View onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_transfer_record, container, false);

        mTransferRecordItemList = new ArrayList<TransferRecordItem>();
        mTransferRecordAdapter = new TransferRecordAdapter(getActivity(), mTransferRecordItemList);

        mListView = (PullToRefreshListView) rootView.findViewById(R.id.list_view);

        // The list is passed as the parent only so the header gets the right layout parameters;
        // passing false leaves the header unattached until addHeaderView.
        View headerView = inflater.inflate(
                R.layout.layout_transfer_record_header,
                mListView.getRefreshableView(), false);
        mTxtCount = (TextView) headerView.findViewById(R.id.txt_count);
        // The header cannot be selected, so tapping the summary does nothing.
        mListView.getRefreshableView().addHeaderView(headerView, null, false);

        mListView.setOnRefreshListener(mOnRefreshListener);
        mListView.setEmptyView(rootView.findViewById(R.id.layout_empty));
        mListView.setAdapter(mTransferRecordAdapter);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The first load waits until the views exist, because the listener writes into the header
        // and the list.
        getTransferRecord(1);
    }

    @Override
    public void onDestroy() {
        mProgressDialog.dismiss();
        super.onDestroy();
    }

    private LoanManager.OnGetTransferRecordFinishedListener mOnGetTransferRecordFinishedListener = new LoanManager.OnGetTransferRecordFinishedListener() {

        @Override
        public void onGetTransferRecordFinished(Response response,
                                                TransferRecord transferRecord) {
            // A reply that comes after the user has left finds no screen to fill.
            if (getActivity() == null) {
                return;
            }

            if (response.isSuccess()) {
                // Formatted total and investor count are placed into an HTML string resource, so
                // the summary can carry styling.
                String amount = DataUtils.convertCurrencyFormat(transferRecord.getInvesetAmount());
                String count = DataUtils.convertNumberFormat(transferRecord.getInvestorCount());
                mTxtCount.setText(Html.fromHtml(getString(R.string.transfer_count, amount, count)));

                // The page number from the reply decides the merge: page 1 replaces the rows and
                // invalidates the adapter, while later pages are added to the end.
                mCurrentPage = transferRecord.getPage().getCurrentPage();
                if (mCurrentPage == 1) {
                    mTransferRecordItemList.clear();
                    mTransferRecordItemList.addAll(transferRecord.getRecordList());
                    mTransferRecordAdapter.notifyDataSetInvalidated();
                } else {
                    mTransferRecordItemList.addAll(transferRecord.getRecordList());
                    mTransferRecordAdapter.notifyDataSetChanged();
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
            getTransferRecord(1);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Asks for the page after the last one received, so rows keep their order.
            getTransferRecord(mCurrentPage + 1);
        }
    };

    private void getTransferRecord(int currentPage) {
        Map<String, Object> datas = new HashMap<String, Object>();
        // Twenty rows per page, with the transfer id added so only this transfer's records come
        // back.
        datas.put("pageSize", 20);
        datas.put("currentPage", currentPage);
        datas.put("transferInfoId", mTransferId);

        mProgressDialog.show();
        GalnoDexApplication.getLoanManager().getTransferRecord(datas,
                mOnGetTransferRecordFinishedListener);
    }
}
