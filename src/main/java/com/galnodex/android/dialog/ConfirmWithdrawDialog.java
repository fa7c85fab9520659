/*
 * Confirms cancelling a pending stock order and sends the cancellation. onCreate shows the stock
 * name and code plus the entrusted amount and price. It picks buy or sell wording and button
 * colour by comparing the entrust direction with EntrustBS.BUY. Confirm sends only the match id
 * and the entrust number through the user manager's confirmWithdraw, with the loading dialog shown
 * until the listener answers. Cancel closes the dialog without a request.
 */
package com.galnodex.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.api.ConfirmWithdraw;
import com.galnodex.android.api.Response;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.constant.EntrustBS;
import com.galnodex.android.manager.UserManager;
import com.galnodex.android.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class ConfirmWithdrawDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private ConfirmWithdraw mConfirmWithdraw;
    private Dialog mProgressDialog;
    private TextView mTxtWithdrawOperate;
    private TextView mTxtStockName;
    private TextView mTxtStockCode;
    private TextView mTxtTradeAmount;
    private TextView mTxtTradePrice;
    private Button mBtnConfirm;
    private Button mBtnCancel;

    /**
     * Both outcomes close this dialog and the loading dialog.
     */
    private UserManager.OnConfirmWithdrawFinishedListener mOnConfirmWithdrawFinishedListener = new UserManager.OnConfirmWithdrawFinishedListener() {
        @Override
        public void OnConfirmWithdrawFinished(Response response) {
            if (response.isSuccess()) {
                AppUtils.showToast(mContext, response.getMessage());
            } else {
                AppUtils.handleErrorResponse(mContext, response);
            }

            dismiss();
            mProgressDialog.dismiss();
        }
    };

    public ConfirmWithdrawDialog(Context context, ConfirmWithdraw confirmWithdraw) {
        super(context);
        mContext = context;
        mConfirmWithdraw = confirmWithdraw;
        // One loading dialog per instance, dismissed with this dialog when the confirm ends.
        mProgressDialog = AppUtils.createLoadingDialog(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_confirm_withdraw);

        mTxtWithdrawOperate = (TextView) findViewById(R.id.txt_withdraw_operate);
        mTxtStockName = (TextView) findViewById(R.id.txt_stock_name);
        mTxtStockCode = (TextView) findViewById(R.id.txt_stock_code);
        mTxtTradeAmount = (TextView) findViewById(R.id.txt_trade_amount);
        mTxtTradePrice = (TextView) findViewById(R.id.txt_trade_price);

        mBtnCancel = (Button) findViewById(R.id.btn_cancel);
        mBtnCancel.setOnClickListener(this);

        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
        mBtnConfirm.setOnClickListener(this);

        mTxtStockName.setText(Html.fromHtml(mContext.getString(R.string.dialog_stock_name,
                mConfirmWithdraw.getStockName())));
        mTxtStockCode.setText(Html.fromHtml(mContext.getString(R.string.dialog_stock_code,
                mConfirmWithdraw.getStockCode())));

        // Anything other than EntrustBS.BUY, null included, gets the sell wording and blue button.
        // The confirm button's text is left as the layout sets it, because only its background
        // changes.
        if (TextUtils.equals(EntrustBS.BUY, mConfirmWithdraw.getEntrustBS())) {
            mTxtWithdrawOperate.setText(Html.fromHtml(mContext.getString(R.string.dialog_withdraw_buy)));

            // Amount and price come from the original entrust and reuse the buy/sell strings of
            // the trade confirmation.
            mTxtTradeAmount.setText(Html.fromHtml(mContext.getString(R.string.dialog_buy_amount,
                    mConfirmWithdraw.getEntrustAmount())));
            mTxtTradePrice.setText(Html.fromHtml(mContext.getString(R.string.dialog_buy_price,
                    mConfirmWithdraw.getEntrustPrice())));

            mBtnConfirm.setBackgroundResource(R.drawable.btn_orange_solid_bg);
        } else {
            mTxtWithdrawOperate.setText(Html.fromHtml(mContext.getString(R.string.dialog_withdraw_sell)));

            mTxtTradeAmount.setText(Html.fromHtml(mContext.getString(R.string.dialog_sell_amount,
                    mConfirmWithdraw.getEntrustAmount())));
            mTxtTradePrice.setText(Html.fromHtml(mContext.getString(R.string.dialog_sell_price,
                    mConfirmWithdraw.getEntrustPrice())));

            mBtnConfirm.setBackgroundResource(R.drawable.btn_blue_solid_bg);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                confirmWithdraw();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    private void confirmWithdraw() {
        Map<String, Object> datas = new HashMap<>();
        datas.put("stockMatchId", mConfirmWithdraw.getMatchId());
        // The entrust number identifies which pending order to cancel; no amount or price is sent.
        datas.put("entrustNo", mConfirmWithdraw.getEntrustNo());

        mProgressDialog.show();
        GalnoDexApplication.getUserManager().confirmWithdraw(datas,
                mOnConfirmWithdrawFinishedListener);
    }
}
