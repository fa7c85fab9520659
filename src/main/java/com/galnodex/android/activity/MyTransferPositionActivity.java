/*
 * Lets the user offer part of a position for transfer. On creation it reads the position and
 * financial ids from the intent, asks LoanManager for the position's details, and fills the
 * summary views when that callback arrives. As the amount is typed, a suggested total is
 * recomputed from the per-unit suggested price. The confirm button checks that both fields are
 * filled and shows a confirmation dialog; only the dialog's positive button sends the transfer
 * request. A single loading dialog is shown before each request.
 */
package com.galnodex.android.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.api.MyTransferPosition;
import com.galnodex.android.api.Response;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.manager.LoanManager;
import com.galnodex.android.util.AppUtils;
import com.galnodex.android.util.DataUtils;
import com.galnodex.android.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyTransferPositionActivity extends BaseActivity {

    /**
     * Read from the positionId extra, and 0 when that extra is missing; sent with both the load
     * request and the transfer request.
     */
    private long mPositionId;
    /**
     * Sent only with the transfer request.
     */
    private long mFinancialId;
    private TextView mTxtName;
    private TextView mTxtTotalValue;
    private TextView mTxtYearInterest;
    private TextView mTxtRemainingPeriod;
    private TextView mTxtNextPay;
    private TextView mTxtCanUseAmount;
    private TextView mTxtSuggestPrice;
    private EditText mEditAmount;
    private EditText mEditPrice;
    private Dialog mProgressDialog;
    /**
     * Per-unit suggested price parsed from the loaded position; it stays 0.0 until loading
     * succeeds, so any estimate typed before then is zero.
     */
    private double mSuggestPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_transfer_position);

        mPositionId = getIntent().getLongExtra("positionId", 0);
        mFinancialId = getIntent().getLongExtra("financialId", 0);

        ImageView btnBack = (ImageView) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(mBtnBackOnClickListener);

        Button btnConfirm = (Button) findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(mBtnConfirmOnClickListener);

        mTxtName = (TextView) findViewById(R.id.txt_name);
        mTxtTotalValue = (TextView) findViewById(R.id.txt_total_value);
        mTxtYearInterest = (TextView) findViewById(R.id.txt_year_interest);
        mTxtRemainingPeriod = (TextView) findViewById(R.id.txt_remaining_period);
        mTxtNextPay = (TextView) findViewById(R.id.txt_next_pay);
        mTxtCanUseAmount = (TextView) findViewById(R.id.txt_can_use_amount);
        mTxtSuggestPrice = (TextView) findViewById(R.id.txt_suggest_price);

        mEditAmount = (EditText) findViewById(R.id.edit_amount);
        mEditAmount.addTextChangedListener(mEditAmountTextWatcher);

        mEditPrice = (EditText) findViewById(R.id.edit_price);

        // Created once and reused: shown before each request, hidden by the callbacks, and
        // dismissed in onDestroy.
        mProgressDialog = AppUtils.createLoadingDialog(this);

        initTransferPosition();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here, rather than hiding, releases the dialog's window together with the
        // activity, including after a successful transfer finishes the screen while the dialog is
        // still showing.
        mProgressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On every touch, the touch point and both input fields go to
        // AppUtils.checkNeedHideSoftInput, and then the event is dispatched as normal.
        List<View> viewList = new ArrayList<View>();
        viewList.add(mEditAmount);
        viewList.add(mEditPrice);
        AppUtils.checkNeedHideSoftInput(this, (int) ev.getX(), (int) ev.getY(), viewList);
        return super.dispatchTouchEvent(ev);
    }

    private void initTransferPosition() {
        Map<String, Object> datas = new HashMap<String, Object>();
        datas.put("positionId", mPositionId);

        mProgressDialog.show();
        // The result arrives in mOnInitTransferPositionFinishedListener, which hides the dialog
        // shown here.
        GalnoDexApplication.getLoanManager().initTransferPosition(datas, mOnInitTransferPositionFinishedListener);
    }

    private LoanManager.OnInitTransferPositionFinishedListener mOnInitTransferPositionFinishedListener = new LoanManager.OnInitTransferPositionFinishedListener() {

        @Override
        public void onInitTransferPositionFinished(Response response, MyTransferPosition myTransferPosition) {
            if (response.isSuccess()) {
                String canUseAmount = DataUtils.convertNumberFormat(myTransferPosition.getCanUseAmount());
                mSuggestPrice = Utils.stringToDouble(myTransferPosition.getSuggestPrice());

                mTxtName.setText(myTransferPosition.getFinancialName());
                mTxtTotalValue.setText(DataUtils.convertCurrencyFormat(MyTransferPositionActivity.this, myTransferPosition.getTotalAmount()));
                mTxtYearInterest.setText(getString(R.string.percent_number, myTransferPosition.getYearInterest()));
                mTxtRemainingPeriod.setText(myTransferPosition.getLeftPhaseDesc());
                mTxtNextPay.setText(myTransferPosition.getNextPayDesc());
                mTxtCanUseAmount.setText(getString(R.string.copy_number, canUseAmount));
                // The suggested-price view starts at a formatted zero, not at mSuggestPrice; it
                // changes only when the amount field is edited.
                mTxtSuggestPrice.setText(DataUtils.convertCurrencyFormat(MyTransferPositionActivity.this, 0L));
            } else {
                AppUtils.handleErrorResponse(MyTransferPositionActivity.this, response);
            }
            // Hidden on both branches, so a failed load does not leave the screen blocked.
            mProgressDialog.hide();
        }
    };

    private View.OnClickListener mBtnBackOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private TextWatcher mEditAmountTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs on every edit of the amount. The trimmed text is parsed to a long, multiplied
            // by mSuggestPrice and by 100, and truncated to a long before formatting; for example,
            // amount 3 at suggested price 1.25 gives 3 × 1.25 × 100 = 375.
            long amount = Utils.stringToLong(mEditAmount.getText().toString().trim());
            long price = (long) (amount * mSuggestPrice * 100);
            mTxtSuggestPrice.setText(DataUtils.convertCurrencyFormat(MyTransferPositionActivity.this, price));
        }
    };

    private View.OnClickListener mBtnConfirmOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Amount and price are sent as the trimmed strings the user typed; this method only
            // checks that they are not empty, with amount checked first.
            final String amount = mEditAmount.getText().toString().trim();
            if (TextUtils.isEmpty(amount)) {
                AppUtils.showToast(MyTransferPositionActivity.this, R.string.transfer_amount_hint);
            } else {
                final String price = mEditPrice.getText().toString().trim();
                if (TextUtils.isEmpty(price)) {
                    AppUtils.showToast(MyTransferPositionActivity.this, R.string.transfer_price_hint);
                } else {
                    final Map<String, Object> datas = new HashMap<String, Object>();
                    datas.put("positionId", mPositionId);
                    datas.put("financialId", mFinancialId);
                    datas.put("transferCount", amount);
                    datas.put("transferPrice", price);
                    datas.put("osType", "android");

                    AlertDialog.Builder builder = new AlertDialog.Builder(MyTransferPositionActivity.this);
                    // Price and amount are placed into ask_transfer_position in that order.
                    builder.setMessage(getString(R.string.ask_transfer_position, price, amount));
                    builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The request goes out only from the positive button; the neutral
                            // button has a null listener and just closes the dialog.
                            mProgressDialog.show();
                            GalnoDexApplication.getLoanManager().transferPosition(datas,
                                    mOnTransferPositionFinishedListener);
                        }
                    });
                    builder.setNeutralButton(R.string.cancel, null);
                    builder.create().show();
                }
            }
        }
    };

    private LoanManager.OnTransferPositionFinishedListener mOnTransferPositionFinishedListener = new LoanManager.OnTransferPositionFinishedListener() {

        @Override
        public void onTransferPositionFinished(Response response) {
            // On success the activity finishes without hiding the dialog, and onDestroy dismisses
            // it; on failure the dialog is hidden so the user can retry on the same screen.
            if (response.isSuccess()) {
                AppUtils.showToast(MyTransferPositionActivity.this, response.getMessage());
                finish();
            } else {
                AppUtils.handleErrorResponse(MyTransferPositionActivity.this, response);
                mProgressDialog.hide();
            }
        }
    };
}
