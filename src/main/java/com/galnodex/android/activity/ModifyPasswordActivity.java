/*
 * Reads the three password fields, checks them in a fixed order, and sends the old and new
 * passwords to UserManager.changePassword. The confirm click shows the shared loading dialog
 * first. The result listener then either finishes the screen or reports the error and hides the
 * dialog so the user can try again. Every touch on the window is also checked against the three
 * fields for the soft keyboard.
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
 * Changes the login password. It needs the old password and the new one typed twice.
 */
public class ModifyPasswordActivity extends BaseActivity {

    /**
     * Bound in onCreate and read only when confirm is clicked.
     */
    private EditText mEditOld;
    private EditText mEditPassword;
    private EditText mEditConfirm;

    private View.OnClickListener mBtnBackOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };
    /**
     * The checks stop at the first failure with one toast: old password empty, then new password
     * empty, then new versus confirm. Each value is trimmed first, so " abc " and "abc" match and
     * "abc" is sent. An empty confirm with a non-empty new password fails the match check. The new
     * password is not compared with the old one here.
     */
    private View.OnClickListener mBtnConfirmOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String oldPassword = mEditOld.getText().toString().trim();
            if (TextUtils.isEmpty(oldPassword)) {
                AppUtils.showToast(ModifyPasswordActivity.this, R.string.password_empty);
                return;
            }

            String password = mEditPassword.getText().toString().trim();
            if (TextUtils.isEmpty(password)) {
                AppUtils.showToast(ModifyPasswordActivity.this, R.string.password_empty);
                return;
            }

            String confirm = mEditConfirm.getText().toString().trim();
            if (!TextUtils.equals(password, confirm)) {
                AppUtils.showToast(ModifyPasswordActivity.this, R.string.password_no_match);
                return;
            }

            // Only the old and new passwords go to the server; the confirm value is used for the
            // match check only.
            Map<String, Object> datas = new HashMap<>();
            datas.put("oldPassword", oldPassword);
            datas.put("password", password);

            mProgressDialog.show();
            GalnoDexApplication.getUserManager().changePassword(datas, mOnChangePasswordFinishedListener);
        }
    };
    /**
     * On success the dialog is left up because finish() follows and onDestroy dismisses it; on
     * failure it is hidden so the form can be used again.
     */
    private UserManager.OnChangePasswordFinishedListener mOnChangePasswordFinishedListener = new UserManager.OnChangePasswordFinishedListener() {
        @Override
        public void onChangePasswordFinished(Response response) {
            if (response.isSuccess()) {
                AppUtils.showToast(ModifyPasswordActivity.this, response.getMessage());

                finish();
            }
            else {
                AppUtils.handleErrorResponse(ModifyPasswordActivity.this, response);
                mProgressDialog.hide();
            }
        }
    };

    /**
     * Assigned in onCreate; the listeners above read it only when they run, which is after
     * onCreate.
     */
    private Dialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_modify_password);

        //返回
        ImageView btnBack = (ImageView) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(mBtnBackOnClickListener);

        mEditOld = (EditText) findViewById(R.id.edit_old);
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
     * Builds the field list on each touch and passes the touch point to
     * AppUtils.checkNeedHideSoftInput, then returns what super returns, so no touch is consumed
     * here.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        List<View> viewList = new ArrayList<>();
        viewList.add(mEditOld);
        viewList.add(mEditPassword);
        viewList.add(mEditConfirm);
        AppUtils.checkNeedHideSoftInput(this, (int) ev.getX(), (int) ev.getY(), viewList);
        return super.dispatchTouchEvent(ev);
    }

}
