/*
 * Shows the borrower details for one financial product, whose id comes from the fragment arguments
 * under "id". After the activity is created, getFinancialBorrow shows the loading dialog and asks
 * LoanManager. The reply listener fills eight text views, with asset, actual amount and deposit
 * formatted as currency, and hides the dialog whatever the outcome. onDestroy dismisses the
 * dialog.
 */
package com.galnodex.android.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.api.FinancialBorrow;
import com.galnodex.android.api.Response;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.manager.LoanManager;
import com.galnodex.android.util.AppUtils;
import com.galnodex.android.util.DataUtils;

import java.util.HashMap;
import java.util.Map;

public class FinancialBorrowFragment extends BaseFragment {
    private TextView mTxtName;
    private TextView mTxtMobile;
    private TextView mTxtTime;
    private TextView mTxtValidate;
    private TextView mTxtCount;
    private TextView mTxtAsset;
    private TextView mTxtAmount;
    private TextView mTxtDeposit;
    /**
     * Read once in onCreate; Bundle.getLong returns 0 when the "id" key is missing.
     */
    private long mFinancialId;
    private Dialog mProgressDialog;

    private LoanManager.OnGetFinancialBorrowFinishedListener mOnGetFinancialBorrowFinishedListener =
            new LoanManager.OnGetFinancialBorrowFinishedListener() {
        @Override
        public void onGetFinancialBorrowFinished(Response response, FinancialBorrow financialBorrow) {
            // A reply that comes after the user has left finds no screen to fill.
            if (getActivity() == null) {
                return;
            }
            // On failure the text views keep whatever they had before and the shared error handler
            // reports the response.
            if (response.isSuccess()) {
                mTxtName.setText(financialBorrow.getName());
                mTxtMobile.setText(financialBorrow.getMobile());
                mTxtTime.setText(financialBorrow.getGmtReg());
                mTxtValidate.setText(financialBorrow.getIdValidate());
                mTxtCount.setText(financialBorrow.getLoanCount());
                // The three money fields go through the same currency formatter; the other fields
                // are shown as the server sent them.
                mTxtAsset.setText(DataUtils.convertCurrencyFormat(getActivity(), financialBorrow.getAsset()));
                mTxtAmount.setText(DataUtils.convertCurrencyFormat(getActivity(), financialBorrow.getActualAmount()));
                mTxtDeposit.setText(DataUtils.convertCurrencyFormat(getActivity(), financialBorrow.getDeposit()));
            } else {
                AppUtils.handleErrorResponse(getActivity(), response);
            }
            // hide() runs on both paths so the spinner never stays up after a reply.
            mProgressDialog.hide();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null, so the fragment has to be created with an arguments
        // bundle.
        mFinancialId = getArguments().getLong("id");
        mProgressDialog = AppUtils.createLoadingDialog(getActivity());
    }

    @Override
    public View onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_financial_borrow, container, false);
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
        // Requested only after onInitView has bound every text view the listener writes to.
        getFinancialBorrow();
    }

    @Override
    public void onDestroy() {
        mProgressDialog.dismiss();
        super.onDestroy();
    }

    private void getFinancialBorrow() {
        Map<String, Object> datas = new HashMap<String, Object>();
        // The server expects the id under the key "financialId", not the "id" key used in the
        // arguments.
        datas.put("financialId", mFinancialId);
        mProgressDialog.show();
        GalnoDexApplication.getLoanManager().getFinancialBorrow(datas, mOnGetFinancialBorrowFinishedListener);
    }
}
