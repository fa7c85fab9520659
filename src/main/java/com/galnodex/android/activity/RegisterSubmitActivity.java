/*
 * Takes the number from the intent, requests a register code for it, checks the code and password
 * fields, and calls UserManager.register. A confirmed send locks the get-code button for 60
 * seconds through CountdownTask on a main-thread Handler, and onDestroy cancels any pending tick.
 * The single loading dialog covers both requests. It is hidden after each send result and after a
 * failed register; after a successful register the screen finishes.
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
import com.galnodex.android.api.Function;
import com.galnodex.android.api.Response;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.constant.SrcType;
import com.galnodex.android.constant.SuccessType;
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
 * Second register step: the phone number checked by RegisterActivity gets an SMS code, and the
 * user enters the code and a password. On success the success page opens with the functions the
 * server offers, and RESULT_OK closes the first step.
 */
public class RegisterSubmitActivity extends BaseActivity {

    /**
     * Set once in onCreate from the "PhoneNumber" extra and used for the display, the code request
     * and the register call.
     */
    private String mPhoneNumber;
    /** Gate the user came from; the success page does not take them, so they stop here. */
    private long mId;
    private int mSrcType;

    private EditText mEditCode;
    private EditText mEditPassword;
    private EditText mEditConfirm;
    private Button mBtnGet;
    private Handler mCountdownHandler;
    private CountdownTask mCountdownTask;
    private long mCountdownStartTime;
    private Dialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register_submit);

        Intent intent = getIntent();
        mPhoneNumber = intent.getStringExtra("PhoneNumber");
        // Defaults apply when an extra is missing: 0 for id and SrcType.SRC_NORMAL for srcType.
        mId = intent.getLongExtra("id", 0);
        mSrcType = intent.getIntExtra("srcType", SrcType.SRC_NORMAL);

        mCountdownHandler = new Handler();
        mCountdownTask = new CountdownTask();

        //返回
        ImageView btnBack = (ImageView) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(mBtnBackOnClickListener);

        TextView txtPhone = (TextView) findViewById(R.id.txt_phone);
        // The formatted form is shown only; the raw value is what gets sent.
        txtPhone.setText(NumberUtils.formatPhoneNum(mPhoneNumber));

        mEditCode = (EditText) findViewById(R.id.edit_code);
        mBtnGet = (Button) findViewById(R.id.btn_get);
        mBtnGet.setOnClickListener(mBtnGetOnClickListener);
        mEditPassword = (EditText) findViewById(R.id.edit_password);
        mEditConfirm = (EditText) findViewById(R.id.edit_confirm);

        //确认
        Button btnConfirm = (Button) findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(mBtnConfirmOnClickListener);

        mProgressDialog = AppUtils.createLoadingDialog(this);
    }

    @Override
    protected void onDestroy() {
        mCountdownHandler.removeCallbacks(mCountdownTask);
        mProgressDialog.dismiss();

        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        List<View> viewList = new ArrayList<>();
        viewList.add(mEditCode);
        viewList.add(mEditPassword);
        viewList.add(mEditConfirm);
        AppUtils.checkNeedHideSoftInput(this, (int) ev.getX(), (int) ev.getY(), viewList);
        return super.dispatchTouchEvent(ev);
    }

    // Updates the remaining seconds on the button every second for 60 seconds
    private class CountdownTask implements Runnable {
        @Override
        public void run() {
            // Elapsed time drives the label. At 1,000 ms it shows 60 - 1 = 59, at 30,500 ms it
            // shows 60 - 30 = 30, and at 60,000 ms or more the button is restored and no further
            // tick is posted.
            long duration = System.currentTimeMillis() - mCountdownStartTime;
            if (duration < 60000) {
                int leftTime = 60 - (int) (duration / 1000);
                mBtnGet.setText(getString(R.string.count_down, leftTime));
                mCountdownHandler.postDelayed(this, 1000);
            } else {
                // The button is re-enabled only here, after the full minute.
                mBtnGet.setEnabled(true);
                mBtnGet.setText(R.string.get_code);
            }
        }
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
            // The number comes fixed from the intent, so there is no field to validate before
            // sending.
            Map<String, Object> datas = new HashMap<>();
            datas.put("verifyType", VerifyType.REGISTER);
            datas.put("mobile", mPhoneNumber);

            mProgressDialog.show();
            GalnoDexApplication.getCommonManager().sendVerifyCode(datas, mOnSendVerifyCodeFinishedListener);
        }
    };

    private CommonManager.OnSendVerifyCodeFinishedListener mOnSendVerifyCodeFinishedListener = new CommonManager.OnSendVerifyCodeFinishedListener() {
        @Override
        public void onSendVerifyCodeFinished(Response response) {
            if (response.isSuccess()) {
                // The button is locked only on a confirmed send, so a failed request can be
                // retried at once. Old callbacks are removed before posting so only one tick chain
                // runs.
                mBtnGet.setEnabled(false);
                mEditCode.requestFocus();
                mCountdownStartTime = System.currentTimeMillis();
                mCountdownHandler.removeCallbacks(mCountdownTask);
                mCountdownHandler.postDelayed(mCountdownTask, 1000);

                AppUtils.showToast(RegisterSubmitActivity.this, response.getMessage());
            } else {
                AppUtils.handleErrorResponse(RegisterSubmitActivity.this, response);
            }
            mProgressDialog.hide();
        }
    };

    private View.OnClickListener mBtnConfirmOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The checks stop at the first failure: code empty, then password empty, then password
            // versus confirm after trimming. An empty confirm with a non-empty password fails the
            // match check.
            String code = mEditCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                AppUtils.showToast(RegisterSubmitActivity.this, R.string.verify_code_empty);
                return;
            }

            String password = mEditPassword.getText().toString().trim();
            if (TextUtils.isEmpty(password)) {
                AppUtils.showToast(RegisterSubmitActivity.this, R.string.password_empty);
                return;
            }

            String confirm = mEditConfirm.getText().toString().trim();
            if (!TextUtils.equals(password, confirm)) {
                AppUtils.showToast(RegisterSubmitActivity.this, R.string.password_no_match);
                return;
            }

            // The confirm value is not sent; the request carries only mobile, checkCode and
            // password.
            Map<String, Object> datas = new HashMap<>();
            datas.put("mobile", mPhoneNumber);
            datas.put("checkCode", code);
            datas.put("password", password);

            mProgressDialog.show();
            GalnoDexApplication.getUserManager().register(datas, mOnRegisterFinishedListener);
        }
    };

    private UserManager.OnRegisterFinishedListener mOnRegisterFinishedListener = new UserManager.OnRegisterFinishedListener() {
        @Override
        public void onRegisterFinished(Response response, List<Function> functionList) {
            if (response.isSuccess()) {
                // The success page calls size() on this list without a null check, so an
                // ArrayList (Serializable) is always passed.
                ArrayList<Function> functions = new ArrayList<>();
                if (functionList != null) {
                    functions.addAll(functionList);
                }

                // The success page gets the REGISTER type, the function list and the phone number.
                Intent intent = new Intent(RegisterSubmitActivity.this, OperateSuccessActivity.class);
                intent.putExtra("successType", SuccessType.REGISTER);
                intent.putExtra("functions", functions);
                intent.putExtra("PhoneNumber", mPhoneNumber);
                startActivity(intent);

                // RESULT_OK is set before finish() so the caller receives it; onDestroy then
                // dismisses the dialog that is still showing.
                setResult(RESULT_OK);
                finish();
            } else {
                AppUtils.handleErrorResponse(RegisterSubmitActivity.this, response);
                mProgressDialog.hide();
            }
        }
    };
}
