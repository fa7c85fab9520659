/*
 * Sets a withdrawal password for the first time. The confirm button trims and compares the two
 * entries, then sends the password with type "set" through UserManager.editWithdrawPassword. The
 * modify screen uses the same call with type "change" and an old password. A loading dialog covers
 * the request: success shows the server message and finishes, and failure reports the error and
 * hides the dialog.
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

public class WithdrawPasswordSetActivity extends BaseActivity {

    private EditText mEditPassword;
    private EditText mEditConfirm;

    private View.OnClickListener mBtnBackOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };
    private View.OnClickListener mBtnConfirmOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Because of trimming, a password of only spaces is rejected as empty, and leading or
            // trailing spaces never reach the request.
            String password = mEditPassword.getText().toString().trim();
            if (TextUtils.isEmpty(password)) {
                AppUtils.showToast(WithdrawPasswordSetActivity.this, R.string.password_empty);
                return;
            }

            String confirm = mEditConfirm.getText().toString().trim();
            // TextUtils.equals also covers an empty confirmation: with a non-empty password it
            // fails and shows the mismatch message.
            if (!TextUtils.equals(password, confirm)) {
                AppUtils.showToast(WithdrawPasswordSetActivity.this, R.string.password_no_match);
                return;
            }

            Map<String, Object> datas = new HashMap<>();
            datas.put("transPwd", password);
            // Unlike the change request, no oldTransPwd key is included; only transPwd and type
            // "set" are sent.
            datas.put("type", "set");

            mProgressDialog.show();
            GalnoDexApplication.getUserManager().editWithdrawPassword(datas, mOnEditWithdrawPasswordFinishedListener);
        }
    };
    private UserManager.OnEditWithdrawPasswordFinishedListener mOnEditWithdrawPasswordFinishedListener = new UserManager.OnEditWithdrawPasswordFinishedListener() {
        @Override
        public void onEditWithdrawPasswordFinished(Response response) {
            if (response.isSuccess()) {
                AppUtils.showToast(WithdrawPasswordSetActivity.this, response.getMessage());

                // The dialog is left showing here, because finish() leads to onDestroy, which
                // dismisses it.
                finish();
            }
            else {
                AppUtils.handleErrorResponse(WithdrawPasswordSetActivity.this, response);
                // hide keeps the dialog instance for a retry, unlike the dismiss in onDestroy.
                mProgressDialog.hide();
            }
        }
    };

    private Dialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_withdraw_password_set);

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
        mProgressDialog.dismiss();

        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        List<View> viewList = new ArrayList<>();
        viewList.add(mEditPassword);
        viewList.add(mEditConfirm);
        // Touch coordinates are truncated to ints for AppUtils, and the event always goes on to
        // super.
        AppUtils.checkNeedHideSoftInput(this, (int) ev.getX(), (int) ev.getY(), viewList);
        return super.dispatchTouchEvent(ev);
    }

}
