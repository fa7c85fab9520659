/*
 * Shows two money amounts for one order. onCreate reads the "id" extra, then getAsset sends it as
 * "mainId" to WithfundManager while the loading dialog is shown. On success the listener formats
 * the funding assets and the stock amount with DataUtils.convertCurrencyFormat; on failure it
 * hands the response to AppUtils. It hides the dialog in both cases, and onDestroy dismisses it.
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
import com.galnodex.android.api.WithfundGetAsset;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.manager.WithfundManager;
import com.galnodex.android.util.AppUtils;
import com.galnodex.android.util.DataUtils;

import java.util.HashMap;
import java.util.Map;

public class MyWithfundGetAssetActivity extends BaseActivity {

    /**
     * Defaults to 0 when the intent carries no "id" extra; the value is forwarded unchanged as
     * "mainId".
     */
    private long mMainId;
    private Dialog mProgressDialog;
    private TextView mTxtFundingAssets;
    private TextView mTxtStockAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_withfund_get_asset);

        /** 获取参数 */
        mMainId = getIntent().getLongExtra("id", 0);

        /** 返回 */
        ImageView btnBack = (ImageView) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(mBtnBackOnClickListener);

        mTxtFundingAssets = (TextView) findViewById(R.id.txt_funding_assets);

        mTxtStockAmount = (TextView) findViewById(R.id.txt_stock_amount);

        mProgressDialog = AppUtils.createLoadingDialog(this);

        // Called last so that the text views and the dialog the callback touches are already set.
        getAsset();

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
     * 异步提取资产回调
     */
    private WithfundManager.OnGetAssetFinishedListener mOnGetAssetFinishedListener = new WithfundManager.OnGetAssetFinishedListener() {
        @Override
        public void onGetAssetFinished(Response response, WithfundGetAsset withfundGetAsset) {
            if (response.isSuccess()) {
                /** 获取成功 */
                mTxtFundingAssets.setText(DataUtils.convertCurrencyFormat(MyWithfundGetAssetActivity.this, withfundGetAsset.getFundingAssets()));
                mTxtStockAmount.setText(DataUtils.convertCurrencyFormat(MyWithfundGetAssetActivity.this, withfundGetAsset.getStockAmount()));
            } else {
                /** 获取失败 */
                AppUtils.handleErrorResponse(MyWithfundGetAssetActivity.this, response);
            }
            // Runs for success and failure alike, so the dialog never stays up after a response.
            mProgressDialog.hide();
        }
    };

    /**
     * 提取资产
     */
    private void getAsset() {
        Map<String, Object> datas = new HashMap<String, Object>();
        datas.put("mainId", mMainId);
        mProgressDialog.show();
        GalnoDexApplication.getWithfundManager().getAsset(datas, mOnGetAssetFinishedListener);
    }
}
