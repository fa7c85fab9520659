/*
 * Runs the online top-up screen. Once the activity exists it asks TradeManager for the balances
 * and the allowed range. The confirm button checks the typed amount against that range and then
 * asks TradeManager to create a charge. A successful charge reply is turned into pay data and
 * passed to APPayAssistEx.startPay. The payment result read in onActivityResult decides which tab
 * of ChargeActivity is shown. One loading dialog, made in onCreate, is shown before each
 * TradeManager call and hidden by that call's callback.
 */
package com.galnodex.android.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.allinpay.appayassistex.APPayAssistEx;
import com.galnodex.android.R;
import com.galnodex.android.activity.ChargeActivity;
import com.galnodex.android.api.ChargeDetail;
import com.galnodex.android.api.Response;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.manager.TradeManager;
import com.galnodex.android.util.AppUtils;
import com.galnodex.android.util.DataUtils;
import com.galnodex.android.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeOnlineFragment extends BaseFragment {
	private Dialog mProgressDialog;

	private TextView mTxtCurrentBalance;
	private TextView mTxtCanUseBalance;
	private EditText mEditAmount;

	/**
	 * Limits from the init reply, compared against the typed amount times 100. Both stay 0 until a
	 * successful reply arrives, so until then every positive amount fails the range check.
	 */
	private long mMaxInMoney;
	private long mMinInMoney;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mProgressDialog = AppUtils.createLoadingDialog(getActivity());
	}

	@Override
	public View onInitView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_charge_online, container, false);

		mTxtCurrentBalance = (TextView)view.findViewById(R.id.txt_current_balance);
		mTxtCanUseBalance = (TextView)view.findViewById(R.id.txt_can_use_balance);
		mEditAmount = (EditText)view.findViewById(R.id.edit_amount);

		TextView txtDesc = (TextView)view.findViewById(R.id.txt_desc);
		txtDesc.setText(Html.fromHtml(getString(R.string.charge_reminder_desc)));

		Button btnConfirm = (Button)view.findViewById(R.id.btn_confirm);
		btnConfirm.setOnClickListener(mBtnConfirmOnClickListener);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Starts the balance request after onInitView has run, so its callback can fill the
		// balance views created there.
		initCharge();
	}

	@Override
	public void onDestroy() {
		// The callbacks only hide the dialog; dismissing it here removes it when the fragment is
		// destroyed.
		mProgressDialog.dismiss();

		super.onDestroy();
	}

	@Override
	public void dispatchTouchEvent(MotionEvent event) {
		// Only the amount field goes into the list passed to AppUtils.checkNeedHideSoftInput,
		// along with the touch position cut to whole pixels.
		List<View> viewList = new ArrayList<View>();
		viewList.add(mEditAmount);

		AppUtils.checkNeedHideSoftInput(getActivity(),
				(int)event.getX(), (int)event.getY(), viewList);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only replies for request code 1356 that carry an Intent are read; the payment result is
		// the JSON string stored under the "result" extra.
		if (requestCode == 1356 &&
				data != null) {
			handleAllinPayResult(data.getExtras().getString("result"));
		}
	}

	// 初始化充值信息
	private void initCharge() {
		mProgressDialog.show();
		GalnoDexApplication.getTradeManager().initCharge(mOnInitChargeFinishedListener);
	}

	// 转换通联交易数据
	private String getAllinPayData(String eBankItemList) {
		// Stays null if eBankItemList is not valid JSON, and that null is what gets returned.
		String payData = null;
		try {
			JSONObject params = new JSONObject(eBankItemList);
			// optString gives an empty string when "ext1" is missing, so a missing or empty "ext1"
			// leads to a remove (a no-op for an absent key). A non-empty value is kept in the pay
			// data.
			String payId = params.optString("ext1");
			if (TextUtils.isEmpty(payId)) {
				params.remove("ext1");
			}

			payData = params.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return payData;
	}

	// 处理通联回调数据
	private void handleAllinPayResult(String result) {
		String payRes = null;
		String payAmount = null;
		String payTime = null;
		String payOrderId = null;

		// The four keys are read in order. If one is missing, the JSONException skips the rest and
		// they stay null, while the ones read before it keep their values.
		try {
			JSONObject jsonObject = new JSONObject(result);
			payRes = jsonObject.getString("allinpay_pay_res");
			payAmount = jsonObject.getString("payAmount");
			payTime = jsonObject.getString("payTime");
			payOrderId = jsonObject.getString("payOrderId");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Success needs payRes to equal exactly "allinpay_pay_success". A null or any other value
		// counts as failure, which selects tab 1 instead of tab 3 and shows the failed toast.
		boolean isSuccess = ((payRes != null) &&
				payRes.equals("allinpay_pay_success"));
		ChargeActivity activity = (ChargeActivity)getActivity();
		activity.setCurrentTab(isSuccess ? 3 : 1);

		AppUtils.showToast(activity,
				(isSuccess ? R.string.charge_success : R.string.charge_failed));

		// The four fields are logged whether or not parsing worked, so any field that was not read
		// shows as the text "null".
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("payRes: ").append(payRes).append(", ");
		stringBuilder.append("payAmount: ").append(payAmount).append(", ");
		stringBuilder.append("payTime: ").append(payTime).append(", ");
		stringBuilder.append("payOrderId: ").append(payOrderId);
		Log.d("payResult", stringBuilder.toString());
	}

	private TradeManager.OnInitChargeFinishedListener mOnInitChargeFinishedListener =
			new TradeManager.OnInitChargeFinishedListener() {

		@Override
		public void onInitChargeFinished(Response response,
				ChargeDetail chargeDetail) {
			// A reply that comes after the user has left finds no screen to fill.
			if (getActivity() == null) {
				return;
			}
			// On success both balances are formatted for display and the limits are stored for the
			// confirm check; either way the dialog is hidden at the end.
			if (response.isSuccess()) {
				mTxtCurrentBalance.setText(
						DataUtils.convertCurrencyFormat(getActivity(),
								chargeDetail.getCurrBalance()));
				mTxtCanUseBalance.setText(
						DataUtils.convertCurrencyFormat(getActivity(),
								chargeDetail.getCanUseBalance()));

				mMaxInMoney = chargeDetail.getMaxInMoney();
				mMinInMoney = chargeDetail.getMinInMoney();
			} else {
				AppUtils.handleErrorResponse(getActivity(), response);
			}

			mProgressDialog.hide();
		}
	};

	private View.OnClickListener mBtnConfirmOnClickListener =
			new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			String amount = mEditAmount.getText().toString().trim();
			if (TextUtils.isEmpty(amount)) {
				AppUtils.showToast(getActivity(),
						R.string.charge_pay_amount_hint);
			} else {
				// The comparison uses 100 times the typed value: typing 12.5 gives 1250, which is
				// accepted only when mMinInMoney <= 1250 <= mMaxInMoney.
				double amountNum = Utils.stringToDouble(amount);
				if (amountNum <= 0) {
					AppUtils.showToast(getActivity(),
							R.string.input_amount_tip);
				} else if( amountNum * 100 < mMinInMoney 
						|| amountNum * 100 > mMaxInMoney ) {
					AppUtils.showToast(getActivity(),
							R.string.input_amount_exceed_limit);
				} else {
					Map<String, Object> datas = new HashMap<String, Object>();
					datas.put("selectedBank", "allinpay");
					// The trimmed text is sent as typed, not the parsed double.
					datas.put("inMoney", amount);
					datas.put("osType", "android");

					mProgressDialog.show();
					GalnoDexApplication.getTradeManager().charge(datas,
							mOnChargeFinishedListener);
				}
			}
		}

	};

	private TradeManager.OnChargeFinishedListener mOnChargeFinishedListener =
			new TradeManager.OnChargeFinishedListener() {

		@Override
		public void onChargeFinished(Response response,
				String eBankItemList) {
			// A reply that comes after the user has left finds no screen to fill.
			if (getActivity() == null) {
				return;
			}
			if (response.isSuccess()) {
				// The pay data from getAllinPayData goes to APPayAssistEx.startPay with the fixed
				// "00" argument; this screen reads the outcome later in onActivityResult.
				String payData = getAllinPayData(eBankItemList);
				APPayAssistEx.startPay(getActivity(), payData, "00");
			} else {
				AppUtils.handleErrorResponse(getActivity(), response);
			}

			mProgressDialog.hide();
		}
	};

}
