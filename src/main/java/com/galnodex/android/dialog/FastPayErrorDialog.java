/*
 * Tells the user why quick pay cannot go ahead and offers a shortcut to fix it, based on an error
 * type string passed to the constructor. onCreate and addFastCard compare that string with the
 * same two FastBankStatus constants. NOT_BIND sets one title and opens AddFastBankActivity.
 * WAIT_CONFIRM sets another title and opens VerifyBankCardActivity. Any other value keeps the
 * layout's title and makes confirm do nothing.
 */
package com.galnodex.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.activity.AddFastBankActivity;
import com.galnodex.android.activity.VerifyBankCardActivity;
import com.galnodex.android.constant.FastBankStatus;

public class FastPayErrorDialog extends Dialog implements View.OnClickListener {

	private Context mContext;
	/**
	 * noFastPayBank: 没有快捷支付银行卡
	 * waitConfirmBank: 快捷支付银行卡待确认
	 */
	private String mErrorType;
	
	private TextView mTextFastPayErrorTitle;
	private Button mBtnCancel;
	private Button mBtnConfirm;
	
	public FastPayErrorDialog(Context context, String errorType) {
		super(context);
		mContext = context;
		mErrorType = errorType;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_fast_pay_error);
		
		mTextFastPayErrorTitle = (TextView) findViewById(R.id.txt_fast_pay_error_title);
		// A type matching neither constant skips both branches, so the title stays as the layout
		// defines it.
		if (TextUtils.equals(mErrorType, FastBankStatus.NOT_BIND)) {
			mTextFastPayErrorTitle.setText(mContext.getString(R.string.fast_pay_not_bind));
			
		} else if (TextUtils.equals(mErrorType, FastBankStatus.WAIT_CONFIRM)) {
			mTextFastPayErrorTitle.setText(mContext.getString(R.string.fast_pay_wait_confirm));
		}
		
		mBtnCancel = (Button) findViewById(R.id.btn_cancel);
		mBtnCancel.setOnClickListener(this);
		mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
		mBtnConfirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:// 快捷支付立即绑卡
			addFastCard();
			break;
		case R.id.btn_cancel:// 取消
			dismiss();
			break;
		}
	}
	
	/**
	 * The dialog is dismissed only after an activity has been started. For an unknown type the
	 * early return leaves it open, and cancel is the only way out.
	 */
	private void addFastCard() {
		Intent intent;
		if (TextUtils.equals(mErrorType, FastBankStatus.NOT_BIND)) {
			intent = new Intent(mContext, AddFastBankActivity.class);
			mContext.startActivity(intent);
			
		} else if (TextUtils.equals(mErrorType, FastBankStatus.WAIT_CONFIRM)) {
			intent = new Intent(mContext, VerifyBankCardActivity.class);
			// Only the waiting-confirmation path passes an extra, the status under
			// "fastBankStatus"; the not-bound path starts its activity with no extras.
			intent.putExtra("fastBankStatus", FastBankStatus.WAIT_CONFIRM);
			mContext.startActivity(intent);
			
		} else {
			return;
		}
		dismiss();
	}
}
