/*
 * Lets the user enter an amount for one financial product, pick an optional coupon and subscribe
 * to it. onCreate wires the views and starts the detail request, and its callback fills
 * mFinancialDetail, which every amount button and the coupon list then read. The minus, plus and
 * "all" controls adjust the amount field using the product's multiple, minimum, maximum and the
 * available balance. Next sends the subscription through LoanManager. A successful result opens
 * LoanSuccessActivity, and its RESULT_OK is passed back to this screen's caller.
 */
package com.galnodex.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.api.FinancialDetail;
import com.galnodex.android.api.LoanResult;
import com.galnodex.android.api.MemberGift;
import com.galnodex.android.api.Response;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.constant.LoanType;
import com.galnodex.android.dialog.SingleChoiceDialog;
import com.galnodex.android.manager.LoanManager.OnGetFinancialDetailFinishedListener;
import com.galnodex.android.manager.LoanManager.OnSubscribeFinancialFinishedListener;
import com.galnodex.android.util.AppUtils;
import com.galnodex.android.util.DataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FinancialConfirmActivity extends BaseActivity {
	/**
	 * Request code for LoanSuccessActivity, matched in onActivityResult.
	 */
	public static final int FINANCIAL_SUCCESS = 1;
	
	private Button mBtnCoupon;
	private ImageButton mBtnLoanAmountMinus;
	private ImageButton mBtnLoanAmountPlus;
	private TextView mTxtCanBuy;
	private TextView mTxtLoanAll;
	private TextView mTxtFinancialCanUseBalance;
	private TextView mTxtChargeNow;
	private TextView mTxtCouponCount;
	private Button mBtnNext;
	private EditText mEditFinancialAmount;
	private Dialog mProgressDialog;
	/**
	 * Defaults to 0 when the intent has no "id" extra.
	 */
	private long mFinancialId;
	private FinancialDetail mFinancialDetail;
	/**
	 * Position in the coupon choice list, where 0 is the "do not use coupon" entry, so gift n of
	 * the detail's list sits at n + 1.
	 */
	private int mCouponIndex = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_financial_confirm);
		
		Button btnBack = (Button)findViewById(R.id.btn_back);
		btnBack.setOnClickListener(mBtnBackOnClickListener);
		
		mFinancialId = this.getIntent().getLongExtra("id", 0);
		mTxtCanBuy = (TextView)findViewById(R.id.txt_can_buy);
		mTxtFinancialCanUseBalance = (TextView)findViewById(R.id.txt_financial_can_use_balance);
		mTxtChargeNow = (TextView)findViewById(R.id.txt_charge_now);
		mTxtChargeNow.setOnClickListener(mTxtChargeNowOnClickListener);
		
		mTxtCouponCount = (TextView)findViewById(R.id.txt_coupon_count);
		mBtnCoupon = (Button)findViewById(R.id.btn_coupon);
		mBtnCoupon.setOnClickListener(mBtnCouponOnClickListener);
		mEditFinancialAmount = (EditText)findViewById(R.id.edit_financial_amount);
		mBtnLoanAmountMinus = (ImageButton)findViewById(R.id.btn_loan_amount_minus);
		mBtnLoanAmountMinus.setOnClickListener(mBtnLoanAmountMinusOnClickListener);
		mBtnLoanAmountPlus = (ImageButton)findViewById(R.id.btn_loan_amount_plus);
		mBtnLoanAmountPlus.setOnClickListener(mBtnLoanAmountPlusOnClickListener);
		mTxtLoanAll = (TextView)findViewById(R.id.txt_loan_all);
		mTxtLoanAll.setOnClickListener(mTxtLoanAllOnClickListener);
		mBtnNext = (Button)findViewById(R.id.btn_next);
		mBtnNext.setOnClickListener(mBtnNextOnClickListener);
		
		mProgressDialog = AppUtils.createLoadingDialog(this);
		
		// An empty detail stands in until the request returns, so the listeners never see a null
		// mFinancialDetail.
		mFinancialDetail = new FinancialDetail();
		getFinancialDetail();
	}

	@Override
	protected void onDestroy() {
		// The loading dialog is only hidden between requests, so its window goes here.
		mProgressDialog.dismiss();
		super.onDestroy();
	}
	
	private OnClickListener mBtnBackOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
			overridePendingTransition(0, R.anim.activity_out_from_right);
		}
	};
	
	private OnClickListener mTxtChargeNowOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(FinancialConfirmActivity.this, ChargeActivity.class);
			startActivity(intent);
		}
	};
	
	private OnClickListener mBtnCouponOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			final List<String> memberGiftDescList = getMemberGiftDescList();
			final SingleChoiceDialog dialog = new SingleChoiceDialog(FinancialConfirmActivity.this, R.style.custom_animation_dialog);
			dialog.setSingleChoiceItems(memberGiftDescList);
			dialog.setOnCompletedListener(new SingleChoiceDialog.OnCompletedListener() {
				@Override
				public void onCompletedFinished(int index) {
					// Indexes past the end of the list leave the current choice unchanged.
					if(index < memberGiftDescList.size()) {
						mCouponIndex = index;
						mBtnCoupon.setText(memberGiftDescList.get(index));
					}
				}
			});
			dialog.getWindow().setGravity(Gravity.BOTTOM);
			dialog.show();
		}
	};
	
	private OnClickListener mBtnLoanAmountMinusOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			String financialAmountStr = mEditFinancialAmount.getText().toString().trim();
			// An empty field does nothing, so minus never starts from a blank amount.
			if(!TextUtils.isEmpty(financialAmountStr)) {
				double financialAmount = Double.parseDouble(financialAmountStr);
				// Steps down by one multiple and rounds down to a multiple: with 350 entered and
				// multiple 100, 250 becomes 200.
				long formatAmount = formatAmountByMulti((long)financialAmount - mFinancialDetail.getMultiple());
				// Detail limits are stored 100 times larger than the entered amount, hence the
				// /100. Falling below the minimum clears the field rather than showing an invalid
				// value: with leastBuy 100000, 200 < 1000 clears it.
				if(formatAmount < mFinancialDetail.getLeastBuy() / 100) {
					mEditFinancialAmount.setText("");
				} else {
					mEditFinancialAmount.setText(String.valueOf(formatAmount));
				}
			}
		}
	};
	
	private OnClickListener mBtnLoanAmountPlusOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			String financialAmountStr = mEditFinancialAmount.getText().toString().trim();
			// A blank field counts as 0, so the first press jumps to the minimum.
			if(TextUtils.isEmpty(financialAmountStr)) {
				financialAmountStr = "0";
			}
			double financialAmount = Double.parseDouble(financialAmountStr);
			long formatAmount = 0;
			if((long)financialAmount < mFinancialDetail.getLeastBuy() / 100) {
				// The minimum is used as is, without rounding to the multiple.
				formatAmount = mFinancialDetail.getLeastBuy() / 100;
			} else {
				formatAmount = formatAmountByMulti((long)financialAmount + mFinancialDetail.getMultiple());
			}
			
			long avaliableBalance = mFinancialDetail.getAvaliableBalance();
			long mostBuy = mFinancialDetail.getMostBuy();
			long allBuyAmount = 0;
			// The cap is the smaller of the purchase limit and the balance, the same rule as
			// getAllBuyAmount.
			if(avaliableBalance > mostBuy) {
				allBuyAmount = mostBuy;
			} else {
				allBuyAmount = avaliableBalance;
			}
			
			// Clamps to the cap rounded down to a multiple: with balance 500000 and mostBuy
			// 1000000, the cap is 5000, so 4900 plus 100 gives 5000 and stays 5000.
			if(formatAmount >= allBuyAmount / 100) {
				formatAmount = formatAmountByMulti(allBuyAmount / 100);
			}
			
			mEditFinancialAmount.setText(String.valueOf(formatAmount));
		}
	};
	
	private OnClickListener mTxtLoanAllOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			long allBuyAmount = getAllBuyAmount();
			// Fills in the largest allowed amount, rounded down to a whole multiple.
			long formatAmount = formatAmountByMulti(allBuyAmount / 100);
			mEditFinancialAmount.setText(String.valueOf(formatAmount));
		}
	};
	
	private OnClickListener mBtnNextOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			subscribeFinancial();
		}
	};
	
	private OnSubscribeFinancialFinishedListener mOnSubscribeFinancialFinishedListener = new OnSubscribeFinancialFinishedListener() {
		@Override
		public void onSubscribeFinancialFinished(Response response, LoanResult loanResult) {
			// Every request shows the dialog before it starts, and each callback hides it.
			mProgressDialog.hide();
			if(response.isSuccess()) {
				Intent intent = new Intent(FinancialConfirmActivity.this, LoanSuccessActivity.class);
				intent.putExtra(LoanType.LOAN_TYPE, LoanType.FINANCIAL);
				intent.putExtra("result", loanResult);
				// Started for a result so that a RESULT_OK from the success screen also closes
				// this one.
				startActivityForResult(intent, FinancialConfirmActivity.FINANCIAL_SUCCESS);
			} else {
				AppUtils.handleErrorResponse(FinancialConfirmActivity.this, response);
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK) {
			switch(requestCode) {
			case FINANCIAL_SUCCESS:
				// Passes success back to whichever screen opened this one.
				setResult(RESULT_OK);
				finish();
				break;
			}
		}
	}
	
	private List<String> getMemberGiftDescList(){
		// Entry 0 is always "do not use coupon", which is why subscribeFinancial subtracts 1 from
		// mCouponIndex.
		List<String> memberGiftList = new ArrayList<String>();
		memberGiftList.add(getString(R.string.do_not_use_coupon));
		for(int i = 0; i < mFinancialDetail.getMemberGiftList().size(); i++) {
			MemberGift memberGift = mFinancialDetail.getMemberGiftList().get(i);
			String giftValue = DataUtils.convertCurrencyFormat(FinancialConfirmActivity.this, memberGift.getGiftValue());
			// Each entry is the formatted gift value followed directly by the gift name.
			memberGiftList.add(giftValue + memberGift.getGiftName());
		}
		return memberGiftList;
	}
	
	private OnGetFinancialDetailFinishedListener mOnGetFinancialDetailFinishedListener = new OnGetFinancialDetailFinishedListener() {
		@Override
		public void onGetFinancialDetailFinished(Response response, FinancialDetail financialDetail) {
			if (response.isSuccess()) {
				// Replaces the placeholder detail, so the amount buttons only use real limits
				// after this point.
				mFinancialDetail = financialDetail;
				mTxtCanBuy.setText(getString(R.string.financial_most_buy, DataUtils.convertCurrencyFormat(financialDetail.getMostBuy())));
				mTxtFinancialCanUseBalance.setText(getString(R.string.loan_can_use_balance, DataUtils.convertCurrencyFormat(financialDetail.getAvaliableBalance())));
				mEditFinancialAmount.setHint(getString(R.string.financial_amount_hint, DataUtils.convertCurrencyFormat(financialDetail.getLeastBuy())));
				mTxtCouponCount.setText(getString(R.string.coupon_count, financialDetail.getMemberGiftList().size()));
				
				// Rebuilds the coupon button from the newly loaded gift list.
				setBtnCouponText();
			} else {
				AppUtils.handleErrorResponse(FinancialConfirmActivity.this, response);
			}
			mProgressDialog.hide();
		}
	};
	
	private void subscribeFinancial() {
		// A user who is not logged in is sent to login and nothing is submitted, so Next must be
		// pressed again afterwards.
		if (!GalnoDexApplication.getConfigManager().isLogined()) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		} else {
			String financialAmount = mEditFinancialAmount.getText().toString().trim();
			// Only emptiness is checked here. The amount goes as the trimmed text, without being
			// checked against the minimum, maximum or multiple.
			if(TextUtils.isEmpty(financialAmount)) {
				AppUtils.showToast(this, R.string.loan_financial_amount_hint);
			} else {
				Map<String, Object> datas = new HashMap<String, Object>();
				datas.put("financialId", mFinancialId);
				datas.put("amount", financialAmount);
				// Index 0 means no coupon, so no memberGiftId key is sent.
				if(mCouponIndex > 0) {
					List<MemberGift> memberGiftList = mFinancialDetail.getMemberGiftList();
					datas.put("memberGiftId", memberGiftList.get(mCouponIndex - 1).getMemberGiftId());
				}
				
				datas.put("osType", "android");
				mProgressDialog.show();
				GalnoDexApplication.getLoanManager().subscribeFinancial(datas, mOnSubscribeFinancialFinishedListener);
			}
		}
	}
	
	/**
	 * Rounds toward zero to a whole multiple: 250 with multiple 100 gives 200. Java's % keeps the
	 * sign, so -50 gives 0.
	 */
	private long formatAmountByMulti(long amount) {
		long formatAmount = amount;
		formatAmount -= amount % mFinancialDetail.getMultiple();
		return formatAmount;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The amount field is the only view handed to the helper.
		List<View> viewList = new ArrayList<View>();
		viewList.add(mEditFinancialAmount);
		// Runs on every touch before normal dispatch, including touches aimed at child views, and
		// never consumes the event.
		AppUtils.checkNeedHideSoftInput(FinancialConfirmActivity.this, (int)ev.getX(), (int)ev.getY(), viewList);
		return super.dispatchTouchEvent(ev);
	}
	
	private void getFinancialDetail() {
		Map<String, Object> datas = new HashMap<String, Object>();
		// Sends the id from the intent, which is 0 if the extra was missing.
		datas.put("financialId", mFinancialId);

		mProgressDialog.show();
		GalnoDexApplication.getLoanManager().getFinancialDetail(datas, mOnGetFinancialDetailFinishedListener);
	}
	
	private void setBtnCouponText() {
		List<String> memberGiftDescList = getMemberGiftDescList();
		// A list of one holds only the "do not use coupon" entry, meaning there are no gifts, so
		// the button is disabled.
		if(memberGiftDescList.size() == 1) {
			mBtnCoupon.setText(getString(R.string.loan_no_coupon));
			mBtnCoupon.setClickable(false);
		} else {
			// With gifts present, the button starts on "do not use coupon", matching the initial
			// mCouponIndex of 0.
			mBtnCoupon.setText(memberGiftDescList.get(0));
			mBtnCoupon.setClickable(true);
		}
	}
	
    public void onBackPressed() {
    	super.onBackPressed();
    	// Uses the same exit animation as the back button.
    	overridePendingTransition(0, R.anim.activity_out_from_right);
    }
    
    // The smaller of the purchase limit and the available balance
    private long getAllBuyAmount() {
    	// The result is in stored units, so callers divide by 100 before comparing it with the
    	// entered amount.
    	long mostBuy = mFinancialDetail.getMostBuy();
		long avaliableBalance = mFinancialDetail.getAvaliableBalance();
		long allBuy = 0;
		// When the two values are equal, the balance is returned, which is the same number.
		if(avaliableBalance > mostBuy) {
			allBuy = mostBuy;
		} else {
			allBuy = avaliableBalance;
		}
		return allBuy;
    }
}
