/*
 * Drives a withdrawal form. When the activity is created it asks the trade manager for withdraw
 * details, then fills in the balances, the mobile number and the saved bank cards. The user then
 * picks a card, requests an SMS code and submits. Each request shows the shared loading dialog,
 * and each listener hides it when its reply arrives, returning early if the fragment has no
 * activity. A successful code request disables the code button and starts a Handler-driven
 * countdown that re-enables it after sixty seconds. Submission checks card, amount, code and
 * password in that order before sending, and a successful withdrawal clears the form.
 */
package com.galnodex.android.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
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
import com.galnodex.android.api.MyBank;
import com.galnodex.android.api.Response;
import com.galnodex.android.api.WithdrawDetail;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.constant.VerifyType;
import com.galnodex.android.dialog.SingleChoiceDialog;
import com.galnodex.android.manager.CommonManager;
import com.galnodex.android.manager.TradeManager;
import com.galnodex.android.util.AppUtils;
import com.galnodex.android.util.DataUtils;
import com.galnodex.android.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithdrawOnlineFragment extends BaseFragment {

	private TextView mTxtCurrentBalance;
	private TextView mTxtCanUseBalance;
	private TextView mTxtMobile;
	private TextView mTxtBank;

	private EditText mEditAmount;
	private EditText mEditCode;
	private EditText mEditPassword;

	private Button mBtnGet;

	/**
	 * The runnable and the Handler that reposts it each second share mCountdownStartTime, the
	 * wall-clock time of the last successful code send, from which the seconds left are worked
	 * out.
	 */
	private CountdownTask mCountdownTask;
	private Handler mCountdownHandler;
	private long mCountdownStartTime;

	// 已选择的提现银行卡ID，为空表示未选择
	private String mMemberBankId;

	/**
	 * Cards from the last successful init reply, in the same order as the names offered in the
	 * picker, so a picked index maps straight back to a card and its ID.
	 */
	private List<MyBank> mMyBankList;

	/**
	 * One loading dialog is shared by all three requests and created in onCreate, before any view
	 * or listener uses it.
	 */
	private Dialog mProgressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCountdownHandler = new Handler();
		mCountdownTask = new CountdownTask();
		mMyBankList = new ArrayList<MyBank>();
		mProgressDialog = AppUtils.createLoadingDialog(getActivity());
	}

	@Override
	public View onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_withdraw_online, container, false);
		mTxtCurrentBalance = (TextView) view.findViewById(R.id.txt_current_balance);
		mTxtCanUseBalance = (TextView) view.findViewById(R.id.txt_can_use_balance);
		mTxtMobile = (TextView) view.findViewById(R.id.txt_mobile);
		mTxtBank = (TextView) view.findViewById(R.id.txt_bank);
		mEditAmount = (EditText) view.findViewById(R.id.edit_amount);
		mEditCode = (EditText) view.findViewById(R.id.edit_code);
		mEditPassword = (EditText) view.findViewById(R.id.edit_password);

		TextView txtDesc = (TextView) view.findViewById(R.id.txt_desc);
		txtDesc.setText(Html.fromHtml(getString(R.string.withdraw_apply_desc)));

		LinearLayout btnBank = (LinearLayout) view.findViewById(R.id.btn_bank);
		btnBank.setOnClickListener(mBtnBankOnClickListener);
		mBtnGet = (Button) view.findViewById(R.id.btn_get);
		mBtnGet.setOnClickListener(mBtnGetOnClickListener);
		Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
		btnConfirm.setOnClickListener(mBtnConfirmOnClickListener);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initWithdraw();
	}

	@Override
	public void onDestroy() {
		// Removing the pending tick stops the countdown from reposting itself or touching the
		// button after the fragment is destroyed, and dismissing keeps the dialog from outliving
		// it.
		mCountdownHandler.removeCallbacks(mCountdownTask);
		mProgressDialog.dismiss();
		super.onDestroy();
	}

	@Override
	public void dispatchTouchEvent(MotionEvent event) {
		// The three input fields and the touch point are handed to AppUtils, which works out from
		// them whether the soft keyboard should be hidden.
		List<View> viewList = new ArrayList<View>();
		viewList.add(mEditAmount);
		viewList.add(mEditCode);
		viewList.add(mEditPassword);
		AppUtils.checkNeedHideSoftInput(getActivity(), (int) event.getX(), (int) event.getY(), viewList);
	}

	/**
	 * Runs only after a successful withdrawal; balances and mobile number keep their old values
	 * because no new init request is made here.
	 */
	private void resetViewData() {
		mMemberBankId = null;
		mTxtBank.setText("");
		mEditAmount.setText("");
		mEditCode.setText("");
		mEditPassword.setText("");
	}

	private void initWithdraw() {
		mProgressDialog.show();
		GalnoDexApplication.getTradeManager().initWithdraw(mOnInitWithdrawFinishedListener);
	}

	private TradeManager.OnInitWithdrawFinishedListener mOnInitWithdrawFinishedListener = new TradeManager.OnInitWithdrawFinishedListener() {

		@Override
		public void onInitWithdrawFinished(Response response, WithdrawDetail withdrawDetail) {
			// A reply that comes after the user has left finds no screen to fill.
			if (getActivity() == null) {
				return;
			}
			if (response.isSuccess()) {
				// The list is replaced as a whole, so the picker offers only the cards from this
				// reply.
				mMyBankList = withdrawDetail.getMyBankList();
				mTxtCurrentBalance.setText(DataUtils.convertCurrencyFormat(getActivity(), withdrawDetail.getCurrBalance()));
				mTxtCanUseBalance.setText(DataUtils.convertCurrencyFormat(getActivity(), withdrawDetail.getCanUseBalance()));
				mTxtMobile.setText(withdrawDetail.getMobile());
			} else {
				AppUtils.handleErrorResponse(getActivity(), response);
			}
			// Hidden on both branches so a failed init does not leave the loading dialog on
			// screen.
			mProgressDialog.hide();
		}
	};

	/**
	 * Each label is the bank name followed directly by the card number tail, with no separator, in
	 * list order; an empty card list gives an empty label list.
	 */
	private List<String> getMyBankNameList() {
		List<String> bankList = new ArrayList<String>();
		for (int i = 0; i < mMyBankList.size(); i++) {
			bankList.add(mMyBankList.get(i).getBankName() + mMyBankList.get(i).getCardNoTail());
		}
		return bankList;
	}

	private View.OnClickListener mBtnBankOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			final List<String> bankNameList = getMyBankNameList();
			SingleChoiceDialog dialog = new SingleChoiceDialog(getActivity(), R.style.custom_animation_dialog);
			dialog.setSingleChoiceItems(bankNameList);
			dialog.setOnCompletedListener(new SingleChoiceDialog.OnCompletedListener() {

				@Override
				public void onCompletedFinished(int index) {
					// An index beyond the card list is ignored and the earlier choice, if any, is
					// kept.
					if (index < mMyBankList.size()) {
						mTxtBank.setText(bankNameList.get(index));
						mMemberBankId = mMyBankList.get(index).getId();
					}
				}
			});
			dialog.getWindow().setGravity(Gravity.BOTTOM);
			dialog.show();
		}
	};

	private View.OnClickListener mBtnGetOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Map<String, Object> datas = new HashMap<String, Object>();
			// The only field sent marks the code as one for a withdrawal application.
			datas.put("verifyType", VerifyType.WITHDRAW_APPLY);
			mProgressDialog.show();
			GalnoDexApplication.getCommonManager().sendVerifyCodeLogined(datas, mOnSendVerifyCodeLoginedFinishedListener);
		}
	};

	private CommonManager.OnSendVerifyCodeLoginedFinishedListener mOnSendVerifyCodeLoginedFinishedListener = new CommonManager.OnSendVerifyCodeLoginedFinishedListener() {

		@Override
		public void onSendVerifyCodeLoginedFinished(Response response) {
			// A reply that comes after the user has left finds no screen to fill.
			if (getActivity() == null) {
				return;
			}
			if (response.isSuccess()) {
				// The button stays disabled until CountdownTask re-enables it; a failed send
				// leaves it enabled for another try.
				mBtnGet.setEnabled(false);
				mEditCode.requestFocus();
				mCountdownStartTime = System.currentTimeMillis();
				// Removing any pending tick first keeps a single countdown chain running if a code
				// is sent again.
				mCountdownHandler.removeCallbacks(mCountdownTask);
				mCountdownHandler.postDelayed(mCountdownTask, 1000);
				AppUtils.showToast(getActivity(), response.getMessage());
			} else {
				AppUtils.handleErrorResponse(getActivity(), response);
			}
			mProgressDialog.hide();
		}
	};

	/**
	 * Each tick compares now with mCountdownStartTime instead of decrementing a counter, so a late
	 * tick still shows the right seconds.
	 */
	private class CountdownTask implements Runnable {

		@Override
		public void run() {
			long currentTime = System.currentTimeMillis();
			long duration = currentTime - mCountdownStartTime;
			if (duration < 60 * 1000) {
				// Elapsed seconds are rounded down: at 2,500 ms duration/1000 is 2 and the button
				// shows 58, at 59,999 ms it shows 1, and from 60,000 ms the else branch restores
				// the button and stops reposting.
				int leftTime = 60 - (int) (duration / 1000);
				mBtnGet.setText(getResources().getString(R.string.count_down, leftTime));
				mCountdownHandler.postDelayed(this, 1000);
			} else {
				mBtnGet.setEnabled(true);
				mBtnGet.setText(R.string.get_code);
			}
		}
	}

	private View.OnClickListener mBtnConfirmOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Checks run in on-screen order and stop at the first failure, each with its own
			// toast; no request is sent until all of them pass.
			if (TextUtils.isEmpty(mMemberBankId)) {
				AppUtils.showToast(getActivity(), R.string.withdraw_bank_card_hint);
				return;
			}
			// 金额不能为空且必须大于零
			String amount = mEditAmount.getText().toString().trim();
			if (TextUtils.isEmpty(amount)) {
				AppUtils.showToast(getActivity(), R.string.withdraw_amount_hint);
				return;
			} else if (Utils.stringToDouble(amount) <= 0) {
				AppUtils.showToast(getActivity(), R.string.input_amount_tip);
				return;
			}
			// 短信验证码不能为空
			String code = mEditCode.getText().toString().trim();
			if (TextUtils.isEmpty(code)) {
				AppUtils.showToast(getActivity(), R.string.withdraw_verify_code_hint);
				return;
			}
			// 支付密码不能为空
			String password = mEditPassword.getText().toString().trim();
			if (TextUtils.isEmpty(password)) {
				AppUtils.showToast(getActivity(), R.string.withdraw_password_hint);
				return;
			}

			Map<String, Object> datas = new HashMap<String, Object>();
			// The amount goes to the server as the trimmed text the user typed, not as the parsed
			// double.
			datas.put("transAmountStr", amount);
			datas.put("memberBankId", mMemberBankId);
			datas.put("verifyCode", code);
			datas.put("transPwd", password);
			datas.put("osType", "android");
			mProgressDialog.show();
			GalnoDexApplication.getTradeManager().withdraw(datas, mOnWithdrawFinishedListener);
		}
	};

	private TradeManager.OnWithdrawFinishedListener mOnWithdrawFinishedListener = new TradeManager.OnWithdrawFinishedListener() {

		@Override
		public void onWithdrawFinished(Response response) {
			// A reply that comes after the user has left finds no screen to fill.
			if (getActivity() == null) {
				return;
			}
			if (response.isSuccess()) {
				AppUtils.showToast(getActivity(), response.getMessage());
				// Only success clears the form; on failure the entered values stay so the user can
				// correct them.
				resetViewData();
			} else {
				AppUtils.handleErrorResponse(getActivity(), response);
			}
			mProgressDialog.hide();
		}
	};
}
