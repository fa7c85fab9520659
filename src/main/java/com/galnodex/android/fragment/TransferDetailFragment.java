/*
 * Shows one loan transfer and works out what the user would pay for a chosen number of units.
 * onCreate reads the transfer id and sets up an empty placeholder detail, onInitView binds the
 * views and resets the input, and onActivityCreated sends the detail request. The reply listener
 * replaces the placeholder and fills every field. After that, typing an amount or picking a coupon
 * both go through updateActualPayment, which reads the stored detail, the amount field and
 * mCouponIndex. A shared loading dialog is shown before the request and hidden when the reply
 * arrives.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.activity.ChargeActivity;
import com.galnodex.android.activity.WebActivity;
import com.galnodex.android.api.MemberGift;
import com.galnodex.android.api.Response;
import com.galnodex.android.api.TransferDetail;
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

public class TransferDetailFragment extends BaseFragment {

	/**
	 * Holds a placeholder until the reply arrives, so the coupon dialog and the payment sum have
	 * an object with a non-null gift list to read even before loading finishes.
	 */
	private TransferDetail mTransferDetail;
	private long mTransferId;
	private TextView mTxtName;
	private TextView mTxtProductAmount;
	private TextView mTxtYearInterest;
	private TextView mTxtServiceMode;
	private TextView mTxtPayInterest;
	private TextView mTxtLoanPeriod;
	private TextView mTxtEndTime;
	private TextView mTxtPercent;
	private TextView mTxtRemaining;
	private TextView mTxtUnitPrice;
	private TextView mTxtCanBuy;
    private TextView mBtnCharge;
	private TextView mTxtCurrentBalance;
	private TextView mTxtActualPayment;
	private CheckBox mCheckAccept;
	private LinearLayout mLayoutOperate;
	private ProgressBar mProgressBar;
	private TextView mTxtAsset;
	private TextView mTxtAmount;
	private TextView mTxtDeposit;
	private EditText mEditAmount;
	private TextView mTxtCoupon;
	/**
	 * Zero means no coupon; a value i above zero points to gift i-1, because the choice list puts
	 * the no-coupon entry in front of the gifts.
	 */
	private int mCouponIndex = 0;
    private Dialog mProgressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mTransferId = getArguments().getLong("id");
		// An empty gift list lets the coupon dialog open before the reply and offer only the
		// no-coupon entry.
		mTransferDetail = new TransferDetail();
		mTransferDetail.setMemberGiftList(new ArrayList<MemberGift>());
        mProgressDialog = AppUtils.createLoadingDialog(getActivity());
	}

	@Override
	public View onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_transfer_detail,
				container, false);

		mTxtName = (TextView) rootView.findViewById(R.id.txt_name);

		mTxtProductAmount = (TextView) rootView
				.findViewById(R.id.txt_product_amount);

		mTxtYearInterest = (TextView) rootView.findViewById(R.id.txt_year_interest);

		mTxtServiceMode = (TextView) rootView.findViewById(R.id.txt_service_mode);

		mTxtPayInterest = (TextView) rootView.findViewById(R.id.txt_pay_interest);

		mTxtLoanPeriod = (TextView) rootView.findViewById(R.id.txt_loan_period);

		mTxtEndTime = (TextView) rootView.findViewById(R.id.txt_end_time);

		mProgressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);

		mTxtPercent = (TextView) rootView.findViewById(R.id.txt_percent);

		mTxtRemaining = (TextView) rootView.findViewById(R.id.txt_remaining);

		mTxtUnitPrice = (TextView) rootView.findViewById(R.id.txt_unit_price);

		mTxtCanBuy = (TextView) rootView.findViewById(R.id.txt_can_buy);

		mTxtCurrentBalance = (TextView) rootView.findViewById(R.id.txt_current_balance);

		mTxtActualPayment = (TextView) rootView
				.findViewById(R.id.txt_actual_payment);

		mCheckAccept = (CheckBox) rootView.findViewById(R.id.check_accept);

		mLayoutOperate = (LinearLayout) rootView.findViewById(R.id.layout_operate);

		mTxtAsset = (TextView) rootView.findViewById(R.id.txt_asset);

		mTxtAmount = (TextView) rootView.findViewById(R.id.txt_amount);

		mTxtDeposit = (TextView) rootView.findViewById(R.id.txt_deposit);

		mTxtCoupon = (TextView) rootView.findViewById(R.id.txt_coupon);

		mEditAmount = (EditText) rootView.findViewById(R.id.edit_amount);
		// The watcher is attached before resetViewData runs, so every later change to the amount,
		// including the reset itself, recalculates the payment.
		mEditAmount.addTextChangedListener(mEditAmountTextWatcher);

		mBtnCharge = (TextView) rootView.findViewById(R.id.btn_charge);
        mBtnCharge.setOnClickListener(mBtnChargeOnClickListener);

		LinearLayout btnCoupon = (LinearLayout) rootView
				.findViewById(R.id.btn_coupon);
		btnCoupon.setOnClickListener(mBtnCouponOnClickListener);

		TextView btnProtocol = (TextView) rootView.findViewById(R.id.btn_protocol);
		btnProtocol.setOnClickListener(mBtnProtocolOnClickListener);

		Button btnConfirm = (Button) rootView.findViewById(R.id.btn_confirm);
		btnConfirm.setOnClickListener(mBtnConfirmOnClickListener);

		// Starts each new view with no amount, no coupon and a zero payment, so nothing is left
		// from an earlier view.
		resetViewData();

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The request is sent only after the views exist, because its listener writes straight
		// into them.
		getTransferDetail();
	}

	@Override
	public void onDestroy() {
        // The dialog belongs to the activity's window, so it is closed here along with the
        // fragment.
        mProgressDialog.dismiss();
		super.onDestroy();
	}

	@Override
	public void dispatchTouchEvent(MotionEvent event) {

        // Only the amount field is checked, so a touch outside it can close the soft keyboard that
        // the field opened.
        List<View> viewList = new ArrayList<View>();
        viewList.add(mEditAmount);
        AppUtils.checkNeedHideSoftInput(getActivity(), (int) event.getX(), (int) event.getY(), viewList);
	}

	/**
	 * mCouponIndex is set back to 0 to match the no-coupon label set below, so the label and the
	 * payment sum agree.
	 */
	private void resetViewData() {
		mCouponIndex = 0;
		mEditAmount.setText("");
		mTxtCoupon.setText(R.string.do_not_use_coupon);
		mTxtActualPayment.setText(DataUtils.convertCurrencyFormat(getActivity(), 0L));
	}

	private LoanManager.OnGetTransferDetailFinishedListener mOnGetTransferDetailFinishedListener = new LoanManager.OnGetTransferDetailFinishedListener() {

		@Override
        public void onGetTransferDetailFinished(Response response,
                                                TransferDetail transferDetail) {
			// A reply that comes after the user has left finds no screen to fill.
			if (getActivity() == null) {
				return;
			}

			if (response.isSuccess()) {
				// Keeps the reply, so its gift list and totals now drive the coupon choices and
				// the payment sum.
				mTransferDetail = transferDetail;

				mTxtName.setText(transferDetail.getName());

				mTxtProductAmount.setText(DataUtils.convertCurrencyFormat(getActivity(), transferDetail.getProductAmount()));

				mTxtYearInterest.setText(getString(R.string.percent_number,
						transferDetail.getAnnualRateString()));

				mTxtServiceMode.setText(R.string.loan_advance_interest);

				mTxtPayInterest.setText(DataUtils.convertCurrencyFormat(getActivity(), transferDetail.getProductPerPayInterest()));

                mTxtLoanPeriod.setText(transferDetail.getLoanPeriodDesc());

				mTxtPercent.setText(getString(R.string.percent_number, transferDetail.getHasPercent()));

				mTxtRemaining.setText(getString(R.string.copy_number, DataUtils.convertNumberFormat(transferDetail.getRemaining())));

				mTxtUnitPrice.setText(getString(R.string.money_number,
						transferDetail.getUnitPrice()));

				mTxtCanBuy.setText(getString(R.string.copy_number,
						DataUtils.convertNumberFormat(transferDetail.getCanBuy())));
                // The charge button appears only when the user can buy nothing (canBuy of zero or
                // less), and it leads to the top-up screen.
                mBtnCharge.setVisibility(transferDetail.getCanBuy() <= 0 ? View.VISIBLE : View.GONE);

				mTxtCurrentBalance.setText(DataUtils.convertCurrencyFormat(getActivity(), transferDetail.getAvaliableBalance()));

				// The buy controls are hidden when no units remain, so sold-out transfers cannot
				// be bought.
				mLayoutOperate.setVisibility(transferDetail.getRemaining() <= 0 ? View.GONE
						: View.VISIBLE);

				mTxtAsset.setText(DataUtils.convertCurrencyFormat(getActivity(),
						transferDetail.getAsset()));

				mTxtAmount.setText(DataUtils.convertCurrencyFormat(getActivity(),
						transferDetail.getActualAmount()));

				mTxtDeposit.setText(DataUtils.convertCurrencyFormat(getActivity(),
						transferDetail.getDeposit()));
			} else {
				AppUtils.handleErrorResponse(getActivity(), response);
			}
            // Runs after both success and failure, so the loading dialog never stays open.
            mProgressDialog.hide();
		}

	};

    private View.OnClickListener mBtnChargeOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), ChargeActivity.class);
            startActivity(intent);
        }
    };

	private View.OnClickListener mBtnCouponOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		    // Final so the completion callback checks the chosen index against the same list the
		    // dialog showed.
		    final List<String> memberGiftDescList = getMemberGiftDescList();
			SingleChoiceDialog dialog = new SingleChoiceDialog(getActivity(),
					R.style.custom_animation_dialog);
			dialog.setSingleChoiceItems(memberGiftDescList);
			dialog.setOnCompletedListener(new SingleChoiceDialog.OnCompletedListener() {

				@Override
                public void onCompletedFinished(int index) {
                    // An index past the end of the list is ignored, which keeps the previous
                    // coupon and label.
                    if (index < memberGiftDescList.size()) {
                        mCouponIndex = index;
                        mTxtCoupon.setText(memberGiftDescList.get(index));
                        // The chosen coupon changes the discount, so the payment shown is
                        // recalculated at once.
                        updateActualPayment();
                    }
				}
			});
			// Placing the window at the bottom makes the choice list open from the lower edge of
			// the screen.
			dialog.getWindow().setGravity(Gravity.BOTTOM);
			dialog.show();
		}
	};

    private View.OnClickListener mBtnProtocolOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("url", "https://app.lender.example/transfer/trans_contract.json");
            intent.putExtra("title", getString(R.string.loan_transfer_protocol));
            startActivity(intent);
        }
    };

	private View.OnClickListener mBtnConfirmOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

		}
	};

	/**
	 * Asks for the detail of the transfer whose id came in the fragment arguments; the reply goes
	 * to mOnGetTransferDetailFinishedListener.
	 */
	private void getTransferDetail() {
		Map<String, Object> datas = new HashMap<String, Object>();
		datas.put("transferInfoId", mTransferId);

        // The dialog opens before the request and is hidden in the listener.
        mProgressDialog.show();
        GalnoDexApplication.getLoanManager().getTransferDetail(datas,
				mOnGetTransferDetailFinishedListener);
	}

	/**
	 * Position 0 is always the no-coupon text, and gift i is at position i+1. Each entry is the
	 * formatted gift value followed by the gift name.
	 */
	private List<String> getMemberGiftDescList() {
		List<String> memberGiftDescList = new ArrayList<String>();
		memberGiftDescList.add(getString(R.string.do_not_use_coupon));
        for (int i = 0; i < mTransferDetail.getMemberGiftList().size(); i++) {
            MemberGift memberGift = mTransferDetail.getMemberGiftList().get(i);
            String giftValue = DataUtils.convertCurrencyFormat(getActivity(), memberGift.getGiftValue());
            memberGiftDescList.add(giftValue + memberGift.getGiftName());
        }
		return memberGiftDescList;
	}

	private TextWatcher mEditAmountTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Each edit to the amount recalculates the payment shown.
			updateActualPayment();
		}
	};

	/**
	 * Price for the typed amount is amount * totalValue / totalAmount, minus the chosen gift, and
	 * never below zero. For example, a totalValue of 10000, a totalAmount of 100 and an amount of
	 * 3 give 300; a gift of 50 leaves 250, and a gift of 500 gives -200, which becomes 0.
	 */
	private void updateActualPayment() {
		long giftValue = 0;
		if (mCouponIndex > 0) {
			List<MemberGift> memberGiftList = mTransferDetail
					.getMemberGiftList();
			// The minus one undoes the offset added by the no-coupon entry at position 0 of the
			// choice list.
			MemberGift memberGift = memberGiftList.get(mCouponIndex - 1);
			giftValue = memberGift.getGiftValue();
		}

		long totalValue = mTransferDetail.getTotalValue();
		long totalAmount = mTransferDetail.getTotalAmount();
		long amount = Utils.stringToLong(mEditAmount
				.getText().toString().trim());
		// Multiplying before dividing keeps the result from being cut to a whole unit price too
		// early. A totalAmount of zero or less gives a base of 0 instead of dividing by zero.
		long actualPayment = (totalAmount > 0 ? amount
				* totalValue / totalAmount : 0)
				- giftValue;
		actualPayment = Math.max(actualPayment, 0);

		mTxtActualPayment.setText(DataUtils.convertCurrencyFormat(getActivity(), actualPayment));
	}

}
