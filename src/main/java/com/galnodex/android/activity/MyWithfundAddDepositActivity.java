/*
 * Lets the user add deposit money to the record whose id comes in the "id" intent extra. onCreate
 * shows the loading dialog and requests initial data from WithfundManager. The callback shows the
 * current and usable balances through DataUtils.convertCurrencyFormat and shows the notice as
 * HTML. The charge button opens ChargeActivity, and the confirm button sends the trimmed amount
 * with the id once it is non-empty. The submit callback finishes the screen on success or hides
 * the shared dialog on failure, and onDestroy dismisses that dialog.
 */
package com.galnodex.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.api.Response;
import com.galnodex.android.api.WithfundAddDeposit;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.manager.WithfundManager;
import com.galnodex.android.util.AppUtils;
import com.galnodex.android.util.DataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyWithfundAddDepositActivity extends BaseActivity {
    /**
     * Read from the "id" intent extra, and 0 when the extra is absent. Both requests send it as
     * "mainId".
     */
    private long mMainId;
    private TextView mTxtCurrentBalance;
    private TextView mTxtCanUseBalance;
    private EditText mEditAmount;
    private TextView mTxtNotice;
    private Dialog mProgressDialog;

    private WithfundManager.OnInitAddDepositFinishedListener mOnInitAddDepositFinishedListener = new WithfundManager.OnInitAddDepositFinishedListener() {
        @Override
        public void onInitAddDepositFinished(Response response, WithfundAddDeposit withfundAddDeposit) {
            if (response.isSuccess()) {
                // The balances and the notice are written only on success. On failure the views
                // keep their previous text.
                mTxtCurrentBalance.setText(DataUtils.convertCurrencyFormat(MyWithfundAddDepositActivity.this, withfundAddDeposit.getCurrBalance()));
                mTxtCanUseBalance.setText(DataUtils.convertCurrencyFormat(MyWithfundAddDepositActivity.this, withfundAddDeposit.getCanUseBalance()));
                mTxtNotice.setText(Html.fromHtml(withfundAddDeposit.getNotice()));
            } else {
                AppUtils.handleErrorResponse(MyWithfundAddDepositActivity.this, response);
            }
            // Hidden on either outcome, because no further step of the init flow needs it.
            mProgressDialog.hide();
        }
    };

    private View.OnClickListener mBtnBackOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private View.OnClickListener mBtnChargeOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens ChargeActivity with no extras and leaves this screen in place. Nothing in this
            // class requests the balances again after a return, since initAddDeposit runs only
            // from onCreate.
            Intent intent = new Intent(MyWithfundAddDepositActivity.this, ChargeActivity.class);
            startActivity(intent);
        }
    };

    private View.OnClickListener mBtnConfirmOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Trimmed first, so input of only spaces counts as empty and shows the hint. The
            // amount is then sent as text under "addToMoney", unparsed.
            String amount = mEditAmount.getText().toString().trim();
            if (TextUtils.isEmpty(amount)) {
                AppUtils.showToast(MyWithfundAddDepositActivity.this, R.string.my_withfund_add_deposit_hint);
            } else {
                Map<String, Object> datas = new HashMap<String, Object>();
                datas.put("mainId", mMainId);
                datas.put("addToMoney", amount);
                datas.put("osType", "android");
                // Shown before the call, and hidden again only by the submit callback on failure.
                mProgressDialog.show();
                GalnoDexApplication.getWithfundManager().addDeposit(datas, mOnAddDepositFinishedListener);
            }
        }
    };

    private WithfundManager.OnAddDepositFinishedListener mOnAddDepositFinishedListener = new WithfundManager.OnAddDepositFinishedListener() {
        @Override
        public void onAddDepositFinished(Response response) {
            if (response.isSuccess()) {
                AppUtils.showToast(MyWithfundAddDepositActivity.this, response.getMessage());
                // No hide() on success: finish() leads to onDestroy, which dismisses the dialog.
                finish();
            } else {
                AppUtils.handleErrorResponse(MyWithfundAddDepositActivity.this, response);
                // Failure keeps the screen open with the entered amount, so the user can retry.
                mProgressDialog.hide();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_withfund_add_deposit);
        mMainId = getIntent().getLongExtra("id", 0l);
        ImageView btnBack = (ImageView) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(mBtnBackOnClickListener);
        TextView btnCharge = (TextView) findViewById(R.id.btn_charge);
        btnCharge.setOnClickListener(mBtnChargeOnClickListener);
        Button btnConfirm = (Button) findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(mBtnConfirmOnClickListener);
        mTxtCurrentBalance = (TextView) findViewById(R.id.txt_current_balance);
        mTxtCanUseBalance = (TextView) findViewById(R.id.txt_can_use_balance);
        mEditAmount = (EditText) findViewById(R.id.edit_amount);
        mTxtNotice = (TextView) findViewById(R.id.txt_notice);
        mProgressDialog = AppUtils.createLoadingDialog(this);
        // Runs last because the request shows mProgressDialog and its callback writes the balance
        // and notice views, so all of them must already be assigned.
        initAddDeposit();
    }

    @Override
    protected void onDestroy() {
        mProgressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        List<View> viewList = new ArrayList<View>();
        viewList.add(mEditAmount);
        // Only the single amount field is passed along with the touch coordinates.
        AppUtils.checkNeedHideSoftInput(
                MyWithfundAddDepositActivity.this, (int) event.getX(), (int) event.getY(), viewList);
        return super.dispatchTouchEvent(event);
    }

    private void initAddDeposit() {
        Map<String, Object> datas = new HashMap<String, Object>();
        datas.put("mainId", mMainId);
        mProgressDialog.show();
        GalnoDexApplication.getWithfundManager().initAddDeposit(datas, mOnInitAddDepositFinishedListener);
    }
}
