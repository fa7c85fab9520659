/*
 * Displays the trading account and its password for one order. The account name arrives in the
 * intent beside the id, while getTransPassword fetches the password by sending the id as "mainId"
 * with the loading dialog shown. The callback fills both fields only on success, so on failure
 * neither appears, and it hides the dialog in every case.
 */
package com.galnodex.android.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.api.Response;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.manager.WithfundManager;
import com.galnodex.android.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class MyWithfundGetPasswordActivity extends BaseActivity {

    private long mMainId;
    /**
     * Read from the "account" extra and kept until the callback, which shows it only together with
     * the fetched password.
     */
    private String mAccount;
    private Dialog mProgressDialog;
    private TextView mTxtAccount;
    private TextView mTxtPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_withfund_get_password);

        /** 获取参数 */
        mMainId = getIntent().getLongExtra("id", 0);
        mAccount = getIntent().getStringExtra("account");

        /** 返回 */
        ImageView btnBack = (ImageView) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(mBtnBackOnClickListener);

        mTxtAccount = (TextView) findViewById(R.id.txt_account);

        mTxtPassword = (TextView) findViewById(R.id.txt_password);

        mProgressDialog = AppUtils.createLoadingDialog(this);

        getTransPassword();
    }

    @Override
    protected void onDestroy() {
        mProgressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * 返回
     */
    private OnClickListener mBtnBackOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * 异步获取交易密码回调
     */
    private WithfundManager.OnGetTransPasswordFinishedListener mOnGetTransPasswordFinishedListener = new WithfundManager.OnGetTransPasswordFinishedListener() {
        @Override
        public void onGetTransPasswordFinished(Response response, String transPassword) {
            if (response.isSuccess()) {
                /** 获取成功 */
                mTxtAccount.setText(mAccount);
                mTxtPassword.setText(transPassword);
            } else {
                /** 获取失败 */
                AppUtils.handleErrorResponse(MyWithfundGetPasswordActivity.this, response);
            }
            // Hidden on both branches; onDestroy still dismisses the dialog if the screen closes
            // before a response arrives.
            mProgressDialog.hide();
        }
    };

    /**
     * 获取交易密码
     */
    private void getTransPassword() {
        Map<String, Object> datas = new HashMap<String, Object>();
        datas.put("mainId", mMainId);
        mProgressDialog.show();
        GalnoDexApplication.getWithfundManager().getTransPassword(datas, mOnGetTransPasswordFinishedListener);
    }
}
