/*
 * Lets the user ask for an order to be ended by choosing an expected end date and giving a reason.
 * onCreate wires the views, builds one shared loading dialog and at once asks WithfundManager for
 * the notice text through initEndApply. The confirm handler checks the date and the remark, then
 * submits them through endApply. Both requests answer on listener fields, which hide the dialog on
 * failure, and onDestroy dismisses it.
 */
package com.galnodex.android.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.api.Response;
import com.galnodex.android.api.WithfundEndApply;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.dialog.SelectDateDialog;
import com.galnodex.android.manager.WithfundManager;
import com.galnodex.android.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyWithfundEndApplyActivity extends BaseActivity {

    /**
     * Order id read from the "id" extra, 0 when the extra is absent; it is sent as "id" when
     * loading the notice and as "withId" when submitting.
     */
    private long mWithfundId;
    private Dialog mProgressDialog;
    /**
     * Holds the date picked in SelectDateDialog; it stays empty until a date is chosen, and while
     * empty the confirm handler refuses to submit.
     */
    private TextView mTxtTime;
    private EditText mEditRemark;
    private TextView mTxtNotice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_withfund_end_apply);

        /** 获取参数 */
        mWithfundId = getIntent().getLongExtra("id", 0);

        ImageView btnBack = (ImageView) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(mBtnBackOnClickListener);

        LinearLayout btnTime = (LinearLayout) findViewById(R.id.btn_time);
        btnTime.setOnClickListener(mBtnTimeOnClickListener);

        Button btnConfirm = (Button) findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(mBtnConfirmOnClickListener);

        mTxtTime = (TextView) findViewById(R.id.txt_time);

        mEditRemark = (EditText) findViewById(R.id.edit_remark);

        mTxtNotice = (TextView) findViewById(R.id.txt_notice);

        // One dialog serves both requests: it is shown before each call and hidden or dismissed
        // afterwards.
        mProgressDialog = AppUtils.createLoadingDialog(this);

        // Runs only after every view is found, because its callback writes into mTxtNotice and
        // hides mProgressDialog.
        initEndApply();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here also covers a successful submission, which calls finish() without hiding
        // the dialog first.
        mProgressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        List<View> viewList = new ArrayList<View>();
        viewList.add(mEditRemark);
        // Every touch first passes its coordinates and a list holding only the remark field to
        // AppUtils; the normal dispatch still runs afterwards, so no touch is consumed here.
        AppUtils.checkNeedHideSoftInput(this, (int) event.getX(), (int) event.getY(), viewList);
        return super.dispatchTouchEvent(event);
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
     * 选择时间
     */
    private OnClickListener mBtnTimeOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            SelectDateDialog dialog = new SelectDateDialog(MyWithfundEndApplyActivity.this, R.style.custom_animation_dialog);
            dialog.setOnCompletedListener(new SelectDateDialog.OnCompletedListener() {
                @Override
                public void onCompletedFinished(String date) {
                    /** 显示所选日期 */
                    mTxtTime.setText(date);
                }
            });
            // Gravity is set before show(), so the picker opens anchored to the bottom of the
            // screen.
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.show();
        }
    };

    /**
     * 确认
     */
    private OnClickListener mBtnConfirmOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            String time = mTxtTime.getText().toString().trim();
            // The date is checked before the remark, so when both are empty only the date hint is
            // toasted.
            if (TextUtils.isEmpty(time)) {
                AppUtils.showToast(MyWithfundEndApplyActivity.this, R.string.my_withfund_end_apply_time_hint);
            } else {
                String remark = mEditRemark.getText().toString().trim();
                if (TextUtils.isEmpty(remark)) {
                    AppUtils.showToast(MyWithfundEndApplyActivity.this, R.string.my_withfund_end_apply_remark_hint);
                } else {
                    /** 提交 */
                    Map<String, Object> datas = new HashMap<String, Object>();
                    // The date is sent exactly as the text that onCompletedFinished wrote into
                    // mTxtTime, trimmed, and the remark trimmed of surrounding spaces.
                    datas.put("withId", mWithfundId);
                    datas.put("gmtExceptEnd", time);
                    datas.put("applyReason", remark);
                    datas.put("osType", "android");
                    mProgressDialog.show();
                    GalnoDexApplication.getWithfundManager().endApply(datas, mOnEndApplyFinishedListener);
                }
            }
        }
    };

    /**
     * 异步申请停止后无条件发放结束回调
     */
    private WithfundManager.OnEndApplyFinishedListener mOnEndApplyFinishedListener = new WithfundManager.OnEndApplyFinishedListener() {
        @Override
        public void onEndApplyFinished(Response response) {
            // On success the server's own message is toasted and the screen closes; on failure it
            // stays open with the entered date and remark, so the user can submit again.
            if (response.isSuccess()) {
                /** 提交成功 */
                AppUtils.showToast(MyWithfundEndApplyActivity.this, response.getMessage());
                finish();
            } else {
                /** 提交失败 */
                AppUtils.handleErrorResponse(MyWithfundEndApplyActivity.this, response);
                mProgressDialog.hide();
            }
        }
    };

    /**
     * 异步初始化申请停止后无条件发放回调
     */
    private WithfundManager.OnInitEndApplyFinishedListener mOnInitEndApplyFinishedListener = new WithfundManager.OnInitEndApplyFinishedListener() {
        @Override
        public void onInitEndApplyFinished(Response response, WithfundEndApply withfundEndApply) {
            if (response.isSuccess()) {
                // The notice arrives as HTML markup and is rendered as styled text instead of raw
                // tags.
                mTxtNotice.setText(Html.fromHtml(withfundEndApply.getNotice()));
            } else {
                /** 加载失败 */
                AppUtils.handleErrorResponse(MyWithfundEndApplyActivity.this, response);
            }
            // Hidden on both branches, so a failed load does not leave the dialog covering the
            // screen.
            mProgressDialog.hide();
        }
    };

    /**
     * 初始化申请停止后无条件发放
     */
    private void initEndApply() {
        Map<String, Object> datas = new HashMap<String, Object>();
        datas.put("id", mWithfundId);
        mProgressDialog.show();
        GalnoDexApplication.getWithfundManager().initEndApply(datas, mOnInitEndApplyFinishedListener);
    }
}
