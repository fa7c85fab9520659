/*
 * Shows the deposit due, and any gift, for the record given by the "id" extra, then lets the user
 * confirm paying it. onCreate binds the views, creates one loading dialog and at once requests the
 * deposit details through the withfund manager. The first listener fills in the amount and shows
 * the gift rows only when the gift value is above zero. The confirm button sends the same id to
 * the confirm call. On success that listener shows the server message, broadcasts
 * ActionType.PAY_DEPOSIT and closes the screen; on failure it reports the error and keeps the
 * screen open.
 */
package com.galnodex.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.api.Response;
import com.galnodex.android.api.WithfundPayDeposit;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.constant.ActionType;
import com.galnodex.android.manager.WithfundManager;
import com.galnodex.android.util.AppUtils;
import com.galnodex.android.util.DataUtils;

import java.util.HashMap;
import java.util.Map;

/*
 * 支付保证金Activity
 */
public class MyWithfundPayDepositActivity extends BaseActivity {

    /** ID */
    private long mWithfundId;

    /** 信息 */
    private TextView mTxtDeposit;
    private LinearLayout mLayoutGiftName;
    private LinearLayout mLayoutGiftValue;
    private TextView mTxtGiftName;
    private TextView mTxtGiftValue;

    /** 进度条 */
    private Dialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_withfund_pay_deposit);

        // 获取ID
        Intent intent = getIntent();
        // If the extra is missing the id falls back to 0, and that 0 is still sent to both the
        // load request and the confirm request.
        mWithfundId = intent.getLongExtra("id", 0);

        // 返回按钮
        ImageView btnBack = (ImageView) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(mBtnBackOnClickListener);

        // 确认按钮
        Button btnConfirm = (Button) findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(mBtnConfirmOnClickListener);
        
        // 金额
        mTxtDeposit = (TextView) findViewById(R.id.txt_deposit);
        mTxtGiftName = (TextView) findViewById(R.id.txt_name);
        mTxtGiftValue = (TextView) findViewById(R.id.txt_value);
        mLayoutGiftName = (LinearLayout) findViewById(R.id.layout_gift_name);
		mLayoutGiftValue = (LinearLayout) findViewById(R.id.layout_gift_value);

        // 进度条
        mProgressDialog = AppUtils.createLoadingDialog(this);

        // 支付保证金
        initPayDeposit();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here releases the dialog window when the activity ends. This matters because
        // the confirm success path finishes without hiding it, and a load may still be pending.
        mProgressDialog.dismiss();
        super.onDestroy();
    }

    /*
     * 支付保证金
     */
    private void initPayDeposit() {
        // 参数
        Map<String, Object> datas = new HashMap<String, Object>();
        // The key "id" matches the one the confirm listener sends, so both requests refer to the
        // same record.
        datas.put("id", mWithfundId);
        // 显示进度条
        mProgressDialog.show();
        // 开启异步加载，支付保证金
        GalnoDexApplication.getWithfundManager().initPayDeposit(datas, mOnInitPayDepositFinishedListener);
    }

    /*
     * 跟投支付保证金监听器
     */
    private WithfundManager.OnInitPayDepositFinishedListener mOnInitPayDepositFinishedListener = new WithfundManager.OnInitPayDepositFinishedListener() {
        @Override
        public void onInitPayDepositFinished(Response response, WithfundPayDeposit payDeposit) {
            // On success both values are formatted by DataUtils.convertCurrencyFormat with this
            // activity as context.
            if (response.isSuccess()) {
                // 金额
                mTxtDeposit.setText(DataUtils.convertCurrencyFormat(MyWithfundPayDepositActivity.this, payDeposit.getDeposit()));
                mTxtGiftName.setText(payDeposit.getGiftName());
                mTxtGiftValue.setText(DataUtils.convertCurrencyFormat(MyWithfundPayDepositActivity.this, payDeposit.getGiftValue()));
                // The gift name and value texts are always set, but their rows show only for a
                // positive value. For example, a gift value of 0 hides both rows while the deposit
                // amount stays visible.
                mLayoutGiftName.setVisibility(payDeposit.getGiftValue() > 0 ? View.VISIBLE : View.GONE);
                mLayoutGiftValue.setVisibility(payDeposit.getGiftValue() > 0 ? View.VISIBLE : View.GONE);
            } else {
                AppUtils.handleErrorResponse(MyWithfundPayDepositActivity.this, response);
            }
            // Hidden on both branches, because this load leaves the user on the screen either way.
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
            // 参数
            Map<String, Object> datas = new HashMap<String, Object>();
            // Only the record id is sent; the amount shown on screen is not part of the confirm
            // request.
            datas.put("id", mWithfundId);
            // 显示进度条
            mProgressDialog.show();
            // 开启异步加载，确认支付保证金
            GalnoDexApplication.getWithfundManager().confirmPayDeposit(datas, mOnConfirmPayDepositFinishedListener);
        }
    };

    /*
     * 确认支付保证金监听器
     */
    private WithfundManager.OnConfirmPayDepositFinishedListener mOnConfirmPayDepositFinishedListener = new WithfundManager.OnConfirmPayDepositFinishedListener() {
        @Override
        public void onConfirmPayDepositFinished(Response response) {
            if (response.isSuccess()) {
                // 提示信息
                AppUtils.showToast(MyWithfundPayDepositActivity.this, response.getMessage());

                // 发送广播
                Intent broadIntent = new Intent(ActionType.PAY_DEPOSIT);
                // Receivers registered for ActionType.PAY_DEPOSIT learn that the payment went
                // through before this screen closes.
                sendBroadcast(broadIntent);

                // 返回列表
                finish();
            } else {
                AppUtils.handleErrorResponse(MyWithfundPayDepositActivity.this, response);
                // The dialog is hidden only on failure; on success finish() ends the activity and
                // onDestroy dismisses it.
                mProgressDialog.hide();
            }
        }
    };

}
