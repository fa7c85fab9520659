/*
 * Collects a quick-pay password and sends it, together with the bank id and amount given at
 * construction, to the user manager, then closes when the reply comes back. Confirm calls fastPay,
 * which ignores input that is blank after trimming. Otherwise fastPay builds the request map,
 * shows the loading dialog and hands mOnFastPayFinishedListener to the request. That listener
 * reports success or failure and then dismisses both the loading dialog and this dialog.
 */
package com.galnodex.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galnodex.android.R;
import com.galnodex.android.api.Response;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.manager.UserManager;
import com.galnodex.android.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class FastPayDialog extends Dialog implements View.OnClickListener {

	private Context mContext;
	private Dialog mProgressDialog;
	private long mMemberBankId;
	private String mAmount;
	
	private Button mBtnCancel;
	private Button mBtnConfirm;
	
	private EditText mEditFastPayPassword;
	
	/**
	 * Success and failure both end by closing both dialogs, so after a failed payment the dialog
	 * must be opened again to retry.
	 */
	private UserManager.OnFastPayFinishedListener mOnFastPayFinishedListener = new UserManager.OnFastPayFinishedListener() {
		
		@Override
		public void OnFastPayFinished(Response response) {
			// On success only the server's message is shown; on failure the whole response goes to
			// the shared error handler.
			if (response.isSuccess()) {
				AppUtils.showToast(mContext, response.getMessage());
				
			} else {
				AppUtils.handleErrorResponse(mContext, response);
			}
			mProgressDialog.dismiss();
			dismiss();
		}
	};
	
	/**
	 * The amount stays a string and is sent unchanged as "amountStr".
	 */
	public FastPayDialog(Context context, long memberBankId, String amount) {
		super(context);
		mContext = context;
		mMemberBankId = memberBankId;
		mAmount = amount;
		// One loading dialog per instance, shown in fastPay and dismissed in the listener.
		mProgressDialog = AppUtils.createLoadingDialog(context);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_fast_pay);
		
		mEditFastPayPassword = (EditText) findViewById(R.id.edit_fast_pay_password);
		
		mBtnCancel = (Button) findViewById(R.id.btn_cancel);
		mBtnCancel.setOnClickListener(this);
		mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
		mBtnConfirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:// 快捷支付确认
			fastPay();
			break;
		case R.id.btn_cancel:// 取消
			dismiss();
			break;
		}
	}
	
	private void fastPay() {
		String fastPayPassword = mEditFastPayPassword.getText().toString().trim();
		// Input of only spaces trims to empty, so confirm then does nothing visible and sends no
		// request.
		if (!TextUtils.isEmpty(fastPayPassword)) {
			// 进行快捷支付
			Map<String, Object> datas = new HashMap<String, Object>();
			datas.put("memberBankId", mMemberBankId);
			// The typed password is sent under the key "validateCode".
			datas.put("validateCode", fastPayPassword);
			datas.put("amountStr", mAmount);
			
			// Shown before the request so the listener's dismiss always has a matching show.
			mProgressDialog.show();
			GalnoDexApplication.getUserManager().fastPay(datas, mOnFastPayFinishedListener);
		}
	}
}
