/*
 * Lets the user apply to extend the record whose id comes in the "id" intent extra, by choosing a
 * delay cycle and giving a reason. The init request fills mDelayCycleList and the HTML notice. The
 * cycle button lists each cycle's description in a SingleChoiceDialog; a pick stores that cycle's
 * value in mDelayCycle and shows its description in mTxtCycle. Confirm requires first a chosen
 * cycle, then a non-empty trimmed reason, before sending the id, cycle and reason to
 * WithfundManager. Success finishes the screen; failure hides the shared loading dialog and keeps
 * the screen open.
 */
package com.galnodex.android.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.api.DelayCycle;
import com.galnodex.android.api.Response;
import com.galnodex.android.api.WithfundDelayApply;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.dialog.SingleChoiceDialog;
import com.galnodex.android.manager.WithfundManager;
import com.galnodex.android.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyWithfundDelayApplyActivity extends BaseActivity {
    /**
     * Read from the "id" intent extra (0 if absent), and sent as "id" rather than "mainId".
     */
    private long mWithfundId;
    /**
     * Starts as an empty list in onCreate and is replaced only by a successful init response. If
     * init fails, the list stays empty and the cycle dialog has no items.
     */
    private List<DelayCycle> mDelayCycleList;
    /**
     * Null until the user picks a cycle, and while it is null confirm shows the time hint. After a
     * pick it holds the chosen cycle's getCycle() value as text.
     */
    private String mDelayCycle;
    private TextView mTxtCycle;
    private EditText mEditRemark;
    private TextView mTxtNotice;
    private Dialog mProgressDialog;

    private WithfundManager.OnInitDelayApplyFinishedListener mOnInitDelayApplyFinishedListener = new WithfundManager.OnInitDelayApplyFinishedListener() {
        @Override
        public void onInitDelayApplyFinished(Response response, WithfundDelayApply withfundDelayApply) {
            if (response.isSuccess()) {
                mDelayCycleList = withfundDelayApply.getDelayCycleList();
                mTxtNotice.setText(Html.fromHtml(withfundDelayApply.getNotice()));
            } else {
                AppUtils.handleErrorResponse(MyWithfundDelayApplyActivity.this, response);
            }
            mProgressDialog.hide();
        }
    };

    private View.OnClickListener mBtnBackOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private View.OnClickListener mBtnCycleOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Built fresh on each click from mDelayCycleList, so position i in the dialog matches
            // element i of that list. For example, picking position 1 stores
            // mDelayCycleList.get(1).getCycle() and shows cycleList.get(1).
            final List<String> cycleList = getCycleList();
            SingleChoiceDialog dialog = new SingleChoiceDialog(MyWithfundDelayApplyActivity.this, R.style.custom_animation_dialog);
            dialog.setSingleChoiceItems(cycleList);
            dialog.setOnCompletedListener(new SingleChoiceDialog.OnCompletedListener() {
                @Override
                public void onCompletedFinished(int position) {
                    // A position at or past the list size is ignored, and the previous choice, if
                    // any, stays in place.
                    if (position < cycleList.size()) {
                        mDelayCycle = String.valueOf(mDelayCycleList.get(position).getCycle());
                        mTxtCycle.setText(cycleList.get(position));
                    }
                }
            });
            // Set on the dialog's window before show(), so the list opens at the bottom of the
            // screen.
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.show();
        }
    };

    private View.OnClickListener mBtnConfirmOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The cycle is checked before the reason, so with both missing only the time hint
            // appears.
            if (TextUtils.isEmpty(mDelayCycle)) {
                AppUtils.showToast(MyWithfundDelayApplyActivity.this, R.string.my_withfund_delay_apply_time_hint);
            } else {
                String remark = mEditRemark.getText().toString().trim();
                if (TextUtils.isEmpty(remark)) {
                    AppUtils.showToast(MyWithfundDelayApplyActivity.this, R.string.my_withfund_delay_apply_remark_hint);
                } else {
                    // delayCycle goes out as the text form of the chosen cycle value, and the
                    // reason goes out trimmed under "applyReason".
                    Map<String, Object> datas = new HashMap<String, Object>();
                    datas.put("id", mWithfundId);
                    datas.put("delayCycle", mDelayCycle);
                    datas.put("applyReason", remark);
                    datas.put("osType", "android");
                    mProgressDialog.show();
                    GalnoDexApplication.getWithfundManager().delayApply(datas, mOnDelayApplyFinishedListener);
                }
            }
        }
    };

    private WithfundManager.OnDelayApplyFinishedListener mOnDelayApplyFinishedListener = new WithfundManager.OnDelayApplyFinishedListener() {
        @Override
        public void onDelayApplyFinished(Response response) {
            if (response.isSuccess()) {
                AppUtils.showToast(MyWithfundDelayApplyActivity.this, response.getMessage());
                // No hide() on success: finish() leads to onDestroy, which dismisses the dialog.
                finish();
            } else {
                AppUtils.handleErrorResponse(MyWithfundDelayApplyActivity.this, response);
                // Hidden only on failure, leaving the chosen cycle and the reason in place for a
                // retry.
                mProgressDialog.hide();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_withfund_delay_apply);
        mWithfundId = getIntent().getLongExtra("id", 0l);
        // Created before initDelayApply, so getCycleList has a list to iterate even before, or
        // without, a successful init response.
        mDelayCycleList = new ArrayList<DelayCycle>();
        ImageView btnBack = (ImageView) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(mBtnBackOnClickListener);
        LinearLayout btnCycle = (LinearLayout) findViewById(R.id.btn_cycle);
        btnCycle.setOnClickListener(mBtnCycleOnClickListener);
        Button btnConfirm = (Button) findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(mBtnConfirmOnClickListener);
        mTxtCycle = (TextView) findViewById(R.id.txt_cycle);
        mEditRemark = (EditText) findViewById(R.id.edit_remark);
        mTxtNotice = (TextView) findViewById(R.id.txt_notice);
        mProgressDialog = AppUtils.createLoadingDialog(this);
        // Runs last because the request shows mProgressDialog and its callback writes mTxtNotice,
        // so both must already be assigned.
        initDelayApply();
    }

    @Override
    protected void onDestroy() {
        mProgressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        List<View> viewList = new ArrayList<View>();
        viewList.add(mEditRemark);
        AppUtils.checkNeedHideSoftInput(
                MyWithfundDelayApplyActivity.this, (int) event.getX(), (int) event.getY(), viewList);
        return super.dispatchTouchEvent(event);
    }

    private void initDelayApply() {
        Map<String, Object> datas = new HashMap<String, Object>();
        datas.put("id", mWithfundId);
        mProgressDialog.show();
        GalnoDexApplication.getWithfundManager().initDelayApply(datas, mOnInitDelayApplyFinishedListener);
    }

    /**
     * Maps each DelayCycle to its getDesc() text in list order, and returns an empty list when no
     * cycles are loaded.
     */
    private List<String> getCycleList() {
        List<String> cycleList = new ArrayList<String>();
        for (int i = 0; i < mDelayCycleList.size(); i++) {
            cycleList.add(mDelayCycleList.get(i).getDesc());
        }
        return cycleList;
    }
}
