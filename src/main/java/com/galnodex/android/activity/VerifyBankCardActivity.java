/*
 * Shows the from-card, receiving account, amount and memo of a bank card verification transfer.
 * The intent's fastBankStatus picks the request: NOT_BIND sends the chosen bank code and card
 * number to verifyBankCard, and WAIT_CONFIRM asks getBankAuthInfo for the pending details. Both
 * replies go through setBankInfo into the same views, with a loading dialog shown meanwhile. Any
 * other status sends no request.
 */
package com.galnodex.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.api.Bank;
import com.galnodex.android.api.Response;
import com.galnodex.android.api.VerifyBankCard;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.constant.FastBankStatus;
import com.galnodex.android.dialog.EmptyDialog;
import com.galnodex.android.manager.UserManager;
import com.galnodex.android.util.AppUtils;
import com.galnodex.android.util.DataUtils;

import java.util.HashMap;
import java.util.Map;

public class VerifyBankCardActivity extends BaseActivity {

	private TextView mTxtVerifyBankCardNotice;
	private TextView mTxtVerifyBankCardQt;
	private TextView mTxtToBankAccount;
	private TextView mTxtToBankName;
	private TextView mTxtToBankCardNo;
	private TextView mTxtTransMemo;
	
	private TextView mTxtFromBankName;
	private TextView mTxtFromUserName;
	private TextView mTxtFromBankCardNo;
	private TextView mTxtTransMoney;
	
	private ImageView mImgBankLogo;
	
	/**
	 * Set only on the NOT_BIND path; verifyBankCard reads its bank code, so it must arrive through
	 * the intent extra "bank".
	 */
	private Bank mBank;
	private String mBankCardNo;
	private Dialog mProgressDialog;
	
	private String mFastBankStatus;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verify_bank_card);

		Intent intent = getIntent();
		mFastBankStatus = intent.getStringExtra("fastBankStatus");
		
		Button btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(mBtnBackOnClickListener);
		
		mImgBankLogo = (ImageView) findViewById(R.id.img_bank_logo);
		mTxtFromBankName = (TextView) findViewById(R.id.txt_from_bank_name);
		mTxtFromUserName = (TextView) findViewById(R.id.txt_from_user_name);
		mTxtFromBankCardNo = (TextView) findViewById(R.id.txt_from_bank_card_no);
		mTxtTransMoney = (TextView) findViewById(R.id.txt_trans_money);
		
		mTxtVerifyBankCardNotice = (TextView) findViewById(R.id.verify_bank_card_notice);
		mTxtToBankAccount = (TextView) findViewById(R.id.txt_to_bank_account);
		mTxtToBankName = (TextView) findViewById(R.id.txt_to_bank_name);
		mTxtToBankCardNo = (TextView) findViewById(R.id.txt_to_bank_card_no);
		mTxtTransMemo = (TextView) findViewById(R.id.txt_trans_memo);
		mTxtVerifyBankCardQt = (TextView) findViewById(R.id.txt_verify_bank_card_qt);
		mTxtVerifyBankCardQt.setOnClickListener(mTxtVerifyBankCardQtOnCLickListener);
		
		mTxtVerifyBankCardNotice.setText(Html.fromHtml(getString(R.string.verify_bank_card_notice)));

		mProgressDialog = AppUtils.createLoadingDialog(this);
		
		// TextUtils.equals accepts a missing extra: a null status matches neither branch, and no
		// request is sent.
		if(TextUtils.equals(mFastBankStatus, FastBankStatus.NOT_BIND)){
			mBank = (Bank) intent.getSerializableExtra("bank");
			mBankCardNo = intent.getStringExtra("bankCardNo");
			verifyBankCard();
		} else if(TextUtils.equals(mFastBankStatus, FastBankStatus.WAIT_CONFIRM)) {
			getBankAuthInfo();
		}
	}
	
	@Override
	protected void onDestroy() {
		// The loading dialog is only hidden after each reply, so its window is released here.
		mProgressDialog.dismiss();
		super.onDestroy();
	}

	private View.OnClickListener mBtnBackOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			// Back always reports RESULT_OK, whether or not a request succeeded.
			setResult(RESULT_OK);
			finish();
		}
	};

	private void verifyBankCard() {
		Map<String, Object> datas = new HashMap<String, Object>();
		datas.put("selectedBank", mBank.getBankCode());
		datas.put("bankCardNo", mBankCardNo);

		mProgressDialog.show();
		GalnoDexApplication.getUserManager().verifyBankCard(datas, mOnVerifyBankCardFinishedListener);
	}
	
	private void getBankAuthInfo() {
		Map<String, Object> datas = new HashMap<String, Object>();
		// Sends an empty map; the pending details are requested without any parameters from this
		// screen.
		mProgressDialog.show();
		GalnoDexApplication.getUserManager().getBankAuthInfo(datas, mOnGetBankAuthInfoFinishedListener);
	}

	private UserManager.OnVerifyBankCardFinishedListener mOnVerifyBankCardFinishedListener = new UserManager.OnVerifyBankCardFinishedListener() {
		
		@Override
		public void OnVerifyBankCardFinished(Response response, VerifyBankCard verifyBankCard) {
			if (response.isSuccess()) {
				setBankInfo(verifyBankCard);
			} else {
				AppUtils.handleErrorResponse(VerifyBankCardActivity.this, response);
			}

			// Hidden on both outcomes so the screen is usable again after an error.
			mProgressDialog.hide();
		}
	};

	private UserManager.OnGetBankAuthInfoFinishedListener mOnGetBankAuthInfoFinishedListener = new UserManager.OnGetBankAuthInfoFinishedListener() {
		
		@Override
		public void OnGetBankAuthInfoFinished(Response response, VerifyBankCard verifyBankCard) {
			if (response.isSuccess()) {
				setBankInfo(verifyBankCard);
			} else {
				AppUtils.handleErrorResponse(VerifyBankCardActivity.this, response);
			}

			mProgressDialog.hide();
		}
	};
	
	/**
	 * Shared by both request paths, so both replies fill the same fields. The logo is loaded by
	 * URL through the image manager, and the amount is formatted with convertCurrencyFormat.
	 */
	private void setBankInfo(VerifyBankCard verifyBankCard) {
		String imageUrl = verifyBankCard.getLogoPath();
		GalnoDexApplication.getImageManager().setImage(mImgBankLogo, imageUrl);

		mTxtFromBankName.setText(verifyBankCard.getBankName());
		mTxtFromUserName.setText(verifyBankCard.getName());
		mTxtFromBankCardNo.setText(verifyBankCard.getBankCardNum());
		mTxtTransMoney.setText(DataUtils.convertCurrencyFormat(verifyBankCard.getTransMoney()));
		
		mTxtToBankAccount.setText(verifyBankCard.getToBankAccount());
		mTxtToBankName.setText(verifyBankCard.getToBankName());
		mTxtToBankCardNo.setText(verifyBankCard.getToBankCardNum());
		mTxtTransMemo.setText(verifyBankCard.getTransMemo());
	}
	
	private View.OnClickListener mTxtVerifyBankCardQtOnCLickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			// Opens a plain dialog with the qt_notice text and no title bar.
			EmptyDialog dialog = new EmptyDialog(VerifyBankCardActivity.this, R.string.qt_notice);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.show();
		}
	};
	
}
