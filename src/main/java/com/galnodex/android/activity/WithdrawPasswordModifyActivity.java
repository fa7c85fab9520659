/*
 * Changes the withdrawal password. The user enters the old password, a new one and its
 * confirmation, and the confirm button checks them locally before sending them to
 * UserManager.editWithdrawPassword with type "change". A loading dialog stays up while the request
 * runs. The callback either shows the server message and closes the screen, or reports the error
 * and hides the dialog so the user can try again. Touches are checked against the three edit
 * fields on every dispatch.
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

public class WithdrawPasswordModifyActivity extends BaseActivity {

    private EditText mEditOld;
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
            // All three inputs are trimmed before checking, so an entry of only spaces counts as
            // empty, and " 1234 " matches "1234".
            String oldPassword = mEditOld.getText().toString().trim();
            if (TextUtils.isEmpty(oldPassword)) {
                AppUtils.showToast(WithdrawPasswordModifyActivity.this, R.string.password_empty);
                return;
            }

            String password = mEditPassword.getText().toString().trim();
            if (TextUtils.isEmpty(password)) {
                AppUtils.showToast(WithdrawPasswordModifyActivity.this, R.string.password_empty);
                return;
            }

            // The confirmation is not checked for emptiness on its own. An empty confirmation
            // against a non-empty password fails the equality check and shows the mismatch message
            // instead.
            String confirm = mEditConfirm.getText().toString().trim();
            if (!TextUtils.equals(password, confirm)) {
                AppUtils.showToast(WithdrawPasswordModifyActivity.this, R.string.password_no_match);
                return;
            }

            Map<String, Object> datas = new HashMap<>();
            datas.put("oldTransPwd", oldPassword);
            datas.put("transPwd", password);
            datas.put("type", "change");

            // The dialog is shown before the request starts. It is not hidden on success, because
            // finish() leads to onDestroy, which dismisses it.
            mProgressDialog.show();
            GalnoDexApplication.getUserManager().editWithdrawPassword(datas, mOnEditWithdrawPasswordFinishedListener);
        }
    };
    private UserManager.OnEditWithdrawPasswordFinishedListener mOnEditWithdrawPasswordFinishedListener = new UserManager.OnEditWithdrawPasswordFinishedListener() {
        @Override
        public void onEditWithdrawPasswordFinished(Response response) {
            if (response.isSuccess()) {
                AppUtils.showToast(WithdrawPasswordModifyActivity.this, response.getMessage());

                finish();
            }
            else {
                AppUtils.handleErrorResponse(WithdrawPasswordModifyActivity.this, response);
                // hide rather than dismiss keeps the same dialog for the next attempt. It is
                // dismissed once, in onDestroy.
                mProgressDialog.hide();
            }
        }
    };

    private Dialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_withdraw_password_modify);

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
        mProgressDialog.dismiss();

        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        List<View> viewList = new ArrayList<>();
        viewList.add(mEditOld);
        viewList.add(mEditPassword);
        viewList.add(mEditConfirm);
        // The list is rebuilt on each event, and the float touch coordinates are truncated to ints
        // before AppUtils checks them against these fields. super is always called afterwards, so
        // normal dispatch goes on.
        AppUtils.checkNeedHideSoftInput(this, (int) ev.getX(), (int) ev.getY(), viewList);
        return super.dispatchTouchEvent(ev);
    }

}
