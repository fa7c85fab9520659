/*
 * Edits the user's AutomateRule. onCreate fetches the current rule into mAutomateRule, and that
 * one object then backs every control on the screen. The two switch images flip the rule's status
 * and transStatus in place. The rate rows pick a minimum or maximum rate from a list of "no limit"
 * followed by 1 to 20 percent. The cycle fields are parsed only on confirm. Confirm checks the two
 * amounts, copies everything into a request map and saves it; on success it shows the server
 * message and closes. A rule with an empty id counts as not yet created, so the extra layout and
 * hint text show instead of stored cycle values.
 */
package com.galnodex.android.activity;

import android.app.Dialog;
import android.os.Bundle;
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
import com.galnodex.android.api.AutomateRule;
import com.galnodex.android.api.Response;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.constant.AutomateStatus;
import com.galnodex.android.dialog.SingleChoiceDialog;
import com.galnodex.android.manager.UserManager;
import com.galnodex.android.util.AppUtils;
import com.galnodex.android.util.DataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AutomateActivity extends BaseActivity {
	
	private TextView mTxtCanUseAmount;
	
	private TextView mTxtMinYearRate;
	
	private TextView mTxtMaxYearRate;
	
	private EditText mEditMinAmount;
	
	private EditText mEditRetainAmount;
	
	private EditText mEditMinCycle;
	
	private EditText mEditMaxCycle;
	
	private LinearLayout mLayoutMinYearRate;
	
	private LinearLayout mLayoutMaxYearRate;
	
	/**
	 * Shared model: created empty in onCreate, then replaced by the fetched rule. The switches,
	 * rate pickers and confirm change it in place before it is sent.
	 */
	private AutomateRule mAutomateRule;
	
	private ImageView mImgFinancialStatus;
	
	private ImageView mImgTransferStatus;
	
	private Dialog mProgressDialog;
	
	private LinearLayout mLayoutAutomate;
	
	private UserManager.OnGetAutomateRuleFinishedListener mOnGetAutomateRuleFinishedListener = new UserManager.OnGetAutomateRuleFinishedListener() {
		
		@Override
		public void onGetAutomateRuleFinished(Response response, AutomateRule automateRule) {
			
			if (response.isSuccess()) {
				mAutomateRule = automateRule;
				
				// An empty rule id means no saved rule yet, so the extra layout and cycle hints
				// appear. Otherwise the fields are filled with the stored limits.
				if (TextUtils.isEmpty(automateRule.getRuleId())) {
					mLayoutAutomate.setVisibility(View.VISIBLE);
					mEditMinCycle.setHint(getString(R.string.automate_cycle_hint));
					mEditMaxCycle.setHint(getString(R.string.automate_cycle_hint));
				} else {
					mLayoutAutomate.setVisibility(View.GONE);
					mEditMinCycle.setText(Integer.toString(automateRule.getMinTimeLimit()));
					mEditMaxCycle.setText(Integer.toString(automateRule.getMaxTimeLimit()));
				}
				
				mTxtCanUseAmount.setText(DataUtils.convertCurrencyFormat(AutomateActivity.this, automateRule.getCanUseAmount()));
				
				// A rate of "0" is shown as "no limit" rather than 0%. Any other value goes
				// through the percent format, so "5" displays as the percent_number string for 5.
				if (TextUtils.equals(automateRule.getYearRateMin(), "0")) {
					mTxtMinYearRate.setText(getString(R.string.no_limit));
				} else {
					mTxtMinYearRate.setText(getString(R.string.percent_number, automateRule.getYearRateMin()));
				}
				
				if (TextUtils.equals(automateRule.getYearRateMax(), "0")) {
					mTxtMaxYearRate.setText(getString(R.string.no_limit));
				} else {
					mTxtMaxYearRate.setText(getString(R.string.percent_number, automateRule.getYearRateMax()));
				}
				
				// Only an exact match with AutomateStatus.ENABLE shows the switch as on. Any other
				// value, or null, shows it as off.
				boolean isFinancialEnabled = TextUtils.equals(AutomateStatus.ENABLE, automateRule.getStatus());
				mImgFinancialStatus.setImageResource(isFinancialEnabled ? R.drawable.img_switch_on : R.drawable.img_switch_off);
				boolean isTransferEnabled = TextUtils.equals(AutomateStatus.ENABLE, automateRule.getTransStatus());
				mImgTransferStatus.setImageResource(isTransferEnabled ? R.drawable.img_switch_on : R.drawable.img_switch_off);
				mEditMinAmount.setText(automateRule.getMinMoneyYuan());
				mEditRetainAmount.setText(automateRule.getRetainFundYuan());
				
			} else {
				AppUtils.handleErrorResponse(AutomateActivity.this, response);
			}
			
			// Hidden in both branches so the loading dialog never outlasts the reply.
			mProgressDialog.hide();
		}
	};
	
	private View.OnClickListener mBtnBackOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			finish();
		}
	};
	
	private View.OnClickListener mBtnConfirmOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			// The amounts are sent as trimmed text without being parsed. Only emptiness is
			// checked, and each empty field shows its own hint as a toast.
			String minAmount = mEditMinAmount.getText().toString().trim();
			
			if (TextUtils.isEmpty(minAmount)) {
				AppUtils.showToast(AutomateActivity.this, R.string.automate_min_amount_hint);
			} else {
				String retainAmount = mEditRetainAmount.getText().toString().trim();
				
				if (TextUtils.isEmpty(retainAmount)) {
					AppUtils.showToast(AutomateActivity.this, R.string.automate_retain_amount_hint);
				} else {
					String minCycle = mEditMinCycle.getText().toString().trim();
					
					// An empty cycle field is sent as 0. Non-empty text goes through
					// Integer.parseInt, so text that is not a whole number, or is too large for an
					// int, throws NumberFormatException.
					if (TextUtils.isEmpty(minCycle)) {
						mAutomateRule.setMinTimeLimit(0);
					} else {
						mAutomateRule.setMinTimeLimit(Integer.parseInt(minCycle));
					}
					
					String maxCycle = mEditMaxCycle.getText().toString().trim();
					
					if (TextUtils.isEmpty(maxCycle)) {
						mAutomateRule.setMaxTimeLimit(0);
					} else {
						mAutomateRule.setMaxTimeLimit(Integer.parseInt(maxCycle));
					}
					
					// The rates come from the rule, where the pickers store them as index strings,
					// not from the label text. The cycle limits are read back from the rule after
					// being set above.
					Map<String, Object> datas = new HashMap<String, Object>();
					datas.put("iVersion", 1);
					datas.put("status", mAutomateRule.getStatus());
					datas.put("transStatus", mAutomateRule.getTransStatus());
					datas.put("minMoneyYuan", minAmount);
					datas.put("retainFundYuan", retainAmount);
					datas.put("minRate", mAutomateRule.getYearRateMin());
					datas.put("maxRate", mAutomateRule.getYearRateMax());
					datas.put("minTimeLimit", mAutomateRule.getMinTimeLimit());
					datas.put("maxTimeLimit", mAutomateRule.getMaxTimeLimit());
					
					mProgressDialog.show();
					GalnoDexApplication.getUserManager().setAutomateRule(datas, mOnSetAutomateRuleFinishedListener);
				}
			}
		}
	};
	
	private UserManager.OnSetAutomateRuleFinishedListener mOnSetAutomateRuleFinishedListener = new UserManager.OnSetAutomateRuleFinishedListener() {
		
		@Override
		public void onSetAutomateRuleFinished(Response response) {
			
			// On success the dialog is left up because the screen finishes. It is hidden only on
			// failure, so the user can correct the input and retry.
			if (response.isSuccess()) {
				AppUtils.showToast(AutomateActivity.this, response.getMessage());
				finish();
			} else {
				AppUtils.handleErrorResponse(AutomateActivity.this, response);
				mProgressDialog.hide();
			}
		}
	};
	
	private View.OnClickListener mImgFinancialStatusOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			// Reads whether the status equals ENABLE, writes the opposite and shows the matching
			// image. A status that is neither value counts as off, so the first tap turns it to
			// ENABLE.
			boolean isEnabled = TextUtils.equals(AutomateStatus.ENABLE, mAutomateRule.getStatus());
			mAutomateRule.setStatus(isEnabled ? AutomateStatus.DISABLE : AutomateStatus.ENABLE);
			mImgFinancialStatus.setImageResource(isEnabled ? R.drawable.img_switch_off : R.drawable.img_switch_on);
		}
	};
	
	private View.OnClickListener mImgTransferStatusOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			boolean isEnabled = TextUtils.equals(AutomateStatus.ENABLE, mAutomateRule.getTransStatus());
			mAutomateRule.setTransStatus(isEnabled ? AutomateStatus.DISABLE : AutomateStatus.ENABLE);
			mImgTransferStatus.setImageResource(isEnabled ? R.drawable.img_switch_off : R.drawable.img_switch_on);
		}
	};
	
	private View.OnClickListener mLayoutMinYearRateOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			// The current label preselects the matching entry in the dialog. An empty label falls
			// back to "no limit", the first item.
			String minYearRate = mTxtMinYearRate.getText().toString().trim();
			
			if (TextUtils.isEmpty(minYearRate)) {
				minYearRate = getString(R.string.no_limit);
			}
			
			final List<String> yearRateList = getYearRateList();
			SingleChoiceDialog dialog = new SingleChoiceDialog(AutomateActivity.this, R.style.custom_animation_dialog);
			dialog.setSingleChoiceItems(yearRateList, minYearRate);
			dialog.setOnCompletedListener(new SingleChoiceDialog.OnCompletedListener() {
				
				@Override
				public void onCompletedFinished(int position) {
					
					// The chosen position itself is stored as the rate. Position 0, "no limit",
					// becomes "0", and position 5, shown as 5%, becomes "5"; that is why "0"
					// displays as no limit. Positions at or beyond the list size are ignored.
					if (position < yearRateList.size()) {
						mAutomateRule.setYearRateMin(Integer.toString(position));
						mTxtMinYearRate.setText(yearRateList.get(position));
					}
				}
			});
			dialog.getWindow().setGravity(Gravity.BOTTOM);
			dialog.show();
		}
	};
	
	private View.OnClickListener mLayoutMaxYearRateOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			String maxYearRate = mTxtMaxYearRate.getText().toString().trim();
			
			if (TextUtils.isEmpty(maxYearRate)) {
				maxYearRate = getString(R.string.no_limit);
			}
			
			final List<String> yearRateList = getYearRateList();
			SingleChoiceDialog dialog = new SingleChoiceDialog(AutomateActivity.this, R.style.custom_animation_dialog);
			dialog.setSingleChoiceItems(yearRateList, maxYearRate);
			dialog.setOnCompletedListener(new SingleChoiceDialog.OnCompletedListener() {
				
				@Override
				public void onCompletedFinished(int position) {
					
					// Uses the same index-to-rate mapping as the minimum picker.
					if (position < yearRateList.size()) {
						mAutomateRule.setYearRateMax(Integer.toString(position));
						mTxtMaxYearRate.setText(yearRateList.get(position));
					}
				}
			});
			dialog.getWindow().setGravity(Gravity.BOTTOM);
			dialog.show();
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_automate);
		
		// A placeholder so the toggles and pickers work before the fetch returns. Confirm sends
		// whatever this object holds at that moment.
		mAutomateRule = new AutomateRule();
		
		ImageView btnBack = (ImageView) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(mBtnBackOnClickListener);
		
		Button btnConfirm = (Button) findViewById(R.id.btn_confirm);
		btnConfirm.setOnClickListener(mBtnConfirmOnClickListener);
		
		mImgFinancialStatus = (ImageView) findViewById(R.id.img_financial_status);
		mImgFinancialStatus.setOnClickListener(mImgFinancialStatusOnClickListener);
		
		mImgTransferStatus = (ImageView) findViewById(R.id.img_transfer_status);
		mImgTransferStatus.setOnClickListener(mImgTransferStatusOnClickListener);
		
		mTxtCanUseAmount = (TextView) findViewById(R.id.txt_can_use_amount);
		
		mTxtMinYearRate = (TextView) findViewById(R.id.txt_min_year_rate);
		mTxtMaxYearRate = (TextView) findViewById(R.id.txt_max_year_rate);
		
		mEditMinAmount = (EditText) findViewById(R.id.edit_amount);
		mEditRetainAmount = (EditText) findViewById(R.id.edit_retain);
		
		mLayoutMinYearRate = (LinearLayout) findViewById(R.id.layout_min_year_rate);
		mLayoutMinYearRate.setOnClickListener(mLayoutMinYearRateOnClickListener);
		
		mLayoutMaxYearRate = (LinearLayout) findViewById(R.id.layout_max_year_rate);
		mLayoutMaxYearRate.setOnClickListener(mLayoutMaxYearRateOnClickListener);
		
		mEditMinCycle = (EditText) findViewById(R.id.edit_min_cycle);
		mEditMaxCycle = (EditText) findViewById(R.id.edit_max_cycle);
		
		mLayoutAutomate = (LinearLayout) findViewById(R.id.layout_automate);
		
		mProgressDialog = AppUtils.createLoadingDialog(this);
		
		// Runs last, once every view is bound, because the callback writes into them.
		getAutomateRule();
	}
	
	@Override
	protected void onDestroy() {
		// dismiss releases the dialog window so it does not outlive the destroyed activity.
		mProgressDialog.dismiss();
		super.onDestroy();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		
		// Only the two amount fields are passed to AppUtils with the touch position to decide on
		// hiding the soft keyboard. The event always goes on to super, so views still receive it.
		List<View> viewList = new ArrayList<View>();
		viewList.add(mEditMinAmount);
		viewList.add(mEditRetainAmount);
		
		AppUtils.checkNeedHideSoftInput(this, (int) event.getX(), (int) event.getY(), viewList);
		return super.dispatchTouchEvent(event);
	}

	private void getAutomateRule() {
		mProgressDialog.show();
		GalnoDexApplication.getUserManager().getAutomateRule(mOnGetAutomateRuleFinishedListener);
	}
	
	/**
	 * Builds 21 entries: index 0 is "no limit" and indices 1 to 20 are formatted as 1% to 20%.
	 * Each entry's index equals its rate value, which the pickers rely on when they store the
	 * position.
	 */
	private List<String> getYearRateList() {
		List<String> yearRateList = new ArrayList<String>();
		yearRateList.add(getString(R.string.no_limit));
		
		for (int i = 1; i <= 20; i++) {
			yearRateList.add(getString(R.string.percent_number, i));
		}
		return yearRateList;
	}
}
