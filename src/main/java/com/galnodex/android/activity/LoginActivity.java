/*
 * Validates the two fields, then hands them as a map to the user manager and shows a loading
 * dialog until the manager's listener reports back. Success closes the screen with RESULT_OK;
 * failure shows the error, hides the dialog and leaves the typed values for another try. The
 * register and forgot-password buttons open those screens on top without finishing this one, so it
 * stays underneath them.
 */
package com.galnodex.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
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
import com.galnodex.android.constant.SrcType;
import com.galnodex.android.manager.UserManager;
import com.galnodex.android.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Logs in with phone number and password. The buy gates open this screen when the user is not
 * logged in; on success it reports RESULT_OK and closes, so the user is back on the gate screen,
 * which now sees isLogined(). srcType and id say which gate sent the user here; they are only
 * passed on to the register screen.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Read once in onCreate; SRC_NORMAL and 0 when the caller passed no extras.
     */
    private int mSrcType;
    private long mId;

    private EditText mEditPhone;
    private EditText mEditPassword;
    /**
     * Created at the end of onCreate so the click listener can show it, and dismissed in
     * onDestroy.
     */
    private Dialog mProgressDialog;

    private View.OnClickListener mBtnBackOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };
    private View.OnClickListener mBtnLoginOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String phone = mEditPhone.getText().toString().trim();
            // Phone is checked before password, so an empty form shows only the phone toast and
            // sends no request.
            if (TextUtils.isEmpty(phone)) {
                AppUtils.showToast(LoginActivity.this, R.string.phone_empty);
                return;
            }

            String password = mEditPassword.getText().toString().trim();
            if (TextUtils.isEmpty(password)) {
                AppUtils.showToast(LoginActivity.this, R.string.password_empty);
                return;
            }

            Map<String, Object> datas = new HashMap<>();
            datas.put("account", phone);
            datas.put("password", password);

            // The dialog stays up until the login listener runs; on success it is never hidden,
            // because finish leads to onDestroy, which dismisses it.
            mProgressDialog.show();
            GalnoDexApplication.getUserManager().login(datas, mOnLoginFinishedListener);
        }
    };
    private View.OnClickListener mBtnRegisterOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Started without finishing this screen, so leaving registration comes back here.
            Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
            intent.putExtra("srcType", mSrcType);
            intent.putExtra("id", mId);
            startActivity(intent);
        }
    };
    private View.OnClickListener mBtnForgetPasswordOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(LoginActivity.this, FindPasswordActivity.class);
            startActivity(intent);
        }
    };
    private UserManager.OnLoginFinishedListener mOnLoginFinishedListener = new UserManager.OnLoginFinishedListener() {
        @Override
        public void onLoginFinished(Response response) {
            // On success the server's message is shown as a toast before the screen closes.
            if (response.isSuccess()) {
                AppUtils.showToast(LoginActivity.this, response.getMessage());

                // The manager has already stored the session, so the screen below sees the user
                // as logged in when it comes back.
                setResult(RESULT_OK);
                finish();
            }
            else {
                // On failure the dialog is only hidden, not dismissed, so the same dialog can show
                // again on the next tap.
                AppUtils.handleErrorResponse(LoginActivity.this, response);
                mProgressDialog.hide();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        Intent intent = getIntent();
        mSrcType = intent.getIntExtra("srcType", SrcType.SRC_NORMAL);
        mId = intent.getLongExtra("id", 0);

        //返回
        ImageView btnBack = (ImageView) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(mBtnBackOnClickListener);

        mEditPhone = (EditText) findViewById(R.id.edit_phone);
        mEditPassword = (EditText) findViewById(R.id.edit_password);

        //登录
        Button btnLogin = (Button) findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(mBtnLoginOnClickListener);

        //注册
        TextView btnRegister = (TextView) findViewById(R.id.btn_register);
        btnRegister.setOnClickListener(mBtnRegisterOnClickListener);

        //忘记密码
        TextView btnForgetPassword = (TextView) findViewById(R.id.btn_forget_password);
        btnForgetPassword.setOnClickListener(mBtnForgetPasswordOnClickListener);

        mProgressDialog = AppUtils.createLoadingDialog(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog's window from outliving the activity.
        mProgressDialog.dismiss();

        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Both fields are listed, so only a touch outside both of them may hide the keyboard;
        // super still receives every event, so taps behave as usual.
        List<View> viewList = new ArrayList<>();
        viewList.add(mEditPhone);
        viewList.add(mEditPassword);
        AppUtils.checkNeedHideSoftInput(this, (int) ev.getX(), (int) ev.getY(), viewList);
        return super.dispatchTouchEvent(ev);
    }

}
