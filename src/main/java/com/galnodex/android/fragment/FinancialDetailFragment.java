/*
 * Shows one financial product, loaded by the id in the fragment arguments, and lets the user enter
 * a purchase amount and pick a coupon. getFinancialDetail asks LoanManager, and the reply listener
 * fills the figures and replaces mFinancialDetail. Each edit of the amount and each coupon choice
 * runs updateActualPayment, which subtracts the chosen gift's value from the amount and shows the
 * result. The coupon picker list puts a no-coupon entry at index 0, so mCouponIndex n refers to
 * gift n-1. Until the reply arrives, an empty placeholder detail keeps the picker and the payment
 * sum working with no coupons.
 */
package com.galnodex.android.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.activity.ChargeActivity;
import com.galnodex.android.activity.WebActivity;
import com.galnodex.android.api.FinancialDetail;
import com.galnodex.android.api.MemberGift;
import com.galnodex.android.api.Response;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.dialog.SingleChoiceDialog;
import com.galnodex.android.manager.LoanManager;
import com.galnodex.android.util.AppUtils;
import com.galnodex.android.util.DataUtils;
import com.galnodex.android.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FinancialDetailFragment extends BaseFragment {
    private TextView mTxtName;
    private TextView mTxtProductAmount;
    private TextView mTxtYearInterest;
    private TextView mTxtServiceMode;
    private TextView mTxtPayInterest;
    private TextView mTxtLoanPeriod;
    private TextView mTxtPercent;
    private TextView mTxtFundsAmount;
    private TextView mTxtUnitPrice;
    private TextView mTxtCanBuy;
    private TextView mTxtCurrentBalance;
    private TextView mTxtActualPayment;
    private LinearLayout mLayoutOperate;
    private TextView mTxtAsset;
    private TextView mTxtAmount;
    private TextView mTxtDeposit;
    private TextView mTxtCoupon;
    private EditText mEditAmount;
    private TextView mBtnCharge;

    private long mFinancialId;
    /**
     * Never null: onCreate sets an empty placeholder with an empty gift list, and only a
     * successful reply replaces it.
     */
    private FinancialDetail mFinancialDetail;
    private Dialog mProgressDialog;
    /**
     * Index into the picker list, not into the gift list: 0 means no coupon and n means gift n-1.
     */
    private int mCouponIndex = 0;
    private LoanManager.OnGetFinancialDetailFinishedListener mOnGetFinancialDetailFinishedListener =
            new LoanManager.OnGetFinancialDetailFinishedListener() {
        @Override
        public void onGetFinancialDetailFinished(Response response, FinancialDetail financialDetail) {
            // A reply that comes after the user has left finds no screen to fill.
            if (getActivity() == null) {
                return;
            }
            if (response.isSuccess()) {
                // From here on, the picker and the payment sum read their coupons from the
                // server's gift list.
                mFinancialDetail = financialDetail;
                mTxtName.setText(financialDetail.getName());
                mTxtProductAmount.setText(DataUtils.convertCurrencyFormat(getActivity(), financialDetail.getProductAmount()));
                mTxtYearInterest.setText(getString(R.string.percent_number, financialDetail.getYearInterest()));
                mTxtServiceMode.setText(R.string.loan_advance_interest);
                mTxtPayInterest.setText(DataUtils.convertCurrencyFormat(getActivity(), financialDetail.getProductPerPayInterest()));
                mTxtLoanPeriod.setText(financialDetail.getLoanPeriodDesc());
                mTxtPercent.setText(getString(R.string.percent_number, financialDetail.getHasPercent()));
                mTxtFundsAmount.setText(DataUtils.convertCurrencyFormat(getActivity(), financialDetail.getHasFundsAmount()));
                // A constant 100 run through the same formatter as the server amounts, not a value
                // from the reply.
                mTxtUnitPrice.setText(DataUtils.convertCurrencyFormat(getActivity(), 100L));
                mTxtCanBuy.setText(DataUtils.convertCurrencyFormat(getActivity(), financialDetail.getMostBuy()));
                // The top-up button shows only when the buyable amount is 0 or less, and then
                // leads to ChargeActivity.
                mBtnCharge.setVisibility(financialDetail.getMostBuy() > 0 ? View.GONE : View.VISIBLE);
                mTxtCurrentBalance.setText(DataUtils.convertCurrencyFormat(getActivity(), financialDetail.getAvaliableBalance()));
                // The purchase controls are hidden once hasFundsAmount is 0 or below.
                mLayoutOperate.setVisibility(financialDetail.getHasFundsAmount() <= 0 ? View.GONE : View.VISIBLE);
                mTxtAsset.setText(DataUtils.convertCurrencyFormat(getActivity(), financialDetail.getAsset()));
                mTxtAmount.setText(DataUtils.convertCurrencyFormat(getActivity(), financialDetail.getActualAmount()));
                mTxtDeposit.setText(DataUtils.convertCurrencyFormat(getActivity(), financialDetail.getDeposit()));
            } else {
                AppUtils.handleErrorResponse(getActivity(), response);
            }
            // Hidden after both success and failure, so the spinner never stays up after a reply.
            mProgressDialog.hide();
        }
    };

    private View.OnClickListener mBtnChargeOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Starts ChargeActivity with no extras, and this screen does not wait for a result
            // from it.
            Intent intent = new Intent(getActivity(), ChargeActivity.class);
            startActivity(intent);
        }
    };

    private TextWatcher mEditAmountTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every change, including clearing the field, recomputes the payment with the current
            // coupon.
            updateActualPayment();
        }
    };

    private View.OnClickListener mBtnCouponOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Built at click time, so it reflects the latest loaded gifts; before the load it
            // holds only the no-coupon entry.
            final List<String> memberGiftDescList = getMemberGiftDescList();
            SingleChoiceDialog dialog = new SingleChoiceDialog(getActivity(), R.style.custom_animation_dialog);
            dialog.setSingleChoiceItems(memberGiftDescList);
            dialog.setOnCompletedListener(new SingleChoiceDialog.OnCompletedListener() {
                @Override
                public void onCompletedFinished(int position) {
                    // Guards against positions past the list; with two gifts the list has three
                    // entries, and position 2 selects gift 1.
                    if (position < memberGiftDescList.size()) {
                        mCouponIndex = position;
                        mTxtCoupon.setText(memberGiftDescList.get(position));
                        updateActualPayment();
                    }
                }
            });
            // Anchors the picker to the bottom of the window before it is shown.
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.show();
        }
    };

    private View.OnClickListener mBtnProtocolOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getActivity(), WebActivity.class);
            // Opens WebActivity on a fixed contract address, with the title passed in a separate
            // extra.
            intent.putExtra("url", "https://app.lending.example/financial/fin_contract.json");
            intent.putExtra("title", getString(R.string.loan_financial_protocol));
            startActivity(intent);
        }
    };

    private View.OnClickListener mBtnConfirmOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFinancialId = getArguments().getLong("id");
        // The placeholder lets getMemberGiftDescList and updateActualPayment run before the reply
        // without a null check.
        mFinancialDetail = new FinancialDetail();
        mFinancialDetail.setMemberGiftList(new ArrayList<MemberGift>());
        mProgressDialog = AppUtils.createLoadingDialog(getActivity());
    }

    @Override
    public View onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_financial_detail, container, false);
        mTxtName = (TextView) view.findViewById(R.id.txt_name);
        mTxtProductAmount = (TextView) view.findViewById(R.id.txt_product_amount);
        mTxtYearInterest = (TextView) view.findViewById(R.id.txt_year_interest);
        mTxtServiceMode = (TextView) view.findViewById(R.id.txt_service_mode);
        mTxtPayInterest = (TextView) view.findViewById(R.id.txt_pay_interest);
        mTxtLoanPeriod = (TextView) view.findViewById(R.id.txt_loan_period);
        mTxtPercent = (TextView) view.findViewById(R.id.txt_percent);
        mTxtFundsAmount = (TextView) view.findViewById(R.id.txt_funds_amount);
        mTxtUnitPrice = (TextView) view.findViewById(R.id.txt_unit_price);
        mTxtCanBuy = (TextView) view.findViewById(R.id.txt_can_buy);
        mTxtCurrentBalance = (TextView) view.findViewById(R.id.txt_current_balance);
        mTxtActualPayment = (TextView) view.findViewById(R.id.txt_actual_payment);
        mLayoutOperate = (LinearLayout) view.findViewById(R.id.layout_operate);
        mTxtAsset = (TextView) view.findViewById(R.id.txt_asset);
        mTxtAmount = (TextView) view.findViewById(R.id.txt_amount);
        mTxtDeposit = (TextView) view.findViewById(R.id.txt_deposit);
        mTxtCoupon = (TextView) view.findViewById(R.id.txt_coupon);
        mEditAmount = (EditText) view.findViewById(R.id.edit_amount);
        // Attached before resetViewData runs, so that method's setText also passes through the
        // watcher; resetViewData then writes the zero payment last.
        mEditAmount.addTextChangedListener(mEditAmountTextWatcher);
        mBtnCharge = (TextView) view.findViewById(R.id.btn_charge);
        mBtnCharge.setOnClickListener(mBtnChargeOnClickListener);
        // The coupon and protocol controls are only given click listeners here, so they are not
        // kept as fields.
        LinearLayout btnCoupon = (LinearLayout) view.findViewById(R.id.btn_coupon);
        btnCoupon.setOnClickListener(mBtnCouponOnClickListener);
        TextView btnProtocol = (TextView) view.findViewById(R.id.btn_protocol);
        btnProtocol.setOnClickListener(mBtnProtocolOnClickListener);
        Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(mBtnConfirmOnClickListener);
        // Runs after every view is bound, so each new view starts with no coupon, an empty amount
        // and a zero payment.
        resetViewData();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loaded after the view exists, because the listener writes to every bound text view.
        getFinancialDetail();
    }

    @Override
    public void onDestroy() {
        mProgressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void dispatchTouchEvent(MotionEvent ev) {
        // A new list on each touch, holding only the amount field, is passed to AppUtils with the
        // touch point to decide on the soft keyboard.
        List<View> viewList = new ArrayList<View>();
        viewList.add(mEditAmount);
        AppUtils.checkNeedHideSoftInput(getActivity(), (int) ev.getX(), (int) ev.getY(), viewList);
    }

    private void resetViewData() {
        // The index is reset together with the coupon label, so the shown text and the index used
        // in the sum stay in step.
        mCouponIndex = 0;
        mEditAmount.setText("");
        mTxtCoupon.setText(R.string.do_not_use_coupon);
        mTxtActualPayment.setText(DataUtils.convertCurrencyFormat(getActivity(), 0L));
    }

    private void getFinancialDetail() {
        Map<String, Object> datas = new HashMap<String, Object>();
        // The server expects the id under the key "financialId", not the "id" key used in the
        // arguments.
        datas.put("financialId", mFinancialId);
        mProgressDialog.show();
        GalnoDexApplication.getLoanManager().getFinancialDetail(datas, mOnGetFinancialDetailFinishedListener);
    }

    private List<String> getMemberGiftDescList() {
        List<String> memberGiftDescList = new ArrayList<String>();
        // This first entry shifts every gift up by one, which is why updateActualPayment subtracts
        // one from mCouponIndex.
        memberGiftDescList.add(getString(R.string.do_not_use_coupon));
        for (int i = 0; i < mFinancialDetail.getMemberGiftList().size(); ++i) {
            MemberGift memberGift = mFinancialDetail.getMemberGiftList().get(i);
            String giftValue = DataUtils.convertCurrencyFormat(getActivity(), memberGift.getGiftValue());
            // Each entry is the formatted gift value followed directly by the gift name, with no
            // separator.
            memberGiftDescList.add(giftValue + memberGift.getGiftName());
        }
        return memberGiftDescList;
    }

    /**
     * The typed amount is parsed as a whole number and multiplied by 100 before the gift value is
     * subtracted; for example 50 becomes 5000, and a 1000 gift leaves 4000.
     */
    private void updateActualPayment() {
        long couponAmount = 0;
        // index 0 is the "no coupon" entry
        if (mCouponIndex > 0) {
            List<MemberGift> memberGiftList = mFinancialDetail.getMemberGiftList();
            // mCouponIndex - 1 maps the picker position back to the gift list, so position 1 reads
            // gift 0.
            couponAmount = memberGiftList.get(mCouponIndex-1).getGiftValue();
        }
        long amount = Utils.stringToLong(mEditAmount.getText().toString().trim());
        // Floors the result at zero; for example 50 typed with an 8000 gift gives 5000 - 8000,
        // which is shown as 0.
        long actualPayment = Math.max(amount*100 - couponAmount, 0);
        mTxtActualPayment.setText(DataUtils.convertCurrencyFormat(getActivity(), actualPayment));
    }
}
