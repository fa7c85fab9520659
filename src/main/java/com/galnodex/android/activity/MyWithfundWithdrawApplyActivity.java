/*
 * Collects a withdrawal amount and a remark for the record given by the "id" extra, and submits
 * them as a withdrawal request. On start it fetches the withdrawal notice, sending the id as
 * "mainId", and renders it as HTML. Confirm checks that both fields are non-empty after trimming,
 * then posts mainId, outMoney, remark and osType through the withfund manager. Success shows the
 * server message and closes the screen; failure reports the error and keeps the form filled. Every
 * touch is checked against the two edit fields so the soft keyboard can be hidden.
 */
package com.galnodex.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.api.Response;
import com.galnodex.android.api.WithfundWithdrawApply;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.manager.WithfundManager;
import com.galnodex.android.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 提现申请Activity
 */
public class MyWithfundWithdrawApplyActivity extends BaseActivity {

    /** ID */
    private long mMainId;
    
    /** 信息 */
    private EditText mEditAmount;
    private EditText mEditRemark;
    private TextView mTxtNotice;

    /** 进度条 */
    private Dialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_withfund_withdraw_apply);
        
        // 获取ID
        Intent intent = getIntent();
        // A missing extra gives 0, which is then sent as mainId to both the notice request and the
        // submit request.
        mMainId = intent.getLongExtra("id", 0);
        
        // 返回按钮
        ImageView btnBack = (ImageView) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(mBtnBackOnClickListener);

        // 确认按钮
        Button btnConfirm = (Button) findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(mBtnConfirmOnClickListener);
        
        // 信息
        mEditAmount = (EditText) findViewById(R.id.edit_amount);
        mEditRemark = (EditText) findViewById(R.id.edit_remark);
        mTxtNotice = (TextView) findViewById(R.id.txt_notice);
        
        // 进度条
        mProgressDialog = AppUtils.createLoadingDialog(this);
        
        // 提现申请
        initWithdrawApply();
    }
    
    @Override
    protected void onDestroy() {
        // Dismissed here because the success path of the submit finishes the activity while the
        // dialog is still showing.
        mProgressDialog.dismiss();
        super.onDestroy();
    }
    
    /**
     * This runs for every touch before any child view sees it. The touch point and the two edit
     * fields are handed to AppUtils.checkNeedHideSoftInput. The event is then always passed on, so
     * taps on buttons and fields still work.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 软键盘是否需要隐藏
        List<View> viewList = new ArrayList<View>();
        viewList.add(mEditAmount);
        viewList.add(mEditRemark);
        AppUtils.checkNeedHideSoftInput(this, (int) ev.getX(), (int) ev.getY(), viewList);
        
        return super.dispatchTouchEvent(ev);
    }
    
    /*
     * 提现申请
     */
    private void initWithdrawApply() {
        // 参数
        Map<String, Object> datas = new HashMap<String, Object>();
        // The server expects the record id under "mainId" here, not "id".
        datas.put("mainId", mMainId);
        // 显示进度条
        mProgressDialog.show();
        // 开启异步加载，提现申请
        GalnoDexApplication.getWithfundManager().initWithdrawApply(datas, mOnInitWithdrawApplyFinishedListener);
    }

    /*
     * 提现申请监听器
     */
    private WithfundManager.OnInitWithdrawApplyFinishedListener mOnInitWithdrawApplyFinishedListener = new WithfundManager.OnInitWithdrawApplyFinishedListener() {
        @Override
        public void onInitWithdrawApplyFinished(Response response, WithfundWithdrawApply withfundWithdrawApply) {
            if (response.isSuccess()) {
                // 提现说明
                mTxtNotice.setText(Html.fromHtml(withfundWithdrawApply.getNotice()));
            } else {
                AppUtils.handleErrorResponse(MyWithfundWithdrawApplyActivity.this, response);
            }
            // Hidden on both branches, since the form stays open either way.
            mProgressDialog.hide();
        }
    };

    /*
     * 返回按钮监听器
     */
    private View.OnClickListener mBtnBackOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /*
     * 确认按钮监听器
     */
    private View.OnClickListener mBtnConfirmOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 获取信息
            String amount = mEditAmount.getText().toString().trim();
            // 判断是否为空
            if (TextUtils.isEmpty(amount)) {
                AppUtils.showToast(MyWithfundWithdrawApplyActivity.this, R.string.my_withfund_withdraw_apply_amount_hint);
                return;
            }
            // 获取信息
            String remark = mEditRemark.getText().toString().trim();
            // 判断是否为空
            if (TextUtils.isEmpty(remark)) {
                // The remark is required in the same way as the amount, and each missing field
                // shows its own hint toast and stops before any request.
                AppUtils.showToast(MyWithfundWithdrawApplyActivity.this, R.string.my_withfund_withdraw_apply_remark_hint);
                return;
            }
            // 参数
            Map<String, Object> datas = new HashMap<String, Object>();
            datas.put("mainId", mMainId);
            datas.put("outMoney", amount);
            datas.put("remark", remark);
            // osType is always the literal "android".
            datas.put("osType", "android");
            // 显示进度条
            mProgressDialog.show();
            // 开启异步加载，提现申请
            GalnoDexApplication.getWithfundManager().withdrawApply(datas, mOnWithdrawApplyFinishedListener);
        }
    };

    /*
     * 提现申请监听器
     */
    private WithfundManager.OnWithdrawApplyFinishedListener mOnWithdrawApplyFinishedListener = new WithfundManager.OnWithdrawApplyFinishedListener() {
        @Override
        public void onWithdrawApplyFinished(Response response) {
            if (response.isSuccess()) {
                // 提示信息
                AppUtils.showToast(MyWithfundWithdrawApplyActivity.this, response.getMessage());

                // 返回明细
                finish();
            } else {
                AppUtils.handleErrorResponse(MyWithfundWithdrawApplyActivity.this, response);
                // Hidden only on failure, so the typed amount and remark stay available for
                // another try.
                mProgressDialog.hide();
            }
        }
    };

}
