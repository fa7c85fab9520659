/*
 * Runs the offline transfer screen. After the activity is created it asks TradeManager for a
 * remark and the list of receiving bank accounts. It draws one row and a one-pixel separator per
 * account, and preselects the account flagged as default. The bank button opens a
 * SingleChoiceDialog over the same list. The submit button checks the bank, the amount and its
 * sign, then asks for confirmation before calling applyPayOff. A successful application switches
 * ChargeActivity to tab 3 and clears the form; mBankCode and mDefaultBankName are shared by the
 * init callback, the picker and the reset.
 */
package com.galnodex.android.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.activity.ChargeActivity;
import com.galnodex.android.api.PayBank;
import com.galnodex.android.api.Response;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.dialog.SingleChoiceDialog;
import com.galnodex.android.manager.TradeManager;
import com.galnodex.android.util.AppUtils;
import com.galnodex.android.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChargePayFragment extends BaseFragment {
	private Dialog mProgressDialog;

	private TextView mTxtRemark;
	private TextView mTxtBank;
	private EditText mEditAmount;
	private EditText mEditRemark;
	private LinearLayout mLayoutBank;

	/**
	 * Starts empty so the bank picker has a list before the init reply; a successful reply
	 * replaces it with the list it carries.
	 */
	private List<PayBank> mPayBankList;

	/**
	 * Name of the last account flagged default in the init reply; stays null if none is flagged.
	 */
	private String mDefaultBankName;
	/**
	 * Sent as "bankCode". It is null until a default account arrives or the user picks one, and
	 * submit stops with a hint while it is empty.
	 */
	private String mBankCode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mPayBankList = new ArrayList<PayBank>();

		mProgressDialog = AppUtils.createLoadingDialog(getActivity());
	}

	@Override
	public View onInitView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_charge_pay, container, false);

		mTxtRemark = (TextView)view.findViewById(R.id.txt_remark);
		mTxtBank = (TextView)view.findViewById(R.id.txt_bank);
		mEditAmount = (EditText)view.findViewById(R.id.edit_amount);
		mEditRemark = (EditText)view.findViewById(R.id.edit_remark);
		mLayoutBank = (LinearLayout)view.findViewById(R.id.layout_bank);

		TextView txtDesc = (TextView)view.findViewById(R.id.txt_desc);
		txtDesc.setText(Html.fromHtml(getString(R.string.charge_pay_off_desc)));

		LinearLayout btnBank = (LinearLayout)view.findViewById(R.id.btn_bank);
		btnBank.setOnClickListener(mBtnBankOnClickListener);

		Button btnSubmit = (Button)view.findViewById(R.id.btn_submit);
		btnSubmit.setOnClickListener(mBtnSubmitOnClickListener);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		initPayOff();
	}

	@Override
	public void onDestroy() {
		mProgressDialog.dismiss();

		super.onDestroy();
	}

	@Override
	public void dispatchTouchEvent(MotionEvent event) {
		List<View> viewList = new ArrayList<View>();
		// Both editable fields go into the list passed to AppUtils.checkNeedHideSoftInput with the
		// touch position.
		viewList.add(mEditAmount);
		viewList.add(mEditRemark);

		AppUtils.checkNeedHideSoftInput(getActivity(),
				(int)event.getX(), (int)event.getY(), viewList);
	}

	// 清空界面数据
	private void resetViewData() {
		// mBankCode is cleared while the label goes back to the default name. After a reset,
		// submit asks for a bank again until the user picks one in the dialog.
		mBankCode = null;
		mTxtBank.setText(mDefaultBankName);
		mEditAmount.setText("");
		mEditRemark.setText("");
	}

	// 初始化线下打款设置
	private void initPayOff() {
		mProgressDialog.show();
		GalnoDexApplication.getTradeManager().initPayOff(mOnInitPayOffFinishedListener);
	}

	// 初始化打款银行账户信息界面
	private void initPayBankView(LinearLayout layout, int position,
			PayBank payBank) {
		// Inflated with attachToRoot false and added by hand, so the row lands after any rows and
		// separators already in the layout.
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.layout_pay_bank_item,
				layout, false);

		ImageView imgBank = (ImageView)view.findViewById(R.id.img_bank);
		TextView txtCard = (TextView)view.findViewById(R.id.txt_card);
		TextView txtAccount = (TextView)view.findViewById(R.id.txt_account);
		TextView txtName = (TextView)view.findViewById(R.id.txt_name);

		GalnoDexApplication.getImageManager().setImage(imgBank,
				payBank.getLogoPath());
		txtCard.setText(payBank.getBankCard());
		txtAccount.setText(payBank.getAccount());
		// Bank name and branch are joined with no space between them.
		txtName.setText(payBank.getBankName() + payBank.getBranch());

		layout.addView(view);

		// Each default account overwrites the stored name, the label and the code, so if several
		// are flagged the last one in the list wins.
		if (payBank.getDefaultBank()) {
			mDefaultBankName = payBank.getBankName();
			mTxtBank.setText(mDefaultBankName);

			mBankCode = payBank.getBankCode();
		}

		// Every row, including the last one, is followed by a separator.
		initSeparator(layout);
	}

	private void initSeparator(LinearLayout layout) {
		View view = new View(getActivity());
		// The height of 1 is in pixels, not dp.
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		view.setBackgroundColor(getResources().getColor(R.color.separator));

		layout.addView(view);
	}

	// 获取银行名称列表
	private List<String> getPayBankNameList() {
		List<String> bankList = new ArrayList<String>();
		for (int i = 0; i < mPayBankList.size(); i++) {
			bankList.add(mPayBankList.get(i).getBankName());
		}

		return bankList;
	}

	private View.OnClickListener mBtnBankOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			List<String> bankNameList = getPayBankNameList();

			SingleChoiceDialog dialog = new SingleChoiceDialog(getActivity(),
					R.style.custom_animation_dialog);
			dialog.setSingleChoiceItems(bankNameList);
			dialog.setOnCompletedListener(new SingleChoiceDialog.OnCompletedListener() {

				@Override
				public void onCompletedFinished(int position) {
					// A position past the end of mPayBankList leaves the current selection
					// unchanged.
					if (position < mPayBankList.size()) {
						mTxtBank.setText(mPayBankList.get(position).getBankName());
						mBankCode = mPayBankList.get(position).getBankCode();
					}
				}

			});

			dialog.getWindow().setGravity(Gravity.BOTTOM);
			dialog.show();
		}

	};

	private TradeManager.OnInitPayOffFinishedListener mOnInitPayOffFinishedListener =
			new TradeManager.OnInitPayOffFinishedListener() {

		@Override
		public void onInitPayOffFinished(Response response, String remark,
				List<PayBank> payBankList) {
			// A reply that comes after the user has left finds no screen to fill.
			if (getActivity() == null) {
				return;
			}
			if (response.isSuccess()) {
				// Keeps the reply's list itself, so picker positions match the names built from it
				// by getPayBankNameList.
				mPayBankList = payBankList;

				mTxtRemark.setText(getString(R.string.charge_pay_off_remark, remark));

				// Clearing first stops a repeated init reply from adding a second set of rows.
				mLayoutBank.removeAllViews();

				for (int i = 0; i < payBankList.size(); i++) {
					initPayBankView(mLayoutBank, i, payBankList.get(i));
				}
			} else {
				AppUtils.handleErrorResponse(getActivity(), response);
			}

			mProgressDialog.hide();
		}

	};

	private View.OnClickListener mBtnSubmitOnClickListener =
			new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			if (TextUtils.isEmpty(mBankCode)) {
				AppUtils.showToast(getActivity(),
						R.string.charge_pay_off_bank_hint);
			} else {
				final String amount = mEditAmount.getText().toString().trim();
				if (TextUtils.isEmpty(amount)) {
					AppUtils.showToast(getActivity(),
							R.string.charge_pay_off_amount_hint);
				} else {
					double amountNum = Utils.stringToDouble(amount);
					// The amount must parse to a positive number; zero or a negative value only
					// shows a tip.
					if (amountNum <= 0) {
						AppUtils.showToast(getActivity(),
								R.string.input_amount_tip);
					} else {
						String remark = mEditRemark.getText().toString().trim();
						// Built before the dialog opens, so edits made to the fields before
						// tapping confirm do not change what is sent.
						final Map<String, Object> datas = new HashMap<String, Object>();
						datas.put("bankCode", mBankCode);
						datas.put("inMoney", amount);
						datas.put("remark", remark);
						datas.put("osType", "android");

						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
						// The message shows the amount text exactly as typed.
						builder.setMessage(getString(R.string.ask_charge_pay_off, amount));
						builder.setPositiveButton(R.string.confirm,
								new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								mProgressDialog.show();
								GalnoDexApplication.getTradeManager().applyPayOff(datas,
										mOnApplyPayOffFinishedListener);
							}

						});
						// The cancel button has no listener, so it only closes the dialog and
						// nothing is sent.
						builder.setNeutralButton(R.string.cancel, null);
						builder.create().show();
					}
				}
			}
		}

	};

	private TradeManager.OnApplyPayOffFinishedListener mOnApplyPayOffFinishedListener =
			new TradeManager.OnApplyPayOffFinishedListener() {
		
		@Override
		public void onApplyPayOffFinished(Response response) {
			// A reply that comes after the user has left finds no screen to fill.
			if (getActivity() == null) {
				return;
			}
			// On success the server's message is shown as the toast and the form is reset; on
			// failure the typed values stay in place.
			if (response.isSuccess()) {
				ChargeActivity activity = (ChargeActivity)getActivity();
				activity.setCurrentTab(3);

				AppUtils.showToast(activity, response.getMessage());

				resetViewData();
			} else {
				AppUtils.handleErrorResponse(getActivity(), response);
			}

			mProgressDialog.hide();
		}

	};

}
