/*
 * Shows a menu of funding products. Four tappable rows open ProductMonthActivity,
 * ProductDayActivity, ProductFreeActivity and MatchActivity, and each row's description text is
 * filled from product info fetched when the screen is created. onCreate wires the rows and creates
 * the loading dialog before it starts the fetch, so the dialog exists when initSearchProduct shows
 * it. The result listener fills all four descriptions as HTML on success or reports the error on
 * failure, and hides the dialog in both cases.
 */
package com.galnodex.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.api.ProductInfo;
import com.galnodex.android.api.Response;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.manager.WithfundManager;
import com.galnodex.android.util.AppUtils;

public class WithfundActivity extends BaseActivity {

    private TextView mTxtMonthDesc;
    private TextView mTxtDayDesc;
    private TextView mTxtFreeDesc;
    private TextView mTxtMatchDesc;
    private Dialog mProgressDialog;
    private WithfundManager.OnInitSearchProductFinishedListener mOnInitSearchProductFinishedListener = new WithfundManager.OnInitSearchProductFinishedListener() {
        @Override
        public void onInitSearchProductFinished(Response response, ProductInfo productInfo) {
            if (response.isSuccess()) {
                // Each string from ProductInfo is parsed as HTML, so markup in these strings shows
                // as styled text rather than raw tags.
                mTxtMonthDesc.setText(Html.fromHtml(productInfo.getInterest()));
                mTxtDayDesc.setText(Html.fromHtml(productInfo.getManaFee()));
                mTxtFreeDesc.setText(Html.fromHtml(productInfo.getExperience()));
                mTxtMatchDesc.setText(Html.fromHtml(productInfo.getStockMatch()));
            }
            else {
                // On failure the four descriptions keep whatever text the layout gave them.
                AppUtils.handleErrorResponse(WithfundActivity.this, response);
            }

            // Hidden after both branches so the dialog comes down whichever way the request
            // answers. hide keeps it for reuse, and onDestroy dismisses it.
            mProgressDialog.hide();
        }
    };

    private View.OnClickListener mBtnProductMonthOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Each row click starts its screen with a bare intent that carries no extras.
            Intent intent = new Intent(WithfundActivity.this, ProductMonthActivity.class);
            startActivity(intent);
        }
    };

    private View.OnClickListener mBtnProductDayOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(WithfundActivity.this, ProductDayActivity.class);
            startActivity(intent);
        }
    };

    private View.OnClickListener mBtnProductFreeOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(WithfundActivity.this, ProductFreeActivity.class);
            startActivity(intent);
        }
    };

    private View.OnClickListener mBtnProductMatchOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(WithfundActivity.this, MatchActivity.class);
            startActivity(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_withfund);

        //月月盈
        LinearLayout btnProductMonth = (LinearLayout) findViewById(R.id.btn_product_month);
        btnProductMonth.setOnClickListener(mBtnProductMonthOnClickListener);
        //天天盈
        LinearLayout btnProductDay = (LinearLayout) findViewById(R.id.btn_product_day);
        btnProductDay.setOnClickListener(mBtnProductDayOnClickListener);
        //体验金
        LinearLayout btnProductFree = (LinearLayout) findViewById(R.id.btn_product_free);
        btnProductFree.setOnClickListener(mBtnProductFreeOnClickListener);
        //资金捉对
        LinearLayout btnProductMatch = (LinearLayout) findViewById(R.id.btn_match);
        btnProductMatch.setOnClickListener(mBtnProductMatchOnClickListener);

        // Every row uses the same id, txt_desc, so each lookup is made inside its own row. A
        // lookup from the activity would return only the first match.
        mTxtMonthDesc = (TextView) btnProductMonth.findViewById(R.id.txt_desc);
        mTxtDayDesc = (TextView) btnProductDay.findViewById(R.id.txt_desc);
        mTxtFreeDesc = (TextView) btnProductFree.findViewById(R.id.txt_desc);
        mTxtMatchDesc = (TextView) btnProductMatch.findViewById(R.id.txt_desc);

        mProgressDialog = AppUtils.createLoadingDialog(this);

        initSearchProduct();
    }

    @Override
    protected void onDestroy() {
        mProgressDialog.dismiss();

        super.onDestroy();
    }

    /**
     * Shows the loading dialog, then asks WithfundManager for product info, and
     * mOnInitSearchProductFinishedListener fills the descriptions when the answer comes. The
     * method is called only from onCreate, so the descriptions are fetched once per activity
     * instance.
     */
    private void initSearchProduct() {
        mProgressDialog.show();
        GalnoDexApplication.getWithfundManager().initSearchProduct(mOnInitSearchProductFinishedListener);
    }

}
