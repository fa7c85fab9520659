/*
 * Runs the first half of a password reset by phone. The user asks for a verification code, which
 * locks the phone field and starts a 60-second countdown on the get button. The phone and code are
 * then sent to the user manager, and on success both go on to ResetPasswordActivity. A successful
 * reply from that screen closes this one as well, and the loading dialog shows during each request
 * until its listener hides it.
 */
package com.galnodex.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.galnodex.android.R;
import com.galnodex.android.api.Response;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.constant.VerifyType;
import com.galnodex.android.manager.CommonManager;
import com.galnodex.android.manager.UserManager;
import com.galnodex.android.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindPasswordActivity extends BaseActivity {
	/**
	 * Request code for ResetPasswordActivity; only a RESULT_OK reply to it finishes this screen.
	 */
	public static final int REQUEST_RESET = 1;
	private EditText mEditPhone;
	private EditText mEditCode;
	private Button mBtnGet;
	private Handler mCountdownHandler;
	private CountdownTask mCountdownTask;
	/**
	 * Wall-clock time of the last successful send; CountdownTask measures elapsed time from it, so
	 * a late tick still shows the right number.
	 */
	private long mCountdownStartTime;
	private Dialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_find_password);

		mCountdownHandler = new Handler();
		mCountdownTask = new CountdownTask();
		ImageView btnBack = (ImageView) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(mBtnBackOnClickListener);
		mEditPhone = (EditText) findViewById(R.id.edit_phone);
		mEditCode = (EditText) findViewById(R.id.edit_code);
		mBtnGet = (Button) findViewById(R.id.btn_get);
		mBtnGet.setOnClickListener(mBtnGetOnClickListener);
		Button btnNext = (Button) findViewById(R.id.btn_next);
		btnNext.setOnClickListener(mBtnNextOnClickListener);

		mProgressDialog = AppUtils.createLoadingDialog(this);
	}

	@Override
	protected void onDestroy() {
		// Removing pending ticks keeps CountdownTask from touching the views after the screen is
		// gone.
		mCountdownHandler.removeCallbacks(mCountdownTask);
		mProgressDialog.dismiss();
		super.onDestroy();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On every touch both text fields are passed with the touch point to
		// AppUtils.checkNeedHideSoftInput, and the event is then dispatched as usual.
		List<View> viewList = new ArrayList<View>();
		viewList.add(mEditPhone);
		viewList.add(mEditCode);
		AppUtils.checkNeedHideSoftInput(this, (int) ev.getX(), (int) ev.getY(), viewList);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_RESET:
			if (resultCode == RESULT_OK) {
				finish();
			}
			break;
		default:
			break;
		}
	}

	// Updates the remaining seconds on the button every second for 60 seconds
	private class CountdownTask implements Runnable {
		@Override
		public void run() {
			long currentTime = System.currentTimeMillis();
			long duration = currentTime - mCountdownStartTime;
			// Seconds left are rounded down: after 2500 ms it shows 60 - 2 = 58, and the first
			// tick at about 1000 ms shows 59. Once 60000 ms have passed, the button and phone
			// field are enabled again and the label is reset.
			if (duration < 60000) {
				int leftTime = 60 - (int) (duration / 1000);
				mBtnGet.setText(getString(R.string.count_down, leftTime));
				mCountdownHandler.postDelayed(this, 1000);
			} else {
				mBtnGet.setEnabled(true);
				mEditPhone.setEnabled(true);
				mBtnGet.setText(R.string.get_code);
			}
		}
	}

	private View.OnClickListener mBtnBackOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	private View.OnClickListener mBtnGetOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The phone is trimmed, and an empty one stops here with a toast and no request.
			String phone = mEditPhone.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				AppUtils.showToast(FindPasswordActivity.this, R.string.phone_empty);
				return;
			}

			Map<String, Object> datas = new HashMap<String, Object>();
			datas.put("verifyType", VerifyType.FIND_PASSWORD);
			datas.put("mobile", phone);
			mProgressDialog.show();
			GalnoDexApplication.getCommonManager().sendVerifyCode(datas, mOnSendVerifyCodeFinishedListener);
		}
	};

	private CommonManager.OnSendVerifyCodeFinishedListener mOnSendVerifyCodeFinishedListener = new CommonManager.OnSendVerifyCodeFinishedListener() {
		@Override
		public void onSendVerifyCodeFinished(Response response) {
			if (response.isSuccess()) {
				// The button and phone field stay disabled until CountdownTask enables them again
				// after 60 s.
				mBtnGet.setEnabled(false);
				mEditPhone.setEnabled(false);
				mEditCode.requestFocus();
				mCountdownStartTime = System.currentTimeMillis();
				// Removing any queued tick first keeps a single countdown running, even when a
				// send completes while an earlier countdown is still pending.
				mCountdownHandler.removeCallbacks(mCountdownTask);
				mCountdownHandler.postDelayed(mCountdownTask, 1000);

				AppUtils.showToast(FindPasswordActivity.this, response.getMessage());
			} else {
				AppUtils.handleErrorResponse(FindPasswordActivity.this, response);
			}
			mProgressDialog.hide();
		}
	};

	private View.OnClickListener mBtnNextOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only emptiness is checked here, phone first and then code, each with its own toast.
			String phone = mEditPhone.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				AppUtils.showToast(FindPasswordActivity.this, R.string.phone_empty);
				return;
			}

			String code = mEditCode.getText().toString().trim();
			if (TextUtils.isEmpty(code)) {
				AppUtils.showToast(FindPasswordActivity.this, R.string.verify_code_empty);
				return;
			}

			Map<String, Object> datas = new HashMap<String, Object>();
			datas.put("account", phone);
			datas.put("checkCode", code);
			mProgressDialog.show();
			GalnoDexApplication.getUserManager().forgetPassword(datas, mOnForgetPasswordFinishedListener);
		}
	};

	private UserManager.OnForgetPasswordFinishedListener mOnForgetPasswordFinishedListener = new UserManager.OnForgetPasswordFinishedListener() {
		@Override
		public void onForgetPasswordFinished(Response response) {
			if (response.isSuccess()) {
				Intent intent = new Intent(FindPasswordActivity.this, ResetPasswordActivity.class);
				// Phone and code are read again from the fields when the reply arrives and passed
				// on as mobile and authCode.
				intent.putExtra("mobile", mEditPhone.getText().toString().trim());
				intent.putExtra("authCode", mEditCode.getText().toString().trim());
				startActivityForResult(intent, REQUEST_RESET);
			} else {
				AppUtils.handleErrorResponse(FindPasswordActivity.this, response);
			}
			mProgressDialog.hide();
		}
	};
}
