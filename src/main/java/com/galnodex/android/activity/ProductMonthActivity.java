/*
 * Builds the screen for ordering the monthly product: it loads the product's limits from the
 * withfund manager, lets the user type a deposit, pick a month count and pick a multiple, and
 * submits an order. The shared state is mProductMonth (limits), mDeposit, mWithCycle,
 * mSelectedIndex and mWithLevel; every change to them re-runs the same chain of steps. That chain
 * is: validate the deposit, rebuild the allowed multiples, redraw the multiple grid, recompute the
 * amounts, then request a fresh rate. The confirmed order is handed to the next screen through an
 * application-wide parameter.
 */
package com.galnodex.android.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.galnodex.android.R;
import com.galnodex.android.api.ProductMonth;
import com.galnodex.android.api.ProductOrder;
import com.galnodex.android.api.Response;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.constant.ProductType;
import com.galnodex.android.dialog.SingleChoiceDialog;
import com.galnodex.android.dialog.SingleChoiceDialog.OnCompletedListener;
import com.galnodex.android.manager.WithfundManager.OnConfirmProductOrderFinishedListener;
import com.galnodex.android.manager.WithfundManager.OnGetProductMonthFinishedListener;
import com.galnodex.android.manager.WithfundManager.OnGetProductRateFinishedListener;
import com.galnodex.android.util.AppUtils;
import com.galnodex.android.util.DataUtils;
import com.galnodex.android.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductMonthActivity extends BaseActivity {

	/**
	 * Starts as an empty instance so reads before the server reply don't hit null, and is replaced
	 * when the load succeeds.
	 */
	private ProductMonth mProductMonth;
	/**
	 * Multiples whose deposit times multiple falls inside the product's amount range, in ascending
	 * order.
	 */
	private List<Integer> mLevelList;

	/**
	 * Last deposit that passed checkDeposit; an invalid entry never overwrites it.
	 */
	private long mDeposit;
	private int mWithCycle;
	/**
	 * The multiple at mSelectedIndex in mLevelList, or 0 when that list is empty.
	 */
	private int mWithLevel;
	private int mSelectedIndex;

	private Button mBtnConfirm;
	private EditText mEditDeposit;
	private TextView mTxtDesc;
	private LinearLayout mLayoutAmount;
	private TextView mTxtCycle;
	private TextView mTxtRate;
	private TextView mTxtTotalAmount;
	private TextView mTxtWarningAmount;
	private TextView mTxtCloseAmount;
	private TextView mTxtTradeDay;
	private TextView mTxtNotice;

	private Dialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_month);

		mProductMonth = new ProductMonth();
		mLevelList = new ArrayList<Integer>();

		ImageView btnBack = (ImageView) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(mBtnBackOnClickListener);

		LinearLayout btnCycle = (LinearLayout) findViewById(R.id.btn_cycle);
		btnCycle.setOnClickListener(mBtnCycleOnClickListener);

		TextView btnLimit = (TextView) findViewById(R.id.btn_limit);
		btnLimit.setOnClickListener(mBtnLimitOnClickListener);

		mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
		mBtnConfirm.setOnClickListener(mBtnConfirmOnClickListener);

		mEditDeposit = (EditText) findViewById(R.id.edit_deposit);
		mEditDeposit.setOnFocusChangeListener(mOnFocusChangeListener);
		mEditDeposit.setOnEditorActionListener(mOnEditorActionListener);

		mTxtDesc = (TextView) findViewById(R.id.txt_desc);

		mLayoutAmount = (LinearLayout) findViewById(R.id.layout_amount);
		mTxtCycle = (TextView) findViewById(R.id.txt_cycle);
		mTxtRate = (TextView) findViewById(R.id.txt_rate);
		mTxtTotalAmount = (TextView) findViewById(R.id.txt_total_amount);
		mTxtWarningAmount = (TextView) findViewById(R.id.txt_warning_amount);
		mTxtCloseAmount = (TextView) findViewById(R.id.txt_close_amount);
		mTxtTradeDay = (TextView) findViewById(R.id.txt_trade_day);
		mTxtNotice = (TextView) findViewById(R.id.txt_notice);

		// Placeholder description until the product limits arrive.
		mTxtDesc.setText(Html.fromHtml(getString(
				R.string.product_input_desc, "0", "0", "0")));

		mProgressDialog = AppUtils.createLoadingDialog(this);

		// The rest of the screen is filled only in the product-month callback.
		getProductMonth();
	}

	@Override
	protected void onDestroy() {
		mProgressDialog.dismiss();
		super.onDestroy();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Each touch first goes to the helper along with the deposit field, then is dispatched
		// normally.
		List<View> viewList = new ArrayList<View>();
		viewList.add(mEditDeposit);
		AppUtils.checkNeedHideSoftInput(this, (int) event.getX(),
				(int) event.getY(), viewList);
		return super.dispatchTouchEvent(event);
	}

	private OnClickListener mBtnBackOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};

	private OnClickListener mBtnCycleOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The list is captured final so the dialog's position maps back onto the same entries.
			final List<String> cycleList = getCycleList();
			SingleChoiceDialog dialog = new SingleChoiceDialog(
					ProductMonthActivity.this, R.style.custom_animation_dialog);
			dialog.setSingleChoiceItems(cycleList);
			dialog.setOnCompletedListener(new OnCompletedListener() {

				@Override
				public void onCompletedFinished(int position) {
					// Guards the position before using it: with a minimum of 1 and a maximum of 6
					// there are six entries, and position 2 gives cycle 3.
					if (position < cycleList.size()) {
						mWithCycle = mProductMonth.getWithCycleMin() + position;
						mTxtCycle.setText(cycleList.get(position));
						getProductRate();
					}
				}
			});
			dialog.getWindow().setGravity(Gravity.BOTTOM);
			dialog.show();
		}
	};

	private OnClickListener mBtnLimitOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(ProductMonthActivity.this,
					LimitStockActivity.class);
			startActivity(intent);
		}
	};

	private OnClickListener mBtnConfirmOnClickListener = new OnClickListener() {

		@SuppressLint("UseValueOf")
		@Override
		public void onClick(View v) {
			// Login is checked first, and the deposit is read from the field again here, so text
			// typed without leaving the field is still validated.
			if (!GalnoDexApplication.getConfigManager().isLogined()) {
				Intent intent = new Intent(ProductMonthActivity.this,
						LoginActivity.class);
				startActivity(intent);
			} else if (!checkDeposit()) {
				AppUtils.showToast(ProductMonthActivity.this,
						R.string.input_amount_tip);
			} else {
				Map<String, Object> datas = new HashMap<String, Object>();
				datas.put("productId", ProductType.MONTH);
				datas.put("withCycle", mWithCycle);
				datas.put("withLever", mWithLevel);
				// Applied amount is multiple times deposit, e.g. 2 × 10000 = 20000.
				datas.put("applyAmountStr", (mWithLevel * mDeposit));
				mProgressDialog.show();
				GalnoDexApplication.getWithfundManager().confirmProductOrder(datas,
						mOnConfirmProductOrderFinishedListener);
			}
		}
	};

	private OnConfirmProductOrderFinishedListener mOnConfirmProductOrderFinishedListener = new OnConfirmProductOrderFinishedListener() {

		@Override
		public void onConfirmProductOrderFinished(Response response,
				ProductOrder productOrder) {
			if (response.isSuccess()) {
				// Stores the order under "productOrder" before starting the confirm screen, which
				// can then read it.
				GalnoDexApplication.getInstance().setParam("productOrder",
						productOrder);
				Intent intent = new Intent(ProductMonthActivity.this,
						WithfundConfirmActivity.class);
				startActivity(intent);
			} else {
				AppUtils.handleErrorResponse(ProductMonthActivity.this,
						response);
			}
			// Runs on both success and error, so the dialog shown in the confirm click always
			// closes.
			mProgressDialog.hide();
		}
	};

	private OnFocusChangeListener mOnFocusChangeListener = new OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Validation and recalculation run only when the field loses focus, not on each
			// keystroke.
			if (!hasFocus) {
				// On invalid input only a toast appears; mDeposit and the multiple grid keep their
				// previous values.
				if (!checkDeposit()) {
					AppUtils.showToast(ProductMonthActivity.this,
							R.string.input_amount_tip);
				} else {
					updateLevelList();
					updateLevelLayout();
					updateAmountView();
					getProductRate();
				}
			}
		}
	};

	private OnEditorActionListener mOnEditorActionListener = new OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			AppUtils.hideSoftInput(ProductMonthActivity.this);
			// Clearing focus triggers the focus listener, so pressing the keyboard action
			// validates and recalculates just like leaving the field.
			mEditDeposit.clearFocus();
			// Returning true consumes the editor action.
			return true;
		}
	};

	private List<String> getCycleList() {
		List<String> cycleList = new ArrayList<String>();
		int withCycleMin = mProductMonth.getWithCycleMin();
		int withCycleMax = mProductMonth.getWithCycleMax();
		// Both bounds are inclusive, so a range of 1 to 6 gives six labels.
		for (int i = withCycleMin; i <= withCycleMax; i++) {
			cycleList.add(getString(R.string.month_number, i));
		}
		return cycleList;
	}

	/**
	 * Returns true and stores the value in mDeposit only when it is within the product's deposit
	 * limits (each divided by 100) and is a whole multiple of the buy unit. Example: limits of
	 * 1000 and 50000 after division with a buy unit of 1000 accept 5000 and reject 5500.
	 */
	private boolean checkDeposit() {
		long minDeposit = mProductMonth.getMinDeposit() / 100;
		long maxDeposit = mProductMonth.getMaxDeposit() / 100;
		long deposit = Utils.stringToLong(mEditDeposit.getText().toString()
				.trim());
		if (deposit < minDeposit || deposit > maxDeposit
				|| deposit % mProductMonth.getBuyUnit() != 0) {
			return false;
		} else {
			mDeposit = deposit;
			return true;
		}
	}

	private void updateLevelList() {
		long minAmount = mProductMonth.getMinAmount() / 100;
		long maxAmount = mProductMonth.getMaxAmount() / 100;
		int maxWithLevel = mProductMonth.getMaxWithLevel();
		mLevelList.clear();
		// Multiples run from 1 to maxWithLevel, and only those whose amount fits the range are
		// kept. Example: deposit 10000, maxWithLevel 10 and a range of 20000 to 80000 after
		// division keep multiples 2 through 8.
		for (int i = 0; i < maxWithLevel; i++) {
			long amount = mDeposit * (i + 1);
			if (amount < minAmount || amount > maxAmount) {
				continue;
			} else {
				mLevelList.add(i + 1);
			}
		}
		// Selection resets to the smallest allowed multiple; if none fits, mWithLevel becomes 0.
		mSelectedIndex = 0;
		mWithLevel = mSelectedIndex < mLevelList.size() ? mLevelList
				.get(mSelectedIndex) : 0;
	}

	private void updateLevelLayout() {
		mLayoutAmount.removeAllViews();
		int columnSize = 3;
		// Ceiling division into rows of three: 7 multiples give (7 + 2) / 3 = 3 rows.
		int rowSize = (mLevelList.size() + columnSize - 1) / columnSize;
		for (int i = 0; i < rowSize; i++) {
			LinearLayout layoutRow = (LinearLayout) getLayoutInflater().inflate(
					R.layout.layout_product_amount_row, mLayoutAmount, false);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutRow
					.getLayoutParams();
			// The row is inflated without attaching it, so its params can be adjusted before
			// addView.
			layoutParams.topMargin = AppUtils.dip2px(this, 5);
			for (int j = 0; j < columnSize; j++) {
				int index = i * columnSize + j;
				// Cells past the end of the list get level 0 and are made invisible further down,
				// which keeps the last row's three-column spacing.
				int level = index < mLevelList.size() ? mLevelList.get(index)
						: 0;
				long amount = mDeposit * level;
				LinearLayout layoutItem = (LinearLayout) layoutRow
						.getChildAt(j);
				TextView txtMultiple = (TextView) layoutItem
						.findViewById(R.id.txt_multiple);
				TextView txtAmount = (TextView) layoutItem
						.findViewById(R.id.txt_amount);
				txtMultiple.setText(getString(R.string.times_number, level));
				txtAmount.setText(DataUtils.convertNumberFormat(amount));
				layoutItem.setSelected(mSelectedIndex == index);
				// Each cell's listener captures its own index into mLevelList.
				layoutItem.setOnClickListener(new BtnItemOnClickListener(index));
				layoutItem.setVisibility(index < mLevelList.size() ? View.VISIBLE
						: View.INVISIBLE);
			}
			mLayoutAmount.addView(layoutRow);
		}
	}

	/**
	 * Only redraws the selection marks on the existing grid, without rebuilding it; the index is
	 * computed the same row-major way as in updateLevelLayout.
	 */
	private void updateLevelView() {
		for (int i = 0; i < mLayoutAmount.getChildCount(); i++) {
			LinearLayout layoutRow = (LinearLayout) mLayoutAmount.getChildAt(i);
			for (int j = 0; j < layoutRow.getChildCount(); j++) {
				int index = i * layoutRow.getChildCount() + j;
				LinearLayout layoutItem = (LinearLayout) layoutRow
						.getChildAt(j);
				layoutItem.setSelected(mSelectedIndex == index);
			}
		}
	}

	private void updateAmountView() {
		// Example: deposit 10000 at multiple 2 gives 20000 borrowed, and the total is (10000 +
		// 20000) × 100 = 3000000 before formatting; the warning and close amounts scale the 20000
		// by the product's warn and close values.
		long depositAmount = mDeposit * mWithLevel;
		long totalAmount = (mDeposit + depositAmount) * 100;
		long warnAmount = depositAmount * mProductMonth.getWarn();
		long closeAmount = depositAmount * mProductMonth.getClose();
		mTxtTotalAmount.setText(DataUtils.convertCurrencyFormat(this,
				totalAmount));
		mTxtWarningAmount.setText(DataUtils.convertCurrencyFormat(this,
				warnAmount));
		mTxtCloseAmount.setText(DataUtils.convertCurrencyFormat(this,
				closeAmount));
	}

	private void getProductMonth() {
		// The dialog is hidden by the product-month callback on both success and error.
		mProgressDialog.show();
		GalnoDexApplication.getWithfundManager().getProductMonth(
				mOnGetProductMonthFinishedListener);
	}

	private OnGetProductMonthFinishedListener mOnGetProductMonthFinishedListener = new OnGetProductMonthFinishedListener() {

		@Override
		public void onGetProductMonthFinished(Response response,
				ProductMonth productMonth) {
			if (response.isSuccess()) {
				mProductMonth = productMonth;
				// A fixed starting deposit is set before the grid is built, and the shortest cycle
				// is selected.
				mDeposit = 10000;
				mWithCycle = productMonth.getWithCycleMin();
				updateLevelList();
				updateLevelLayout();
				updateAmountView();
				getProductRate();
				// Setting the text directly does not fire the focus listener, so the grid, amounts
				// and rate are computed explicitly just above.
				mEditDeposit.setText(String.valueOf(mDeposit));
				mTxtCycle.setText(getString(R.string.month_number, mWithCycle));

				String buyUnit = DataUtils.convertNumberFormat(mProductMonth
						.getBuyUnit());
				String minDeposit = DataUtils.convertCurrencyFormat(productMonth
						.getMinDeposit());
				String maxDeposit = DataUtils.convertCurrencyFormat(productMonth
						.getMaxDeposit());
				mTxtDesc.setText(Html.fromHtml(getString(
						R.string.product_input_desc, buyUnit, minDeposit,
						maxDeposit)));

				mTxtTradeDay.setText(productMonth.isTradeDay() ? R.string.product_trade_same_day
						: R.string.product_trade_next_day);

				// The notice is hidden when the product has no notice text.
				mTxtNotice.setVisibility(TextUtils.isEmpty(productMonth
						.getNotice()) ? View.GONE : View.VISIBLE);
				mTxtNotice.setText(Html.fromHtml(productMonth.getNotice()));

				// The confirm button follows the product's own flag, so ordering can be blocked by
				// the server's data.
				mBtnConfirm.setEnabled(productMonth.isCanWithfund());
			} else {
				AppUtils.handleErrorResponse(ProductMonthActivity.this,
						response);
			}
			mProgressDialog.hide();
		}
	};

	/**
	 * Sends the current cycle, multiple and amount, and shows a loading text until the reply
	 * arrives.
	 */
	@SuppressLint("UseValueOf")
	private void getProductRate() {
		Map<String, Object> datas = new HashMap<String, Object>();
		datas.put("productId", ProductType.MONTH);
		datas.put("withCycle", mWithCycle);
		datas.put("withLevel", mWithLevel);
		datas.put("amount", mWithLevel * mDeposit);
		mTxtRate.setText(R.string.loading);
		GalnoDexApplication.getWithfundManager().getProductRate(datas,
				mOnGetProductRateFinishedListener);
	}

	private OnGetProductRateFinishedListener mOnGetProductRateFinishedListener = new OnGetProductRateFinishedListener() {

		@Override
		public void onGetProductRateFinished(Response response,
				String interest) {
			// On failure the rate text is cleared rather than left on the loading text.
			mTxtRate.setText(response.isSuccess() ? getString(
					R.string.month_rate_number, interest) : "");
		}
	};

	/**
	 * Selects a multiple in the grid; clicking the cell that is already selected does nothing, so
	 * no extra rate request is sent.
	 */
	private class BtnItemOnClickListener implements OnClickListener {

		private int mPosition;

		public BtnItemOnClickListener(int position) {
			mPosition = position;
		}

		@Override
		public void onClick(View v) {
			if (mSelectedIndex != mPosition) {
				mSelectedIndex = mPosition;
				// Only the selection changes here, so the grid is refreshed in place instead of
				// rebuilt, and the amounts and rate are recomputed for the new multiple.
				mWithLevel = mLevelList.get(mSelectedIndex);
				updateLevelView();
				updateAmountView();
				getProductRate();
			}
		}
	}

}
