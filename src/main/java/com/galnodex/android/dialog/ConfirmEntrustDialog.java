/*
 * Shows the details of a stock order for confirmation and then submits it. onCreate fills in the
 * stock name, code, amount and price, and styles the title and confirm button for a buy or a sell
 * by comparing the entrust direction with EntrustBS.BUY. Confirm builds the same five-field
 * request map for both directions and sends it through the user manager's buyStock or sellStock,
 * showing the loading dialog first. The matching listener shows a toast or passes the error to the
 * common handler, then closes this dialog and hides the loading one. Cancel closes without
 * sending.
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
import com.galnodex.android.api.ConfirmEntrust;
import com.galnodex.android.api.Response;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.constant.EntrustBS;
import com.galnodex.android.manager.UserManager;
import com.galnodex.android.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class ConfirmEntrustDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private ConfirmEntrust mConfirmEntrust;
    /**
     * Created once per dialog in the constructor; shown before each request and hidden by
     * whichever listener answers.
     */
    private Dialog mProgressDialog;
    private TextView mTxtTradeDialogTitle;
    private TextView mTxtStockName;
    private TextView mTxtStockCode;
    private TextView mTxtTradeAmount;
    private TextView mTxtTradePrice;
    private Button mBtnConfirm;
    private Button mBtnCancel;

    /**
     * Handles the buy response; this dialog is closed whether or not the order succeeded.
     */
    private UserManager.OnBuyStockFinishedListener mOnBuyStockFinishedListener = new UserManager.OnBuyStockFinishedListener() {
        @Override
        public void OnBuyStockFinished(Response response) {
            if (response.isSuccess()) {
                AppUtils.showToast(mContext, response.getMessage());
            } else {
                AppUtils.handleErrorResponse(mContext, response);
            }

            dismiss();
            // hide() keeps the loading dialog's window, so the same instance can be shown again by
            // a later request.
            mProgressDialog.hide();
        }
    };

    /**
     * Sell counterpart of the buy listener; it differs only in hiding the loading dialog before
     * closing this one.
     */
    private UserManager.OnSellStockFinishedListener mOnSellStockFinishedListener = new UserManager.OnSellStockFinishedListener() {
        @Override
        public void OnSellStockFinished(Response response) {
            if (response.isSuccess()) {
                AppUtils.showToast(mContext, response.getMessage());
            } else {
                AppUtils.handleErrorResponse(mContext, response);
            }

            mProgressDialog.hide();
            dismiss();
        }
    };

    public ConfirmEntrustDialog(Context context, ConfirmEntrust confirmEntrust) {
        super(context);
        mContext = context;
        mConfirmEntrust = confirmEntrust;
        mProgressDialog = AppUtils.createLoadingDialog(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_confirm_entrust);

        mTxtTradeDialogTitle = (TextView) findViewById(R.id.txt_trade_dialog_title);
        mTxtStockName = (TextView) findViewById(R.id.txt_stock_name);
        mTxtStockCode = (TextView) findViewById(R.id.txt_stock_code);
        mTxtTradeAmount = (TextView) findViewById(R.id.txt_trade_amount);
        mTxtTradePrice = (TextView) findViewById(R.id.txt_trade_price);

        mBtnCancel = (Button) findViewById(R.id.btn_cancel);
        mBtnCancel.setOnClickListener(this);

        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
        mBtnConfirm.setOnClickListener(this);

        // The stock values are inserted into format strings that are then parsed as HTML.
        mTxtStockName.setText(Html.fromHtml(mContext.getString(R.string.dialog_stock_name,
                mConfirmEntrust.getStockName())));
        mTxtStockCode.setText(Html.fromHtml(mContext.getString(R.string.dialog_stock_code,
                mConfirmEntrust.getStockCode())));

        // Any direction other than EntrustBS.BUY, null included, is shown as a sell, and
        // tradeStock uses the same test, so the display and the request always match.
        if (TextUtils.equals(EntrustBS.BUY, mConfirmEntrust.getEntrustBS())) {
            mTxtTradeDialogTitle.setText(mContext.getString(R.string.buy_dialog_title));

            mTxtTradeAmount.setText(Html.fromHtml(mContext.getString(R.string.dialog_buy_amount,
                    mConfirmEntrust.getTransAmount())));
            mTxtTradePrice.setText(Html.fromHtml(mContext.getString(R.string.dialog_buy_price,
                    mConfirmEntrust.getStockPrice())));

            mBtnConfirm.setText(mContext.getString(R.string.dialog_confirm_buy));
            mBtnConfirm.setBackgroundResource(R.drawable.btn_orange_solid_bg);
        } else {
            mTxtTradeDialogTitle.setText(mContext.getString(R.string.sell_dialog_title));

            mTxtTradeAmount.setText(Html.fromHtml(mContext.getString(R.string.dialog_sell_amount,
                    mConfirmEntrust.getTransAmount())));
            mTxtTradePrice.setText(Html.fromHtml(mContext.getString(R.string.dialog_sell_price,
                    mConfirmEntrust.getStockPrice())));

            mBtnConfirm.setText(mContext.getString(R.string.dialog_confirm_sell));
            mBtnConfirm.setBackgroundResource(R.drawable.btn_blue_solid_bg);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                tradeStock();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    private void tradeStock() {
        if (TextUtils.equals(EntrustBS.BUY, mConfirmEntrust.getEntrustBS())) {
            buyStock();
        } else {
            sellStock();
        }
    }

    private void buyStock() {
        Map<String, Object> datas = new HashMap<>();
        // The order's match id is sent under the key stockMatchId. The buy and sell payloads are
        // identical; only the manager call and the listener differ.
        datas.put("stockMatchId", mConfirmEntrust.getMatchId());
        datas.put("stockCode", mConfirmEntrust.getStockCode());
        datas.put("exchangeType", mConfirmEntrust.getExchangeType());
        datas.put("transAmount", mConfirmEntrust.getTransAmount());
        datas.put("stockPrice", mConfirmEntrust.getStockPrice());

        mProgressDialog.show();
        GalnoDexApplication.getUserManager().buyStock(datas, mOnBuyStockFinishedListener);
    }

    private void sellStock() {
        Map<String, Object> datas = new HashMap<>();
        datas.put("stockMatchId", mConfirmEntrust.getMatchId());
        datas.put("stockCode", mConfirmEntrust.getStockCode());
        datas.put("exchangeType", mConfirmEntrust.getExchangeType());
        datas.put("transAmount", mConfirmEntrust.getTransAmount());
        datas.put("stockPrice", mConfirmEntrust.getStockPrice());

        mProgressDialog.show();
        GalnoDexApplication.getUserManager().sellStock(datas, mOnSellStockFinishedListener);
    }
}
