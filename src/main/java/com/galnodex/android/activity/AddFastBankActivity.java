/*
 * Lets the user bind a bank card. On creation it loads the user's fast-bank data behind a loading
 * dialog; that data includes the name, the ID card number and the banks that can be chosen. The
 * user picks a bank in ChooseBankActivity, which returns a Bank to onActivityResult under
 * CHOOSE_BANK, and types a card number. The Next button checks both and then opens
 * AddFastBankDialog with them. A RESULT_OK under VERIFY_BANK_CARD closes this screen.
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
import android.widget.EditText;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.api.Bank;
import com.galnodex.android.api.FastBank;
import com.galnodex.android.api.Response;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.dialog.AddFastBankDialog;
import com.galnodex.android.manager.UserManager;
import com.galnodex.android.util.AppUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AddFastBankActivity extends BaseActivity {

	/**
	 * Starts as an empty FastBank in onCreate and is replaced by the server's copy after a
	 * successful load. Its bank list feeds the bank chooser.
	 */
	private FastBank mFastBank;
	
	private TextView mTxtChooseBank;
	
	private EditText mEditBankCardNo;
	
	private TextView mTxtUserName;
	
	private TextView mTxtCard;
	
	private Button mBtnNext;
	
	private TextView mTxtNotice;
	
	private Dialog mProgressDialog;
	
	/**
	 * Stays null until a bank comes back from the chooser, and Next refuses to go on while it is
	 * null.
	 */
	private Bank mBank;
	
	public static final int CHOOSE_BANK = 1;
	
	/**
	 * Request code under which a RESULT_OK finishes this screen.
	 */
	public static final int VERIFY_BANK_CARD = 2;
	
	private View.OnClickListener mBtnBackOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			finish();
		}
	};
	
	private UserManager.OnGetFastBankFinishedListener mOnGetFastBankFinishedListener = new UserManager.OnGetFastBankFinishedListener() {
		
		@Override
		public void OnGetFastBankFinished(Response response, FastBank fastBank) {
			
			if (response.isSuccess()) {
				mFastBank = fastBank;
				mTxtUserName.setText(fastBank.getName());
				mTxtCard.setText(fastBank.getIdCardNumber());
			} else {
				AppUtils.handleErrorResponse(AddFastBankActivity.this, response);
			}
			// Hidden on both success and failure, so the loading dialog never stays up after the
			// reply.
			mProgressDialog.hide();
		}
	};
	
	private View.OnClickListener mTxtChooseBankOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(AddFastBankActivity.this, ChooseBankActivity.class);
			// The cast is needed because putExtra has a Serializable overload but none for List.
			intent.putExtra("banklist", (Serializable)mFastBank.getBankList());
			AddFastBankActivity.this.startActivityForResult(intent, CHOOSE_BANK);
		}
	};
	
	private View.OnClickListener mBtnNextOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			if (mBank == null) {
				AppUtils.showToast(AddFastBankActivity.this, R.string.error_bank_name);
			} else {
				String bankCardNo = mEditBankCardNo.getText().toString().trim();
				
				// Only 15 to 25 characters after trimming are accepted. For example, a
				// 16-character number passes and a 14-character one shows the error.
				if (TextUtils.isEmpty(bankCardNo) || (bankCardNo.length() < 15 || bankCardNo.length() > 25)) {
					AppUtils.showToast(AddFastBankActivity.this, R.string.error_bank_card_no);
				} else {
					AddFastBankDialog dialog = new AddFastBankDialog(AddFastBankActivity.this, mBank, bankCardNo);
					// The window feature has to be requested before the dialog is shown, because
					// showing it builds the window.
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.show();
				}
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_fast_bank);
		
		Button btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(mBtnBackOnClickListener);
		
		// A non-null placeholder so the bank chooser can be opened before the network reply
		// arrives.
		mFastBank = new FastBank();
		
		mTxtChooseBank = (TextView) findViewById(R.id.txt_choose_bank);
		mTxtChooseBank.setOnClickListener(mTxtChooseBankOnClickListener);
		
		mEditBankCardNo = (EditText) findViewById(R.id.edit_bank_card_no);
		
		mTxtUserName = (TextView) findViewById(R.id.txt_user_name);
		mTxtCard = (TextView) findViewById(R.id.txt_card);
		
		mBtnNext = (Button) findViewById(R.id.btn_next);
		mBtnNext.setOnClickListener(mBtnNextOnClickListener);
		
		mTxtNotice = (TextView) findViewById(R.id.txt_notice);
		mTxtNotice.setText(Html.fromHtml(getString(R.string.add_fast_bank_notice)));
		
		mProgressDialog = AppUtils.createLoadingDialog(this);
		
		// Runs last, once every view is bound, because the callback writes into the name and card
		// fields.
		getFastBank();
	}
	
	@Override
	protected void onDestroy() {
		// dismiss, unlike hide, releases the dialog window so it does not outlive the destroyed
		// activity.
		mProgressDialog.dismiss();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// The extra is read only on RESULT_OK. If the "bank" extra is missing, mBank becomes null
		// and the label keeps its old text.
		if (resultCode == RESULT_OK && requestCode == CHOOSE_BANK) {
			mBank = (Bank) data.getSerializableExtra("bank");
			
			if (mBank != null) {
				mTxtChooseBank.setText(mBank.getBankName());
			}
		}
		
		if (resultCode == RESULT_OK && requestCode == VERIFY_BANK_CARD) {
			finish();
		}
	}

	private void getFastBank() {
		// The request is sent with an empty parameter map.
		Map<String, Object> datas = new HashMap<String, Object>();
		mProgressDialog.show();
		GalnoDexApplication.getUserManager().getFastBank(datas, mOnGetFastBankFinishedListener);
	}
}
