/*
 * Drives the screen where a logged-in user buys part of a transferred loan. onCreate reads the
 * transfer id from the Intent and requests the transfer detail; its callback replaces
 * mTransferDetail and fills in the limits, balance, hint and coupon button. The minus, plus and
 * buy-all controls then step the amount field in units of the detail's multiple, bounded below by
 * leastBuy (cents, divided by 100) and above by getAllBuyAmount. The next button posts the amount,
 * the transfer id and the chosen coupon through the loan manager; a successful buy opens
 * LoanSuccessActivity, and when that returns RESULT_OK this screen also finishes with RESULT_OK.
 * One loading dialog is shown before each request and hidden in each callback.
 */
package com.galnodex.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.api.LoanResult;
import com.galnodex.android.api.MemberGift;
import com.galnodex.android.api.Response;
import com.galnodex.android.api.TransferDetail;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.constant.LoanType;
import com.galnodex.android.dialog.SingleChoiceDialog;
import com.galnodex.android.manager.LoanManager;
import com.galnodex.android.util.AppUtils;
import com.galnodex.android.util.DataUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 债权出售确认页Activity类
 */
public class TransferConfirmActivity extends BaseActivity {

	/** 转让成功 */
	public static final int TRANSFER_SUCCESS = 1;

	/**
	 * Transfer id from the launching Intent's "id" extra, 0 when absent; it is sent as
	 * transferInfoId in both the detail request and the buy request.
	 */
	private long mTransferId;

	/** 转让详情 */
	private TransferDetail mTransferDetail;

	/** 当前所使用的优惠券的Index（默认为0，即不使用优惠券） */
	private int mCouponIndex = 0;

	private TextView mTxtCanBuy;
	private TextView mTxtTransferCanUseBalance;
	private TextView mTxtChargeNow;
	private TextView mTxtCouponCount;
	private Button mBtnCoupon;
	private EditText mEditTransferAmount;
	private ImageButton mBtnLoanAmountMinus;
	private ImageButton mBtnLoanAmountPlus;
	private TextView mTxtLoanAll;
	private Button mBtnNext;

	/**
	 * One loading dialog reused for every request: shown before getTransferDetail and buyTransfer,
	 * and hidden, not dismissed, in their callbacks.
	 */
	private Dialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transfer_confirm);

		Button btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(mBtnBackOnClickListener);

		mTransferId = getIntent().getLongExtra("id", 0);

		mTxtCanBuy = (TextView) findViewById(R.id.txt_can_buy);
		mTxtTransferCanUseBalance = (TextView) findViewById(R.id.txt_transfer_can_use_balance);
		mTxtChargeNow = (TextView) findViewById(R.id.txt_charge_now);
		mTxtChargeNow.setOnClickListener(mTxtChargeNowOnClickListener);
		mTxtCouponCount = (TextView) findViewById(R.id.txt_coupon_count);
		mBtnCoupon = (Button) findViewById(R.id.btn_coupon);
		mBtnCoupon.setOnClickListener(mBtnCouponOnClickListener);
		mEditTransferAmount = (EditText) findViewById(R.id.edit_transfer_amount);
		mBtnLoanAmountMinus = (ImageButton) findViewById(R.id.btn_loan_amount_minus);
		mBtnLoanAmountMinus.setOnClickListener(mBtnLoanAmountMinusOnClickListener);
		mBtnLoanAmountPlus = (ImageButton) findViewById(R.id.btn_loan_amount_plus);
		mBtnLoanAmountPlus.setOnClickListener(mBtnLoanAmountPlusOnClickListener);
		mTxtLoanAll = (TextView) findViewById(R.id.txt_loan_all);
		mTxtLoanAll.setOnClickListener(mTxtLoanAllOnClickListener);
		mBtnNext = (Button) findViewById(R.id.btn_next);
		mBtnNext.setOnClickListener(mBtnNextOnClickListener);

		mProgressDialog = AppUtils.createLoadingDialog(this);

		// Empty placeholder so that handlers reading mTransferDetail before the detail response
		// arrives have an object to call; the success callback replaces it.
		mTransferDetail = new TransferDetail();

		// 获取债权转让详情信息
		getTransferDetail();
	}

	@Override
	protected void onDestroy() {
		// The loading dialog is only hidden between requests, so its window goes here.
		mProgressDialog.dismiss();
		super.onDestroy();
	}

	@Override 
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 隐藏软键盘
		List<View> viewList = new ArrayList<View>();
		// Only the amount field is passed, so AppUtils decides from the touch point whether to
		// hide the soft keyboard; the event is still dispatched normally afterwards.
		viewList.add(mEditTransferAmount);
		AppUtils.checkNeedHideSoftInput(this, (int) ev.getX(), (int) ev.getY(), viewList);

		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 转让成功，待债权转让列表页直接finish，避免用户再次操作
		if (resultCode == RESULT_OK && requestCode == TRANSFER_SUCCESS) {
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * 返回按钮点击事件
	 */
	private View.OnClickListener mBtnBackOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
			// 设置关闭Activity动画
			overridePendingTransition(0, R.anim.activity_out_from_right);
		}
	};

	/**
	 * 「立即充值」点击事件
	 */
	private View.OnClickListener mTxtChargeNowOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(TransferConfirmActivity.this, ChargeActivity.class);
			startActivity(intent);
		}
	};

	/**
	 * 优惠券按钮点击事件
	 */
	private View.OnClickListener mBtnCouponOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// 可用优惠券列表
			final List<String> memberGiftList = getMemberGiftDescList();

			SingleChoiceDialog dialog = new SingleChoiceDialog(TransferConfirmActivity.this, R.style.custom_animation_dialog);
			dialog.setSingleChoiceItems(memberGiftList);
			dialog.setOnCompletedListener(new SingleChoiceDialog.OnCompletedListener() {
				
				@Override
				public void onCompletedFinished(int index) {
					
					// Index 0 of the dialog list is the do-not-use entry, so mCouponIndex 0 means
					// no coupon and index i above 0 maps to gift i-1 in buyTransfer; indexes
					// outside the list are ignored.
					if (index < memberGiftList.size()) {
						mCouponIndex = index;
						mBtnCoupon.setText(memberGiftList.get(index));
					}
				}
			});
			dialog.getWindow().setGravity(Gravity.BOTTOM);
			dialog.show();
		}
	};

	/**
	 * 「-」点击事件
	 */
	private View.OnClickListener mBtnLoanAmountMinusOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String transferAmount = mEditTransferAmount.getText().toString().trim();
			if (!TextUtils.isEmpty(transferAmount)) {
				double dTransferAmout = Double.parseDouble(transferAmount);
				// Decimal input is truncated to whole yuan, reduced by one multiple, then rounded
				// down to a multiple. Example: with multiple 100, input 350 gives 250 and then
				// 200. If the result falls below leastBuy/100 (leastBuy is in cents), the field is
				// cleared rather than clamped.
				long tmpTransferAmount = formatAmountByMulti((long) dTransferAmout - mTransferDetail.getMultiple());
				if (tmpTransferAmount < (mTransferDetail.getLeastBuy() / 100)) {
					// 小于最小转让金额要求，直接清空该内容
					mEditTransferAmount.setText("");
				} else {
					mEditTransferAmount.setText(String.valueOf(tmpTransferAmount));
				}
			}
		}
	};

	/**
	 * 「+」点击事件
	 */
	private View.OnClickListener mBtnLoanAmountPlusOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String transferAmount = mEditTransferAmount.getText().toString().trim();
			if (TextUtils.isEmpty(transferAmount)) {
				transferAmount = "0";
			}

			double dTransferAmout = Double.parseDouble(transferAmount);
			long tmpTransferAmount;
			// An empty field counts as 0, so the first press jumps straight to the minimum of
			// leastBuy/100 yuan; for example, leastBuy 10000 gives 100. Otherwise the truncated
			// amount grows by one multiple and is rounded down to a multiple.
			if ((long) dTransferAmout < (mTransferDetail.getLeastBuy() / 100)) {
				// 小于最低要求，则直接显示最低要求
				tmpTransferAmount = (mTransferDetail.getLeastBuy() / 100);
			} else {
				tmpTransferAmount = formatAmountByMulti((long) dTransferAmout + mTransferDetail.getMultiple());
			}
			
	        // 重新计算用户最多可以购买多少份
	        long maxBuy = getAllBuyAmount();
	        // Caps the amount at the largest affordable count, rounded down to the multiple; for
	        // example, a maximum of 730 with multiple 100 gives 700.
	        if (tmpTransferAmount >= maxBuy) {
	        	tmpTransferAmount = formatAmountByMulti(maxBuy);
	        }

			mEditTransferAmount.setText(String.valueOf(tmpTransferAmount));
		}
	};

	/**
	 * 「出借全部」按钮点击事件
	 */
	private View.OnClickListener mTxtLoanAllOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Fills the field with the most the user can buy, rounded down to the multiple, with
			// no lower bound applied.
			long tmpTransferAmount = formatAmountByMulti(getAllBuyAmount());
			mEditTransferAmount.setText(String.valueOf(tmpTransferAmount));
		}
	};

	/**
	 * 「下一步，确认出借」点击事件
	 */
	private View.OnClickListener mBtnNextOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			buyTransfer();
		}
	};

	/**
	 * 购买债权返回事件Listener
	 */
	private LoanManager.OnBuyTransferFinishedListener mOnBuyTransferFinishedListener = new LoanManager.OnBuyTransferFinishedListener() {
		@Override
		public void onBuyTransferFinished(Response response, LoanResult loanResult) {
			// Hidden before branching so the dialog goes away on both success and failure.
			mProgressDialog.hide();

			if (response.isSuccess()) {
				// 购买债权成功，跳转到借款成功Activity
				Intent intent = new Intent(TransferConfirmActivity.this, LoanSuccessActivity.class);
				intent.putExtra(LoanType.LOAN_TYPE, LoanType.TRANSFER);
				intent.putExtra("result", loanResult);
				// Started for a result with TRANSFER_SUCCESS so onActivityResult can close this
				// screen once the success page returns RESULT_OK.
				startActivityForResult(intent, TRANSFER_SUCCESS);
			} else {
				// 购买失败，提示错误
				AppUtils.handleErrorResponse(TransferConfirmActivity.this, response);
			}
		}
	};

	/**
	 * 获取转让详情返回事件Listener
	 */
	private LoanManager.OnGetTransferDetailFinishedListener mOnGetTransferDetailFinishedListener = new LoanManager.OnGetTransferDetailFinishedListener() {
		@Override
		public void onGetTransferDetailFinished(Response response, TransferDetail transferDetail) {
			if (response.isSuccess()) {
				// Replaces the placeholder; from here on, the amount buttons and the coupon list
				// use the server's multiple, limits, price and gifts.
				mTransferDetail = transferDetail;

				// 设置最多可购买XXX份，折合金额
				setCanBuy(transferDetail.getCanBuy(), transferDetail.getUnitPrice());

				// 显示可用余额
				mTxtTransferCanUseBalance.setText(getString(R.string.loan_can_use_balance, DataUtils.convertCurrencyFormat(transferDetail.getAvaliableBalance())));

				// 输入框文本提示
				mEditTransferAmount.setHint(getString(R.string.transfer_amount_hint_loan, DataUtils.convertToYuan(transferDetail.getLeastBuy())));

				// 显示优惠劵个数
				mTxtCouponCount.setText(getString(R.string.coupon_count, transferDetail.getMemberGiftList().size()));

				// 设置默认优惠券文本
				setBtnCouponText();
			} else {
				AppUtils.handleErrorResponse(TransferConfirmActivity.this, response);
			}

			// Hidden after either branch so a failed detail request also clears the loading
			// dialog.
			mProgressDialog.hide();
		}
	};

	/**
	 * 购买债权
	 */
	private void buyTransfer() {
		// 判断用户是否已登录，未登录，则提示用户先登录再购买
		if (!GalnoDexApplication.getConfigManager().isLogined()) {
			// 用户未登录，则跳转到登录页，提示用户先登录
			Intent intent = new Intent(this, LoginActivity.class);
			// Returns without sending anything; after logging in, the user must press next again.
			startActivity(intent);
			return;
		}

		String transferAmount = mEditTransferAmount.getText().toString().trim();
		if (TextUtils.isEmpty(transferAmount)) {
			// 请输入转让数量
			AppUtils.showToast(TransferConfirmActivity.this, R.string.loan_transfer_amount_hint);
		} else {
			// 组装购买请求参数
			Map<String, Object> datas = new HashMap<String, Object>();
			datas.put("transferInfoId", mTransferId);
			// The amount is sent as the trimmed field text exactly as typed, with no rounding to
			// the multiple here.
			datas.put("amount", transferAmount);
			// mCouponIndex counts the do-not-use entry as 0, hence the -1 when picking the gift
			// from the detail list.
			if (mCouponIndex > 0) {
				List<MemberGift> memberGiftList = mTransferDetail.getMemberGiftList();
				datas.put("memberGiftId", memberGiftList.get(mCouponIndex - 1).getMemberGiftId());
			}
			datas.put("osType", "android");

			// Shown just before the async call; mOnBuyTransferFinishedListener hides it.
			mProgressDialog.show();
			// 提交购买债权请求
			GalnoDexApplication.getLoanManager().buyTransfer(datas, mOnBuyTransferFinishedListener);
		}
	}

	/**
	 * 当前金额（单位：元）按转让详情中的倍数向下取整
	 * @param amount 当前金额，如：101
	 * @return 对当前金额进行格式，如倍数为10时：100
	 */
	private long formatAmountByMulti(long amount) {
		// Subtracts the remainder to round down to a multiple of getMultiple(); for example, 257
		// with multiple 50 gives 257 - 7 = 250. Java's % keeps the sign of amount, so a negative
		// amount rounds toward zero: -257 gives -250.
		return amount - (amount % mTransferDetail.getMultiple());
	}

	/**
	 * 获取转让详情
	 */
	private void getTransferDetail() {
		Map<String, Object> datas = new HashMap<String, Object>();
		datas.put("transferInfoId", mTransferId);

		mProgressDialog.show();
		GalnoDexApplication.getLoanManager().getTransferDetail(datas, mOnGetTransferDetailFinishedListener);
	}

	/**
	 * 设置最多可购买的金额
	 * 最多可购买XXX份，折合金额YYY
	 */
	private void setCanBuy(long canBuy, String unitPriceStr) {
		// 设置折合可购买金额
		BigDecimal bdCanBuy = new BigDecimal(Long.toString(canBuy));
		// BigDecimal multiplication keeps the unit price string exact; for example, canBuy 30 at
		// "1.05" gives 31.50, which is then passed for formatting with scale 2.
		BigDecimal bdUnitPrice = new BigDecimal(unitPriceStr);
		BigDecimal bdTotalCanBuy = bdCanBuy.multiply(bdUnitPrice);
		String canMostBuyStr = bdTotalCanBuy.toString();

		String canBuyStr = getString(R.string.transfer_most_buy, DataUtils.convertNumberFormat(canBuy), DataUtils.convertNumberScale(canMostBuyStr, 2));
		// The formatted string resource is parsed as HTML, so it can carry markup for the two
		// numbers.
		mTxtCanBuy.setText(Html.fromHtml(canBuyStr));
	}
	
	/**
	 * 获取优惠券列表
	 */
	private List<String> getMemberGiftDescList() {
        // 设置优惠券清单
		List<String> memberGiftList = new ArrayList<String>();
		// This do-not-use entry at index 0 shifts each gift to position i+1, which mCouponIndex
		// relies on.
		memberGiftList.add(getString(R.string.do_not_use_coupon));
        for (int i = 0; i < mTransferDetail.getMemberGiftList().size(); i++) {
            MemberGift memberGift = mTransferDetail.getMemberGiftList().get(i);
            String couponName = DataUtils.convertCurrencyFormat(this, memberGift.getGiftValue());
            // Each label is the formatted gift value followed by the gift name.
            memberGiftList.add(couponName + memberGift.getGiftName());
        }
        
        return memberGiftList;
	}
	
	/**
	 * 设置默认优惠券文本
	 */
	private void setBtnCouponText () {
		List<String> memberGiftDescList = getMemberGiftDescList();
		// Size 1 means the detail holds no gifts, only the do-not-use entry, so the button shows
		// the no-coupon text and stops responding to clicks.
		if (memberGiftDescList.size() == 1) {
			mBtnCoupon.setText(getString(R.string.loan_no_coupon));
			mBtnCoupon.setClickable(false);
		} else {
		     // Otherwise the button starts on the do-not-use label, which matches mCouponIndex 0
		     // when nothing has been picked yet.
		     mBtnCoupon.setText(memberGiftDescList.get(0));
		     mBtnCoupon.setClickable(true);
		}
	}

	/**
	 * 返回上一页
	 */
	@Override
	public void onBackPressed() {
		// The exit animation is applied after super, in the same finish-then-override order as the
		// back button.
		super.onBackPressed();

		// 设置关闭Activity动画
		overridePendingTransition(0, R.anim.activity_out_from_right);
	}
	
	/**
	 * 获取最大购买份数
	 */
	private long getAllBuyAmount() {
		// 用户剩余可购买数量
		long canBuy = mTransferDetail.getCanBuy();
		// 单价转为double型
		String unitPriceStr = mTransferDetail.getUnitPrice();
		// The unit price is in yuan while the balance is in cents, hence the division by 100.0
		// below before dividing by the price.
		double unitPrice = Double.valueOf(unitPriceStr);
		// 用户可用余额
		long avaliableBalance = mTransferDetail.getAvaliableBalance();
		// 按可用余额计算可购买数量
		double avaliableBuy = avaliableBalance / 100.0 / unitPrice;
		// 取剩余可购买数量与最大可购买份数中较小的
		double allBuy = (avaliableBuy > canBuy) ? canBuy : avaliableBuy;
		
		// Takes the smaller of canBuy and balance (cents, so / 100) / unit price, then truncates. For
		// example, balance 1050 (10.50) at price 1 gives 10.5, so 10 when canBuy is 20.
		return (long) allBuy;
	}
}
