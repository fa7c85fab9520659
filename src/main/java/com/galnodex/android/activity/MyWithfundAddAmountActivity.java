/*
 * Lets the user ask to add an amount, with a profit figure and a remark, to the record whose id
 * comes in the "id" intent extra. onCreate shows the loading dialog and requests initial data from
 * WithfundManager, and the callback shows the returned notice as HTML. The confirm handler checks
 * the three fields in order, stops at the first empty one with a hint toast, and otherwise sends
 * the values and the id to WithfundManager. The submit callback finishes the screen on success or
 * hides the dialog on failure, and onDestroy dismisses the one loading dialog that both requests
 * share.
 */
package com.galnodex.android.activity;

import android.app.Dialog;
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
import com.galnodex.android.api.WithfundAddWithAmount;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.manager.WithfundManager;
import com.galnodex.android.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyWithfundAddAmountActivity extends BaseActivity {
    /**
     * Read from the "id" intent extra, and 0 when the extra is absent. Both the init request and
     * the submit request send it as "mainId".
     */
    private long mMainId;
    private EditText mEditProfit;
    private EditText mEditAmount;
    private EditText mEditRemark;
    private TextView mTxtNotice;
    /**
     * Created once in onCreate and reused by both requests. hide() between requests keeps it for
     * reuse, and onDestroy dismisses it for good.
     */
    private Dialog mProgressDialog;

    private WithfundManager.OnInitAddWithAmountFinishedListener mOnInitAddWithAmountFinishedListener = new WithfundManager.OnInitAddWithAmountFinishedListener() {
        @Override
        public void onInitAddWithAmountFinished(Response response, WithfundAddWithAmount withfundAddWithAmount) {
            if (response.isSuccess()) {
                mTxtNotice.setText(Html.fromHtml(withfundAddWithAmount.getNotice()));
            } else {
                AppUtils.handleErrorResponse(MyWithfundAddAmountActivity.this, response);
            }
            // Hidden on both outcomes, because nothing else waits on the init request.
            mProgressDialog.hide();
        }
    };

    private View.OnClickListener mBtnBackOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private View.OnClickListener mBtnConfirmOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each field is trimmed before the emptiness check, so input of only spaces counts as
            // empty. Only the first empty field, checked in the order profit, amount, remark, gets
            // a toast, and nothing is sent.
            String profit = mEditProfit.getText().toString().trim();
            if (TextUtils.isEmpty(profit)) {
                AppUtils.showToast(MyWithfundAddAmountActivity.this, R.string.my_withfund_add_amount_profit_hint);
            } else {
                String amount = mEditAmount.getText().toString().trim();
                if (TextUtils.isEmpty(amount)) {
                    AppUtils.showToast(MyWithfundAddAmountActivity.this, R.string.my_withfund_add_amount_amount_hint);
                } else {
                    String remark = mEditRemark.getText().toString().trim();
                    if (TextUtils.isEmpty(remark)) {
                        AppUtils.showToast(MyWithfundAddAmountActivity.this, R.string.my_withfund_add_amount_remark_hint);
                    } else {
                        // Profit and amount go out as trimmed text under "profitStr" and
                        // "addAmountStr". No number parsing or range check happens here.
                        Map<String, Object> datas = new HashMap<String, Object>();
                        datas.put("mainId", mMainId);
                        datas.put("profitStr", profit);
                        datas.put("addAmountStr", amount);
                        datas.put("remark", remark);
                        datas.put("osType", "android");
                        // Shown before the call so it covers the wait, and the submit callback is
                        // the only place that hides it again.
                        mProgressDialog.show();
                        GalnoDexApplication.getWithfundManager().addWithAmount(datas, mOnAddWithAmountFinishedListener);
                    }
                }
            }
        }
    };

    private WithfundManager.OnAddWithAmountFinishedListener mOnAddWithAmountFinishedListener = new WithfundManager.OnAddWithAmountFinishedListener() {
        @Override
        public void onAddWithAmountFinished(Response response) {
            if (response.isSuccess()) {
                AppUtils.showToast(MyWithfundAddAmountActivity.this, response.getMessage());
                // No hide() here: finish() leads to onDestroy, which dismisses the dialog.
                finish();
            } else {
                AppUtils.handleErrorResponse(MyWithfundAddAmountActivity.this, response);
                // Hidden only on failure, which leaves the screen and its input open so the user
                // can resubmit.
                mProgressDialog.hide();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_withfund_add_amount);
        mMainId = getIntent().getLongExtra("id", 0l);
        ImageView btnBack = (ImageView) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(mBtnBackOnClickListener);
        Button btnConfirm = (Button) findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(mBtnConfirmOnClickListener);
        mEditProfit = (EditText) findViewById(R.id.edit_profit);
        mEditAmount = (EditText) findViewById(R.id.edit_amount);
        mEditRemark = (EditText) findViewById(R.id.edit_remark);
        mTxtNotice = (TextView) findViewById(R.id.txt_notice);
        mProgressDialog = AppUtils.createLoadingDialog(this);
        // Runs last because the request shows mProgressDialog and its callback writes mTxtNotice,
        // so both must already be assigned.
        initAddWithAmount();
    }

    @Override
    protected void onDestroy() {
        mProgressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        List<View> viewList = new ArrayList<View>();
        viewList.add(mEditProfit);
        viewList.add(mEditAmount);
        viewList.add(mEditRemark);
        // Every touch, before normal dispatch, passes its coordinates (cast to int) and the three
        // edit fields to AppUtils.checkNeedHideSoftInput.
        AppUtils.checkNeedHideSoftInput(
                MyWithfundAddAmountActivity.this, (int) event.getX(), (int) event.getY(), viewList);
        return super.dispatchTouchEvent(event);
    }

    private void initAddWithAmount() {
        Map<String, Object> datas = new HashMap<String, Object>();
        datas.put("mainId", mMainId);
        mProgressDialog.show();
        GalnoDexApplication.getWithfundManager().initAddWithAmount(datas, mOnInitAddWithAmountFinishedListener);
    }
}
