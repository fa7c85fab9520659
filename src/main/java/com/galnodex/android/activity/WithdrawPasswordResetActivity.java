/*
 * Sets a new withdrawal password by identity card. The card value arrives in the launching
 * intent's "idCard" extra and is sent with the new password to UserManager.resetWithdrawPassword.
 * The confirm button checks the two entries locally, shows a loading dialog and waits for the
 * callback. On success the callback reports RESULT_OK to the caller and finishes; on failure it
 * reports the error and hides the dialog for another try.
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

public class WithdrawPasswordResetActivity extends BaseActivity {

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
            String password = mEditPassword.getText().toString().trim();
            if (TextUtils.isEmpty(password)) {
                AppUtils.showToast(WithdrawPasswordResetActivity.this, R.string.password_empty);
                return;
            }

            String confirm = mEditConfirm.getText().toString().trim();
            if (!TextUtils.equals(password, confirm)) {
                AppUtils.showToast(WithdrawPasswordResetActivity.this, R.string.password_no_match);
                return;
            }

            Map<String, Object> datas = new HashMap<>();
            // mIdCard is read once in onCreate. If the intent carried no "idCard" extra,
            // getStringExtra returned null, and null is what goes into the request map.
            datas.put("idCard", mIdCard);
            datas.put("transPwd", password);

            mProgressDialog.show();
            GalnoDexApplication.getUserManager().resetWithdrawPassword(datas, mOnResetWithdrawPasswordFinishedListener);
        }
    };
    private UserManager.OnResetWithdrawPasswordFinishedListener mOnResetWithdrawPasswordFinishedListener = new UserManager.OnResetWithdrawPasswordFinishedListener() {
        @Override
        public void onResetWithdrawPasswordFinished(Response response) {
            if (response.isSuccess()) {
                AppUtils.showToast(WithdrawPasswordResetActivity.this, response.getMessage());

                // RESULT_OK is set before finish() so that an activity which started this one for
                // a result sees it in onActivityResult.
                setResult(RESULT_OK);
                finish();
            }
            else {
                AppUtils.handleErrorResponse(WithdrawPasswordResetActivity.this, response);
                // Hiding keeps the dialog for reuse on the next tap. onDestroy dismisses it once
                // the activity ends.
                mProgressDialog.hide();
            }
        }
    };

    private Dialog mProgressDialog;
    private String mIdCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reset_password);

        mIdCard = getIntent().getStringExtra("idCard");

        //返回
        ImageView btnBack = (ImageView) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(mBtnBackOnClickListener);

        mEditPassword = (EditText) findViewById(R.id.edit_password);
        // The hint is set in code rather than taken from activity_reset_password, so this screen
        // labels the first field as the withdrawal password.
        mEditPassword.setHint(getString(R.string.withdraw_password));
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
        // Only the two password fields are passed. The list is rebuilt on every touch, and super
        // always runs afterwards.
        AppUtils.checkNeedHideSoftInput(this, (int) ev.getX(), (int) ev.getY(), viewList);
        return super.dispatchTouchEvent(ev);
    }

}
