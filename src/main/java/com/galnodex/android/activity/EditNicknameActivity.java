/*
 * Takes a nickname from one field, refuses it when it is empty after trimming, and sends it
 * through UserManager.setNickname. On success the reply's message is shown and the screen finishes
 * without a result. On failure the error is handled and the dialog hidden, so the user can edit
 * and retry.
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
 * Sets the nickname. The setting screens open it only while no nickname is set.
 */
public class EditNicknameActivity extends BaseActivity {

    private EditText mEditName;

    private View.OnClickListener mBtnBackOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };
    private View.OnClickListener mBtnConfirmOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Trimmed, so a nickname made only of spaces counts as empty and is refused.
            String nickname = mEditName.getText().toString().trim();
            if (TextUtils.isEmpty(nickname)) {
                AppUtils.showToast(EditNicknameActivity.this, R.string.nickname_empty);
                return;
            }

            Map<String, Object> datas = new HashMap<>();
            datas.put("nickname", nickname);

            // On success the dialog is not hidden before finish(); onDestroy dismisses it.
            mProgressDialog.show();
            GalnoDexApplication.getUserManager().setNickname(datas, mOnSetNicknameFinishedListener);
        }
    };
    private UserManager.OnSetNicknameFinishedListener mOnSetNicknameFinishedListener = new UserManager.OnSetNicknameFinishedListener() {
        @Override
        public void onSetNicknameFinished(Response response) {
            if (response.isSuccess()) {
                AppUtils.showToast(EditNicknameActivity.this, response.getMessage());

                finish();
            }
            else {
                AppUtils.handleErrorResponse(EditNicknameActivity.this, response);
                // Hidden only on failure, so the screen stays usable for another try.
                mProgressDialog.hide();
            }
        }
    };

    /**
     * Declared after the listeners but assigned in onCreate, before any click can reach them.
     */
    private Dialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_nickname);

        //返回
        ImageView btnBack = (ImageView) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(mBtnBackOnClickListener);

        mEditName = (EditText) findViewById(R.id.edit_name);

        //确认
        Button btnConfirm = (Button) findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(mBtnConfirmOnClickListener);

        mProgressDialog = AppUtils.createLoadingDialog(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissed so the dialog's window does not outlive the activity.
        mProgressDialog.dismiss();

        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        List<View> viewList = new ArrayList<>();
        viewList.add(mEditName);
        // mEditName is the only input passed, with the touch point rounded to whole pixels.
        AppUtils.checkNeedHideSoftInput(this, (int) ev.getX(), (int) ev.getY(), viewList);
        return super.dispatchTouchEvent(ev);
    }

}
