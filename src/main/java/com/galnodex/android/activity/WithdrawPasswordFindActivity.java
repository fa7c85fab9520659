/*
 * Runs two server steps. The Get button asks for a code and, on success, starts a one-second
 * countdown on that button. Next checks that the code and id card are filled in, then calls
 * forgetWithdrawPassword and opens the reset screen for a result. The countdown state (start time,
 * handler and task) is shared by the send listener, CountdownTask and onDestroy. mProgressDialog
 * is shown before each request and hidden when its listener returns.
 */
package com.galnodex.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.api.Response;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.constant.VerifyType;
import com.galnodex.android.manager.CommonManager;
import com.galnodex.android.manager.UserManager;
import com.galnodex.android.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * First step of finding the withdraw password: a code sent to the logged-in member's phone and the
 * id card number are checked, then the reset screen opens with the id card the server returns.
 * This screen closes when that screen returns RESULT_OK.
 */
public class WithdrawPasswordFindActivity extends BaseActivity {
    /**
     * Request code for the reset screen; onActivityResult only reacts when this code comes back.
     */
    public static final int REQUEST_RESET = 1;
    private EditText mEditCode;
    private EditText mEditIdCard;
    private Button mBtnGet;
    private Handler mCountdownHandler;
    private CountdownTask mCountdownTask;
    /**
     * Wall-clock time in ms when the code was sent. The seconds left are computed from it on each
     * tick rather than decremented, so a late tick still shows the right value.
     */
    private long mCountdownStartTime;
    private Dialog mProgressDialog;

    private View.OnClickListener mBtnBackOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private View.OnClickListener mBtnGetOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The member is logged in, so the server knows the phone the code goes to.
            Map<String, Object> datas = new HashMap<String, Object>();
            datas.put("verifyType", VerifyType.FIND_WITHDRAW_PASSWORD);
            mProgressDialog.show();
            GalnoDexApplication.getCommonManager().sendVerifyCodeLogined(datas, mOnSendVerifyCodeLoginedFinishedListener);
        }
    };

    private CommonManager.OnSendVerifyCodeLoginedFinishedListener mOnSendVerifyCodeLoginedFinishedListener = new CommonManager.OnSendVerifyCodeLoginedFinishedListener() {
        @Override
        public void onSendVerifyCodeLoginedFinished(Response response) {
            if (response.isSuccess()) {
                // The button stays disabled until CountdownTask finds that 60 s have passed.
                mBtnGet.setEnabled(false);
                mEditCode.requestFocus();
                mCountdownStartTime = System.currentTimeMillis();
                // Removing any queued task first keeps a single countdown chain running.
                mCountdownHandler.removeCallbacks(mCountdownTask);
                // The first tick comes after one second, so the button keeps its label until then.
                mCountdownHandler.postDelayed(mCountdownTask, 1000);

                // The success toast shows the server's own message text.
                AppUtils.showToast(WithdrawPasswordFindActivity.this, response.getMessage());
            } else {
                AppUtils.handleErrorResponse(WithdrawPasswordFindActivity.this, response);
            }
            // The dialog is hidden on both outcomes, leaving the screen ready for another try.
            mProgressDialog.hide();
        }
    };

    private View.OnClickListener mBtnNextOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the first empty field is reported; trimmed whitespace counts as empty.
            String code = mEditCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                AppUtils.showToast(WithdrawPasswordFindActivity.this, R.string.verify_code_empty);
                return;
            }

            String idCard = mEditIdCard.getText().toString().trim();
            if (TextUtils.isEmpty(idCard)) {
                AppUtils.showToast(WithdrawPasswordFindActivity.this, R.string.id_card_empty);
                return;
            }

            Map<String, Object> datas = new HashMap<String, Object>();
            datas.put("checkCode", code);
            datas.put("idCard", idCard);
            mProgressDialog.show();
            GalnoDexApplication.getUserManager().forgetWithdrawPassword(datas, mOnForgetWithdrawPasswordFinishedListener);
        }
    };

    private UserManager.OnForgetWithdrawPasswordFinishedListener mOnForgetWithdrawPasswordFinishedListener = new UserManager.OnForgetWithdrawPasswordFinishedListener() {
        @Override
        public void onForgetWithdrawPasswordFinished(Response response, String idCard) {
            if (response.isSuccess()) {
                // The id card comes from the server reply, the one the reset step posts back.
                Intent intent = new Intent(WithdrawPasswordFindActivity.this, WithdrawPasswordResetActivity.class);
                intent.putExtra("idCard", idCard);
                // This screen stays open underneath so it can close itself when the reset reports
                // RESULT_OK.
                startActivityForResult(intent, REQUEST_RESET);
            } else {
                AppUtils.handleErrorResponse(WithdrawPasswordFindActivity.this, response);
            }
            mProgressDialog.hide();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_withdraw_password_find);

        mCountdownHandler = new Handler();
        mCountdownTask = new CountdownTask();

        //返回
        ImageView btnBack = (ImageView) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(mBtnBackOnClickListener);

        TextView txtMobile = (TextView) findViewById(R.id.txt_mobile);
        // Shown for display only; the send request carries just verifyType.
        txtMobile.setText(getIntent().getStringExtra("mobile"));

        mEditCode = (EditText) findViewById(R.id.edit_code);
        mEditIdCard = (EditText) findViewById(R.id.edit_id_card);
        mBtnGet = (Button) findViewById(R.id.btn_get);
        mBtnGet.setOnClickListener(mBtnGetOnClickListener);
        Button btnNext = (Button) findViewById(R.id.btn_next);
        btnNext.setOnClickListener(mBtnNextOnClickListener);

        mProgressDialog = AppUtils.createLoadingDialog(this);
    }

    @Override
    protected void onDestroy() {
        // The pending countdown is removed so no tick touches the views after destroy.
        mCountdownHandler.removeCallbacks(mCountdownTask);
        mProgressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        List<View> viewList = new ArrayList<View>();
        viewList.add(mEditCode);
        viewList.add(mEditIdCard);
        AppUtils.checkNeedHideSoftInput(this, (int) ev.getX(), (int) ev.getY(), viewList);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as backing out of the reset, leaves this screen open so the user
        // can try again.
        if (requestCode == REQUEST_RESET && resultCode == RESULT_OK) {
            finish();
        }
    }

    // Updates the remaining seconds on the button every second for 60 seconds
    private class CountdownTask implements Runnable {
        @Override
        public void run() {
            long duration = System.currentTimeMillis() - mCountdownStartTime;
            if (duration < 60000) {
                // The value is rounded down to whole seconds and subtracted from 60. At duration
                // 2500 this gives 60 - 2 = 58, and at 59999 it gives 60 - 59 = 1. At 60000 the
                // else branch runs instead.
                int leftTime = 60 - (int) (duration / 1000);
                mBtnGet.setText(getString(R.string.count_down, leftTime));
                mCountdownHandler.postDelayed(this, 1000);
            } else {
                // No further post is made here, so the tick chain ends and the button returns to
                // its original label.
                mBtnGet.setEnabled(true);
                mBtnGet.setText(R.string.get_code);
            }
        }
    }
}
