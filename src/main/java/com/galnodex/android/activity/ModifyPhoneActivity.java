/*
 * Runs the current-number check and the new-number change in one activity by switching layouts
 * instead of opening another screen. mNewPhoneStep decides which request the get-code button
 * sends. The step-1 result stores mOldCode and mOldCodeSign for the final changeMobile call. Both
 * send paths share startCountdown, which locks the button for 60 seconds through a Handler and
 * CountdownTask, and stopCountdown releases it early when step 2 opens. Every request shows the
 * one loading dialog, and each listener hides it except after a successful change, where finish()
 * follows.
 */
package com.galnodex.android.activity;

import android.app.Dialog;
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
import com.galnodex.android.util.NumberUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Changes the bound phone number in two steps on one screen. Step 1 checks an SMS code sent to the
 * current number, and the server answers with oldCode and oldCodeSign. Step 2 shows the new number
 * field; a code is sent to the new number and the change is submitted with both proofs. The code
 * field and its button serve both steps.
 */
public class ModifyPhoneActivity extends BaseActivity {

    private EditText mEditPhone;
    private EditText mEditCode;
    private Button mBtnGet;
    private Button mBtnNext;
    private Button mBtnConfirm;
    private View mLayoutOldPhone;
    private View mLayoutNewPhone;
    /**
     * Created on the main thread in onCreate, so CountdownTask runs on the UI thread and may
     * update views.
     */
    private Handler mCountdownHandler;
    private CountdownTask mCountdownTask;
    /**
     * Wall-clock time of the last confirmed send; the remaining seconds are derived from it
     * instead of from a tick count.
     */
    private long mCountdownStartTime;
    private Dialog mProgressDialog;

    /** false in step 1 (current number), true in step 2 (new number) */
    private boolean mNewPhoneStep;
    /**
     * Proof of the step-1 check as returned by the server, kept in memory for changeMobile; null
     * until step 1 succeeds.
     */
    private String mOldCode;
    private String mOldCodeSign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_modify_phone);

        mCountdownHandler = new Handler();
        mCountdownTask = new CountdownTask();

        //返回
        ImageView btnBack = (ImageView) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(mBtnBackOnClickListener);

        mLayoutOldPhone = findViewById(R.id.layout_old_phone);
        TextView txtPhone = (TextView) findViewById(R.id.txt_phone);
        // The current number from the "mobile" extra is only displayed; step 1 sends no number.
        txtPhone.setText(getIntent().getStringExtra("mobile"));

        mLayoutNewPhone = findViewById(R.id.layout_new_phone);
        mEditPhone = (EditText) findViewById(R.id.edit_phone);

        mEditCode = (EditText) findViewById(R.id.edit_code);
        mBtnGet = (Button) findViewById(R.id.btn_get);
        mBtnGet.setOnClickListener(mBtnGetOnClickListener);

        mBtnNext = (Button) findViewById(R.id.btn_next);
        mBtnNext.setOnClickListener(mBtnNextOnClickListener);
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
        mBtnConfirm.setOnClickListener(mBtnConfirmOnClickListener);

        mProgressDialog = AppUtils.createLoadingDialog(this);
    }

    @Override
    protected void onDestroy() {
        // Removes any pending tick so CountdownTask does not touch the views of a destroyed
        // activity.
        mCountdownHandler.removeCallbacks(mCountdownTask);
        mProgressDialog.dismiss();

        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        List<View> viewList = new ArrayList<>();
        viewList.add(mEditPhone);
        viewList.add(mEditCode);
        AppUtils.checkNeedHideSoftInput(this, (int) ev.getX(), (int) ev.getY(), viewList);
        return super.dispatchTouchEvent(ev);
    }

    // Updates the remaining seconds on the button every second for 60 seconds
    private class CountdownTask implements Runnable {
        @Override
        public void run() {
            // Remaining seconds come from elapsed time. At 1,000 ms the button shows 60 - 1 = 59,
            // at 59,400 ms it shows 60 - 59 = 1, and from 60,000 ms on the countdown stops. A late
            // tick still shows the correct value because time is measured, not counted.
            long duration = System.currentTimeMillis() - mCountdownStartTime;
            if (duration < 60000) {
                int leftTime = 60 - (int) (duration / 1000);
                mBtnGet.setText(getString(R.string.count_down, leftTime));
                mCountdownHandler.postDelayed(this, 1000);
            } else {
                stopCountdown();
            }
        }
    }

    /**
     * Called only after the server confirms a send. Disabling the button prevents a second request
     * during the minute. Any earlier callback is removed before posting, so only one tick chain
     * runs.
     */
    private void startCountdown() {
        mBtnGet.setEnabled(false);
        // In step 2 the new number stays locked, so the change is sent for the number the code
        // went to.
        mEditPhone.setEnabled(false);
        mEditCode.requestFocus();
        mCountdownStartTime = System.currentTimeMillis();
        mCountdownHandler.removeCallbacks(mCountdownTask);
        mCountdownHandler.postDelayed(mCountdownTask, 1000);
    }

    /**
     * Also called by showNewPhoneStep to end the step-1 countdown at once, so the button can be
     * used for the new number straight away.
     */
    private void stopCountdown() {
        mCountdownHandler.removeCallbacks(mCountdownTask);
        mBtnGet.setEnabled(true);
        mEditPhone.setEnabled(true);
        mBtnGet.setText(R.string.get_code);
    }

    // Step 2: the new number replaces the current one, and the code field starts empty.
    private void showNewPhoneStep() {
        // Set first, so every later get-code click targets the new number.
        mNewPhoneStep = true;
        stopCountdown();
        // Clears the step-1 code so it is not submitted as the checkCode for the new number.
        mEditCode.setText("");

        mLayoutOldPhone.setVisibility(View.GONE);
        mBtnNext.setVisibility(View.GONE);
        mLayoutNewPhone.setVisibility(View.VISIBLE);
        mBtnConfirm.setVisibility(View.VISIBLE);
        mEditPhone.requestFocus();
    }

    // Returns the new number, or null after toasting why it cannot be used.
    private String getNewPhone() {
        String phone = mEditPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            AppUtils.showToast(this, R.string.phone_empty);
            return null;
        }
        // The format is decided by NumberUtils.PhoneNumValid; an empty field gets its own message
        // first.
        if (!NumberUtils.PhoneNumValid(phone)) {
            AppUtils.showToast(this, R.string.phone_number_invalid);
            return null;
        }
        return phone;
    }

    private View.OnClickListener mBtnBackOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    private View.OnClickListener mBtnGetOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Map<String, Object> datas = new HashMap<>();
            // Step 2 needs a valid new number before any request; step 1 sends only the verify
            // type.
            if (mNewPhoneStep) {
                String phone = getNewPhone();
                if (phone == null) {
                    return;
                }

                datas.put("verifyType", VerifyType.MOBILE_NEW_PHONE);
                datas.put("mobile", phone);
                mProgressDialog.show();
                GalnoDexApplication.getCommonManager().sendVerifyCode(datas, mOnSendVerifyCodeFinishedListener);
            } else {
                // The server knows the current number of the logged-in user.
                datas.put("verifyType", VerifyType.MOBILE_OLE_PHONE);
                mProgressDialog.show();
                GalnoDexApplication.getCommonManager().sendVerifyCodeLogined(datas, mOnSendVerifyCodeLoginedFinishedListener);
            }
        }
    };

    /**
     * Result of the step-1 send. Success starts the countdown, and failure leaves the button
     * enabled for a retry. The dialog is hidden in both cases.
     */
    private CommonManager.OnSendVerifyCodeLoginedFinishedListener mOnSendVerifyCodeLoginedFinishedListener = new CommonManager.OnSendVerifyCodeLoginedFinishedListener() {
        @Override
        public void onSendVerifyCodeLoginedFinished(Response response) {
            if (response.isSuccess()) {
                startCountdown();
                AppUtils.showToast(ModifyPhoneActivity.this, response.getMessage());
            } else {
                AppUtils.handleErrorResponse(ModifyPhoneActivity.this, response);
            }
            mProgressDialog.hide();
        }
    };

    /**
     * Result of the step-2 send to the new number; it is handled the same way as step 1.
     */
    private CommonManager.OnSendVerifyCodeFinishedListener mOnSendVerifyCodeFinishedListener = new CommonManager.OnSendVerifyCodeFinishedListener() {
        @Override
        public void onSendVerifyCodeFinished(Response response) {
            if (response.isSuccess()) {
                startCountdown();
                AppUtils.showToast(ModifyPhoneActivity.this, response.getMessage());
            } else {
                AppUtils.handleErrorResponse(ModifyPhoneActivity.this, response);
            }
            mProgressDialog.hide();
        }
    };

    private View.OnClickListener mBtnNextOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only emptiness is checked here; the server decides whether the code is right.
            String code = mEditCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                AppUtils.showToast(ModifyPhoneActivity.this, R.string.verify_code_empty);
                return;
            }

            Map<String, Object> datas = new HashMap<>();
            datas.put("oldCode", code);

            mProgressDialog.show();
            GalnoDexApplication.getUserManager().changeVaildate(datas, mOnChangeVaildateFinishedListener);
        }
    };

    /**
     * On success the server supplies the two proof values, and they are stored before the layout
     * switches so the confirm click can send them.
     */
    private UserManager.OnChangeVaildateFinishedListener mOnChangeVaildateFinishedListener = new UserManager.OnChangeVaildateFinishedListener() {
        @Override
        public void onChangeVaildateFinished(Response response, String oldCode, String oldCodeSign) {
            if (response.isSuccess()) {
                mOldCode = oldCode;
                mOldCodeSign = oldCodeSign;
                showNewPhoneStep();
            } else {
                AppUtils.handleErrorResponse(ModifyPhoneActivity.this, response);
            }
            mProgressDialog.hide();
        }
    };

    private View.OnClickListener mBtnConfirmOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The number is read again at confirm time. While a code is active, startCountdown
            // keeps the field disabled, so it still holds the number the code was sent to.
            String phone = getNewPhone();
            if (phone == null) {
                return;
            }

            String code = mEditCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                AppUtils.showToast(ModifyPhoneActivity.this, R.string.verify_code_empty);
                return;
            }

            // Sends both proofs together: checkCode for the new number, and oldCode with
            // oldCodeSign from step 1.
            Map<String, Object> datas = new HashMap<>();
            datas.put("mobile", phone);
            datas.put("checkCode", code);
            datas.put("oldCode", mOldCode);
            datas.put("oldCodeSign", mOldCodeSign);

            mProgressDialog.show();
            GalnoDexApplication.getUserManager().changeMobile(datas, mOnChangeMobileFinishedListener);
        }
    };

    /**
     * The dialog is hidden only on failure; on success finish() follows and onDestroy dismisses
     * it.
     */
    private UserManager.OnChangeMobileFinishedListener mOnChangeMobileFinishedListener = new UserManager.OnChangeMobileFinishedListener() {
        @Override
        public void onChangeMobileFinished(Response response) {
            if (response.isSuccess()) {
                AppUtils.showToast(ModifyPhoneActivity.this, response.getMessage());

                finish();
            } else {
                AppUtils.handleErrorResponse(ModifyPhoneActivity.this, response);
                mProgressDialog.hide();
            }
        }
    };
}
