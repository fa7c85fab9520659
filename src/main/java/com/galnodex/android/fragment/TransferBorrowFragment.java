/*
 * Shows the details of one transfer listing, picked by the "id" argument. onCreate reads that id
 * and builds the loading dialog, onInitView looks up the text views, and onActivityCreated
 * requests the record from LoanManager with the dialog showing. The reply listener fills in name,
 * mobile, registration time, validation, loan count and three money amounts, or hands a failed
 * response to the shared error handler, then hides the dialog.
 */
package com.galnodex.android.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.api.Response;
import com.galnodex.android.api.TransferBorrow;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.manager.LoanManager;
import com.galnodex.android.util.AppUtils;
import com.galnodex.android.util.DataUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 转让标fragment，用于展示转让标
 */
public class TransferBorrowFragment extends BaseFragment {
    private TextView mTxtName;
    private TextView mTxtMobile;
    private TextView mTxtTime;
    private TextView mTxtValidate;
    private TextView mTxtCount;
    private TextView mTxtAsset;
    private TextView mTxtAmount;
    private TextView mTxtDeposit;
    /**
     * Id of the transfer record, read once from the arguments and sent as "transferInfoId".
     */
    private long mTransferId;
    private Dialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be given an arguments Bundle before it is added. Bundle.getLong yields
        // 0 when the "id" key is absent.
        mTransferId = getArguments().getLong("id");
        mProgressDialog = AppUtils.createLoadingDialog(getActivity());
    }

    @Override
    public View onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the returned view is attached to the container by
        // the caller.
        View view = inflater.inflate(R.layout.fragment_transfer_borrow, container, false);
        mTxtName = (TextView)view.findViewById(R.id.txt_name);
        mTxtMobile = (TextView)view.findViewById(R.id.txt_mobile);
        mTxtTime = (TextView)view.findViewById(R.id.txt_time);
        mTxtValidate = (TextView)view.findViewById(R.id.txt_validate);
        mTxtCount = (TextView)view.findViewById(R.id.txt_count);
        mTxtAsset = (TextView)view.findViewById(R.id.txt_asset);
        mTxtAmount = (TextView)view.findViewById(R.id.txt_amount);
        mTxtDeposit = (TextView)view.findViewById(R.id.txt_deposit);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fetch starts once the hosting activity exists, and getActivity is then available for
        // the dialog and formatting.
        getTransferBorrow();
    }

    @Override
    public void onDestroy() {
        mProgressDialog.dismiss();
        super.onDestroy();
    }

    private void getTransferBorrow() {
        Map<String, Object> params = new HashMap<>();
        // The id is boxed into the map under the "transferInfoId" key expected by LoanManager's
        // request.
        params.put("transferInfoId", mTransferId);
        // Shown before the call and hidden at the end of the reply listener, after success or
        // failure.
        mProgressDialog.show();
        GalnoDexApplication.getLoanManager().getTransferBorrow(params,
                mOnGetTransferBorrowFinishedListener);
    }

    private LoanManager.OnGetTransferBorrowFinishedListener mOnGetTransferBorrowFinishedListener =
            new LoanManager.OnGetTransferBorrowFinishedListener() {
                @Override
                public void onGetTransferBorrowFinished(Response response, TransferBorrow borrow) {
                    // A reply that comes after the user has left finds no screen to fill.
                    if (getActivity() == null) {
                        return;
                    }
                    if (response.isSuccess()) {
                        mTxtName.setText(borrow.getName());
                        mTxtMobile.setText(borrow.getMobile());
                        mTxtTime.setText(borrow.getGmtReg());
                        mTxtValidate.setText(borrow.getIdValidate());
                        mTxtCount.setText(borrow.getLoanCount());
                        // Only asset, actual amount and deposit go through
                        // DataUtils.convertCurrencyFormat. The other fields are set exactly as
                        // returned.
                        mTxtAsset.setText(DataUtils.convertCurrencyFormat(getActivity(),
                                borrow.getAsset()));
                        mTxtAmount.setText(DataUtils.convertCurrencyFormat(getActivity(),
                                borrow.getActualAmount()));
                        mTxtDeposit.setText(DataUtils.convertCurrencyFormat(getActivity(),
                                borrow.getDeposit()));
                    } else {
                        AppUtils.handleErrorResponse(getActivity(), response);
                    }
                    // Runs after both branches, so a failed request also clears the loading
                    // dialog.
                    mProgressDialog.hide();
                }
            };

}
