/*
 * Reads the phone number and authCode from the intent, checks the two password fields, and sends
 * all three to UserManager.resetPassword. The loading dialog covers the request. On success the
 * listener sets RESULT_OK and finishes; on failure it shows the error and hides the dialog so the
 * user can edit and resend.
 */
package com.galnodex.android.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.galnodex.android.R;
import com.galnodex.android.api.Response;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.manager.UserManager;
import com.galnodex.android.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Second step of the forgotten login password: sets a new password for the phone number and
 * code checked by FindPasswordActivity. Reports RESULT_OK on success, which closes that screen too.
 */
public class ResetPasswordActivity extends BaseActivity {

    private EditText mEditPassword;
    private EditText mEditConfirm;

    private View.OnClickListener mBtnBackOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };
    /**
     * Both values are trimmed. An empty new password stops with one toast, and a confirm that
     * still differs after trimming stops with another, so "abc " and "abc" are treated as equal.
     */
    private View.OnClickListener mBtnConfirmOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String password = mEditPassword.getText().toString().trim();
            if (TextUtils.isEmpty(password)) {
                AppUtils.showToast(ResetPasswordActivity.this, R.string.password_empty);
                return;
            }

            String confirm = mEditConfirm.getText().toString().trim();
            if (!TextUtils.equals(password, confirm)) {
                AppUtils.showToast(ResetPasswordActivity.this, R.string.password_no_match);
                return;
            }

            // mMobile and mAuthCode are sent exactly as received; this screen does not check them.
            Map<String, Object> datas = new HashMap<>();
            datas.put("mobile", mMobile);
            datas.put("authCode", mAuthCode);
            datas.put("password", password);

            mProgressDialog.show();
            GalnoDexApplication.getUserManager().resetPassword(datas, mOnResetPasswordFinishedListener);
        }
    };
    private UserManager.OnResetPasswordFinishedListener mOnResetPasswordFinishedListener = new UserManager.OnResetPasswordFinishedListener() {
        @Override
        public void onResetPasswordFinished(Response response) {
            if (response.isSuccess()) {
                AppUtils.showToast(ResetPasswordActivity.this, response.getMessage());

                // The result is set before finish() so the caller receives RESULT_OK; the dialog
                // is left to onDestroy.
                setResult(RESULT_OK);
                finish();
            }
            else {
                AppUtils.handleErrorResponse(ResetPasswordActivity.this, response);
                mProgressDialog.hide();
            }
        }
    };

    private Dialog mProgressDialog;
    /**
     * Read from the "mobile" and "authCode" extras in onCreate; getStringExtra gives null if the
     * caller left an extra out.
     */
    private String mMobile;
    private String mAuthCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reset_password);

        mMobile = getIntent().getStringExtra("mobile");
        mAuthCode = getIntent().getStringExtra("authCode");

        //返回
        ImageView btnBack = (ImageView) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(mBtnBackOnClickListener);

        mEditPassword = (EditText) findViewById(R.id.edit_password);
        mEditConfirm = (EditText) findViewById(R.id.edit_confirm);

        //确认
        Button btnConfirm = (Button) findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(mBtnConfirmOnClickListener);

        mProgressDialog = AppUtils.createLoadingDialog(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so the dialog window goes away with the activity, even if a request is
        // still pending.
        mProgressDialog.dismiss();

        super.onDestroy();
    }

    /**
     * Passes the touch point and both fields to AppUtils.checkNeedHideSoftInput, then returns what
     * super returns, so the event is never consumed here.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        List<View> viewList = new ArrayList<>();
        viewList.add(mEditPassword);
        viewList.add(mEditConfirm);
        AppUtils.checkNeedHideSoftInput(this, (int) ev.getX(), (int) ev.getY(), viewList);
        return super.dispatchTouchEvent(ev);
    }

}
