/*
 * Shows the free trial product. On creation it fetches its figures from the server, fills the
 * amount, deposit and total fields, and switches between the not-yet-experienced and experienced
 * layouts. The screen also links to the month and day products and the limit-stock list.
 * Confirming requires login and submits an order carrying only the FREE product id; on success it
 * stores the order and opens the confirmation screen. The loading dialog is shown at each request
 * and hidden in its callback.
 */
package com.galnodex.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.api.ProductFree;
import com.galnodex.android.api.ProductOrder;
import com.galnodex.android.api.Response;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.constant.ProductType;
import com.galnodex.android.manager.WithfundManager;
import com.galnodex.android.util.AppUtils;
import com.galnodex.android.util.DataUtils;

import java.util.HashMap;
import java.util.Map;

public class ProductFreeActivity extends BaseActivity {
    private TextView mTxtAmount;
    private TextView mTxtDeposit;
    private TextView mTxtTotalAmount;
    private TextView mTxtTime;
    private TextView mTxtDayDesc;
    private TextView mTxtMonthDesc;
    private TextView mTxtSaleDesc;
    /**
     * Shown only while the user has not yet experienced the free product; mLayoutExperienced is
     * its exact opposite.
     */
    private LinearLayout mLayoutUnexperience;
    private LinearLayout mLayoutExperienced;

    private Dialog mProgressDialog;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_free);

        ImageView btnBack = (ImageView) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(mBtnBackOnClickListener);

        TextView btnLimit = (TextView) findViewById(R.id.btn_limit);
        btnLimit.setOnClickListener(mBtnLimitOnClickListener);

        mTxtAmount = (TextView) findViewById(R.id.txt_amount);
        mTxtDeposit = (TextView) findViewById(R.id.txt_deposit);
        mTxtTotalAmount = (TextView) findViewById(R.id.txt_total_amount);
        mTxtTime = (TextView) findViewById(R.id.txt_time);
        mTxtSaleDesc = (TextView) findViewById(R.id.txt_sale_desc);
        mLayoutUnexperience = (LinearLayout) findViewById(R.id.layout_unexperience);
        mLayoutExperienced = (LinearLayout) findViewById(R.id.layout_experienced);

        LinearLayout btnProductMonth = (LinearLayout) findViewById(R.id.btn_product_month);
        btnProductMonth.setOnClickListener(mBtnProductMonthOnClickListener);

        LinearLayout btnProductDay = (LinearLayout) findViewById(R.id.btn_product_day);
        btnProductDay.setOnClickListener(mBtnProductDayOnClickListener);

        // Both product buttons contain a view with id txt_desc, so each lookup is scoped to its
        // own button layout to get the right one.
        mTxtMonthDesc = (TextView) btnProductMonth.findViewById(R.id.txt_desc);
        mTxtDayDesc = (TextView) btnProductDay.findViewById(R.id.txt_desc);

        Button btnConfirm = (Button) findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(mBtnConfirmOnClickListener);

        mProgressDialog = AppUtils.createLoadingDialog(this);

        // The fetch starts immediately; the text fields stay as laid out until the callback fills
        // them.
        getProductFree();
    }

    protected void onDestroy() {
        // Dismissing here keeps the loading dialog from outliving the activity's window.
        mProgressDialog.dismiss();

        super.onDestroy();
    }

    private void getProductFree() {
        mProgressDialog.show();
        GalnoDexApplication.getWithfundManager()
                .getProductFree(mOnGetProductFreeFinishedListener);
    }

    //region btn back listener
    private View.OnClickListener mBtnBackOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            finish();
        }
    };
    //endregion

    //region btn limit listener
    private View.OnClickListener mBtnLimitOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            Intent intent = new Intent(ProductFreeActivity.this, LimitStockActivity.class);
            startActivity(intent);
        }
    };
    //endregion

    //region btn product month listener
    private View.OnClickListener mBtnProductMonthOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            Intent intent = new Intent(ProductFreeActivity.this, ProductMonthActivity.class);
            startActivity(intent);
        }
    };
    //endregion

    //region btn product day listener
    private View.OnClickListener mBtnProductDayOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            Intent intent = new Intent(ProductFreeActivity.this, ProductDayActivity.class);
            startActivity(intent);
        }
    };
    //endregion

    //region btn confirm listener
    private View.OnClickListener mBtnConfirmOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Unlike the day product, no amount is validated. After login the request needs only
            // the FREE product id.
            if (!GalnoDexApplication.getConfigManager().isLogined()) {
                Intent intent = new Intent(ProductFreeActivity.this, LoginActivity.class);
                startActivity(intent);
            } else {
                Map<String, Object> datas = new HashMap<String, Object>();
                datas.put("productId", ProductType.FREE);

                // Stays visible until the confirm callback hides it on either outcome.
                mProgressDialog.show();
                GalnoDexApplication.getWithfundManager()
                        .confirmProductOrder(datas, mOnConfirmProductOrderFinishedListener);
            }
        }
    };
    //endregion

    //region confirm product order listener
    private WithfundManager.OnConfirmProductOrderFinishedListener mOnConfirmProductOrderFinishedListener =
            new WithfundManager.OnConfirmProductOrderFinishedListener() {
                public void onConfirmProductOrderFinished(Response response, ProductOrder result) {
                    if (response.isSuccess()) {
                        // The order is stored as the application param "productOrder" before the
                        // confirmation screen starts.
                        GalnoDexApplication.getInstance().setParam("productOrder", result);

                        Intent intent = new Intent(ProductFreeActivity.this, WithfundConfirmActivity.class);
                        startActivity(intent);
                    } else {
                        AppUtils.handleErrorResponse(ProductFreeActivity.this, response);
                    }

                    mProgressDialog.hide();
                }
            };
    //endregion

    //region product free service listener
    private WithfundManager.OnGetProductFreeFinishedListener mOnGetProductFreeFinishedListener =
            new WithfundManager.OnGetProductFreeFinishedListener() {
                public void onGetProductFreeFinished(Response response, ProductFree result) {
                    if (response.isSuccess()) {
                        // Server amounts are formatted directly with the context-taking currency
                        // formatter, without any scaling.
                        mTxtAmount.setText(DataUtils.convertCurrencyFormat(ProductFreeActivity.this,
                                result.getWithAmount()));
                        mTxtDeposit.setText(DataUtils.convertCurrencyFormat(ProductFreeActivity.this,
                                result.getDeposit()));
                        mTxtTotalAmount.setText(DataUtils.convertCurrencyFormat(ProductFreeActivity.this,
                                result.getTotalAmount()));
                        // The trial duration is fixed at 2 days here rather than coming from the
                        // response.
                        mTxtTime.setText(getString(R.string.day_number, 2));
                        mTxtSaleDesc.setText(Html.fromHtml(result.getSaleNotice()));
                        mTxtMonthDesc.setText(R.string.withfund_month_short_desc);
                        // Only the day description takes a value from the response, the day
                        // product's leverage level; the month text is fixed.
                        mTxtDayDesc.setText(getString(R.string.withfund_day_short_desc, result.getDayWithLevel()));

                        // The two layouts are toggled from the same flag so exactly one of them is
                        // visible after a successful load.
                        mLayoutUnexperience.setVisibility(result.getHasExperienced() ? View.GONE : View.VISIBLE);
                        mLayoutExperienced.setVisibility(result.getHasExperienced() ? View.VISIBLE : View.GONE);
                    } else {
                        AppUtils.handleErrorResponse(ProductFreeActivity.this, response);
                    }

                    // Hidden on both success and failure so the loading dialog never stays up
                    // after the response.
                    mProgressDialog.hide();
                }
            };
    //endregion
}
