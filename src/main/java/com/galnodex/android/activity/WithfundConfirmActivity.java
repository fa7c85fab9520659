/*
 * Shows a confirmation screen for a product order that the previous screen stored in the
 * application under "productOrder", then submits it. onCreate fills the summary views from that
 * order once; two bottom choice dialogs set mAccountIndex and mCouponIndex, where 0 means "new
 * account" or "no coupon" and k means entry k-1 of the order's lists. The confirm button runs
 * saveProductOrder, which builds the request map from the order, the edit fields and both indexes,
 * sends it through the withfund manager and waits for mOnSaveProductOrderFinishedListener. On
 * success the listener opens the success screen and closes this one; on failure it reports the
 * error and hides the progress dialog.
 */
package com.galnodex.android.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.api.MemberGift;
import com.galnodex.android.api.ProductOrder;
import com.galnodex.android.api.Response;
import com.galnodex.android.api.WithMain;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.constant.WithfundModel;
import com.galnodex.android.dialog.SingleChoiceDialog;
import com.galnodex.android.manager.WithfundManager;
import com.galnodex.android.util.AppUtils;
import com.galnodex.android.util.DataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithfundConfirmActivity extends BaseActivity {

    /**
     * Read from the application in onCreate and used by every later method, so it must be stored
     * there before this activity starts.
     */
    private ProductOrder mProductOrder;
    /**
     * Created once in onCreate, shown before each save request, hidden on a failed response and
     * dismissed in onDestroy.
     */
    private Dialog mProgressDialog;

    /**
     * Position in the account dialog list: 0 is the "create new account" row, and k > 0 is
     * getWithMainList().get(k - 1), so 2 picks the second existing account.
     */
    private int mAccountIndex = 0;
    /**
     * Position in the coupon dialog list: 0 is "do not use coupon", and k > 0 is
     * getMemberGiftList().get(k - 1).
     */
    private int mCouponIndex = 0;

    private TextView mTxtAmount;
    private TextView mTxtDeposit;
    private TextView mTxtCycle;
    private TextView mTxtPayFee;
    private TextView mTxtManaFee;
    private TextView mTxtTotalAmount;
    private TextView mTxtWarningAmount;
    private TextView mTxtCloseAmount;
    private TextView mTxtAccount;
    private TextView mTxtCoupon;

    private LinearLayout mLayoutPayFee;
    private LinearLayout mLayoutManaFee;
    private LinearLayout mLayoutName;

    private EditText mEditName;
    private EditText mEditMemo;

    private CheckBox mCheckAccept;

    private View.OnClickListener mBtnBackOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * The dialog list is rebuilt on each tap; its index is accepted only if it lies inside that
     * list, and the name field stays visible only for the new-account row, since a name is sent
     * only then.
     */
    private View.OnClickListener mBtnAccountOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final List<String> withMainDescList = getWithMainDescList();
            SingleChoiceDialog dialog = new SingleChoiceDialog(WithfundConfirmActivity.this,
                    R.style.custom_animation_dialog);
            dialog.setSingleChoiceItems(withMainDescList);
            dialog.setOnCompletedListener(new SingleChoiceDialog.OnCompletedListener() {
                @Override
                public void onCompletedFinished(int index) {
                    if (index < withMainDescList.size()) {
                        mAccountIndex = index;
                        mLayoutName.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
                        mTxtAccount.setText(withMainDescList.get(index));
                    }
                }
            });
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.show();
        }
    };

    /**
     * Same pattern as the account chooser, but it only records the coupon index and label.
     */
    private View.OnClickListener mBtnCouponOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final List<String> memberGiftList = getMemberGiftDescList();
            SingleChoiceDialog dialog = new SingleChoiceDialog(WithfundConfirmActivity.this,
                    R.style.custom_animation_dialog);
            dialog.setSingleChoiceItems(memberGiftList);
            dialog.setOnCompletedListener(new SingleChoiceDialog.OnCompletedListener() {
                @Override
                public void onCompletedFinished(int index) {
                    if (index < memberGiftList.size()) {
                        mCouponIndex = index;
                        mTxtCoupon.setText(memberGiftList.get(index));
                    }
                }
            });
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.show();
        }
    };

    private View.OnClickListener mBtnProtocolOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(WithfundConfirmActivity.this, WebActivity.class);
            intent.putExtra("url", "https://app.withfund.example/financial/fin_contract.json");
            intent.putExtra("title", getString(R.string.loan_financial_protocol));
            startActivity(intent);
        }
    };

    private View.OnClickListener mBtnConfirmOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            saveProductOrder();
        }
    };

    /**
     * The failure path hides the progress dialog so the user can retry; the success path needs no
     * hide because finish() runs and onDestroy dismisses it.
     */
    private WithfundManager.OnSaveProductOrderFinishedListener mOnSaveProductOrderFinishedListener = new WithfundManager.OnSaveProductOrderFinishedListener() {
        @Override
        public void onSaveProductOrderFinished(Response response) {
            if (response.isSuccess()) {
                Intent intent = new Intent(WithfundConfirmActivity.this, WithfundSuccessActivity.class);
                startActivity(intent);
                finish();
            } else {
                AppUtils.handleErrorResponse(WithfundConfirmActivity.this, response);
                mProgressDialog.hide();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withfund_confirm);

        // Cast without a check, so the stored object must be a ProductOrder.
        mProductOrder = (ProductOrder) GalnoDexApplication.getInstance().getParam("productOrder");

        ImageView btnBack = (ImageView) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(mBtnBackOnClickListener);

        LinearLayout btnAccount = (LinearLayout) findViewById(R.id.btn_account);
        btnAccount.setOnClickListener(mBtnAccountOnClickListener);

        LinearLayout btnCoupon = (LinearLayout) findViewById(R.id.btn_coupon);
        btnCoupon.setOnClickListener(mBtnCouponOnClickListener);

        TextView btnProtocol = (TextView) findViewById(R.id.btn_protocol);
        btnProtocol.setOnClickListener(mBtnProtocolOnClickListener);

        Button btnConfirm = (Button) findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(mBtnConfirmOnClickListener);

        TextView txtName = (TextView) findViewById(R.id.txt_name);
        txtName.setText(DataUtils.getWithfundConfirmName(mProductOrder.getProductId()));

        mTxtAmount = (TextView) findViewById(R.id.txt_amount);
        mTxtDeposit = (TextView) findViewById(R.id.txt_deposit);
        mTxtCycle = (TextView) findViewById(R.id.txt_cycle);
        mTxtPayFee = (TextView) findViewById(R.id.txt_pay_fee);
        mTxtManaFee = (TextView) findViewById(R.id.txt_mana_fee);
        mLayoutPayFee = (LinearLayout) findViewById(R.id.layout_pay_fee);
        mLayoutManaFee = (LinearLayout) findViewById(R.id.layout_mana_fee);
        mTxtTotalAmount = (TextView) findViewById(R.id.txt_total_amount);
        mTxtWarningAmount = (TextView) findViewById(R.id.txt_warning_amount);
        mTxtCloseAmount = (TextView) findViewById(R.id.txt_close_amount);
        mTxtAccount = (TextView) findViewById(R.id.txt_account);
        mLayoutName = (LinearLayout) findViewById(R.id.layout_name);
        mEditName = (EditText) findViewById(R.id.edit_name);
        mEditMemo = (EditText) findViewById(R.id.edit_memo);
        mTxtCoupon = (TextView) findViewById(R.id.txt_coupon);
        mCheckAccept = (CheckBox) findViewById(R.id.check_accept);

        // Default labels match the initial indexes of 0, so the screen starts on "new account" and
        // "no coupon".
        mTxtAccount.setText(R.string.create_new_account);
        mTxtCoupon.setText(R.string.do_not_use_coupon);

        mEditName.setText(mProductOrder.getWithNick());
        mTxtAmount.setText(DataUtils.convertCurrencyFormat(this, mProductOrder.getApplyAmount()));
        mTxtDeposit.setText(DataUtils.convertCurrencyFormat(this, mProductOrder.getDeposit()));

        // Interest orders show the cycle in months and a pay-fee row; every other model shows it
        // in days and a management-fee row, which holds the amount only for the MANA_FEE model and
        // the "free" text otherwise.
        boolean isInterest = TextUtils.equals(mProductOrder.getWithModel(), WithfundModel.INTEREST);
        boolean isManaFee = TextUtils.equals(mProductOrder.getWithModel(), WithfundModel.MANA_FEE);
        mTxtCycle.setText(getString(isInterest ? R.string.month_number : R.string.day_number, mProductOrder.getWithCycle()));
        mLayoutPayFee.setVisibility(isInterest ? View.VISIBLE : View.GONE);
        mLayoutManaFee.setVisibility(isInterest ? View.GONE : View.VISIBLE);
        mTxtPayFee.setText(getString(R.string.month_rate_number, String.valueOf(mProductOrder.getInterestRate())));
        String manaFee = DataUtils.convertCurrencyFormat(this, mProductOrder.getManaAmount());
        mTxtManaFee.setText(isManaFee ? manaFee : getString(R.string.free));
        // The total is the applied amount plus the deposit, so an apply amount of 5000 and a
        // deposit of 1000 display as 6000 after formatting.
        mTxtTotalAmount.setText(DataUtils.convertCurrencyFormat(this, mProductOrder.getApplyAmount() + mProductOrder.getDeposit()));
        mTxtWarningAmount.setText(DataUtils.convertCurrencyFormat(this, mProductOrder.getWarningAmount()));
        mTxtCloseAmount.setText(DataUtils.convertCurrencyFormat(this, mProductOrder.getCloseAmount()));

        mProgressDialog = AppUtils.createLoadingDialog(this);
    }

    @Override
    protected void onDestroy() {
        mProgressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Hands the touch position and both edit fields to AppUtils.checkNeedHideSoftInput first, then
     * dispatches as usual, so the touch still reaches its target view.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        List<View> viewList = new ArrayList<View>();
        viewList.add(mEditName);
        viewList.add(mEditMemo);
        AppUtils.checkNeedHideSoftInput(this, (int) ev.getX(), (int) ev.getY(), viewList);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Row 0 is the new-account option and row i + 1 describes existing account i, which keeps the
     * offset used in saveProductOrder; the transfer account is appended only when it is not empty.
     */
    private List<String> getWithMainDescList() {
        List<String> withMainDescList = new ArrayList<String>();
        withMainDescList.add(getString(R.string.create_new_account));
        for (int i = 0; i < mProductOrder.getWithMainList().size(); i++) {
            WithMain withMain = mProductOrder.getWithMainList().get(i);
            String withNick = withMain.getWithNick();
            String transAccount = withMain.getTransAccount();
            StringBuilder builder = new StringBuilder(withNick);
            if (!TextUtils.isEmpty(transAccount)) {
                builder.append(" - ").append(transAccount);
            }
            withMainDescList.add(builder.toString());
        }

        return withMainDescList;
    }

    /**
     * Each coupon row is the formatted gift value followed by the gift name, placed one row below
     * its position in the member gift list.
     */
    private List<String> getMemberGiftDescList() {
        List<String> memberGiftList = new ArrayList<String>();
        memberGiftList.add(getString(R.string.do_not_use_coupon));
        for (int i = 0; i < mProductOrder.getMemberGiftList().size(); i++) {
            MemberGift memberGift = mProductOrder.getMemberGiftList().get(i);
            String giftValue = DataUtils.convertCurrencyFormat(WithfundConfirmActivity.this, memberGift.getGiftValue());
            memberGiftList.add(giftValue + memberGift.getGiftName());
        }
        return memberGiftList;
    }

    /**
     * Nothing is sent until the protocol box is checked; otherwise a toast is shown and the method
     * returns.
     */
    private void saveProductOrder() {
        if (!mCheckAccept.isChecked()) {
            AppUtils.showToast(WithfundConfirmActivity.this, R.string.finanical_protocol_tip);
            return;
        }
        String name = mEditName.getText().toString().trim();
        String memo = mEditMemo.getText().toString().trim();
        final Map<String, Object> datas = new HashMap<String, Object>();
        datas.put("productId", mProductOrder.getProductId());
        datas.put("withCycle", mProductOrder.getWithCycle());
        datas.put("withLever", mProductOrder.getWithLevel());
        // The applied amount is divided by 100 before sending, so 500000 is sent as 5000.
        datas.put("applyAmountStr", mProductOrder.getApplyAmount() / 100L);
        datas.put("withModel", mProductOrder.getWithModel());
        datas.put("memo", memo);

        // The new-account case sends the typed name as withNick, while an existing account sends
        // its id as mainId, found at index mAccountIndex - 1.
        if (mAccountIndex == 0) {
            datas.put("withNick", name);
        }
        if (mAccountIndex > 0) {
            List<WithMain> withMainList = mProductOrder.getWithMainList();
            datas.put("mainId", withMainList.get(mAccountIndex - 1).getId());
        }
        // A coupon id is added only when a real coupon row is chosen, so index 0 leaves
        // memberGiftId out of the request.
        if (mCouponIndex > 0) {
            List<MemberGift> memberGiftList = mProductOrder.getMemberGiftList();
            datas.put("memberGiftId", memberGiftList.get(mCouponIndex - 1).getMemberGiftId());
        }
        datas.put("osType", "android");
        // A new account needs an extra confirmation dialog; cancel does nothing, so the progress
        // dialog and request start only from the positive button.
        if (mAccountIndex == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.ask_withfund_new_account));
            builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mProgressDialog.show();
                    GalnoDexApplication.getWithfundManager().saveProductOrder(datas, mOnSaveProductOrderFinishedListener);
                }
            });
            builder.setNeutralButton(R.string.cancel, null);
            builder.create().show();
        } else {
            mProgressDialog.show();
            GalnoDexApplication.getWithfundManager().saveProductOrder(datas, mOnSaveProductOrderFinishedListener);
        }
    }

}
