/*
 * Runs the first step of registration: the user enters a phone number and must accept the
 * protocol, then the number is format-checked and sent to the server for an availability check. If
 * the server reports success, RegisterSubmitActivity is opened for result with the number plus the
 * incoming srcType and id. When that returns RESULT_OK, this screen finishes as well. A text
 * watcher mirrors the formatted number in a preview above the field and animates the protocol/next
 * block when the field becomes empty.
 */
package com.galnodex.android.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.api.Response;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.constant.SrcType;
import com.galnodex.android.manager.UserManager;
import com.galnodex.android.util.AppUtils;
import com.galnodex.android.util.NumberUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegisterActivity extends BaseActivity {

	/**
	 * Request code for RegisterSubmitActivity; a RESULT_OK reply under it closes this screen too.
	 */
	public static final int REQUEST_SUBMIT = 1;

	/**
	 * Taken from the launching intent, defaulting to SRC_NORMAL and 0, and forwarded unchanged to
	 * the submit screen.
	 */
	private int mSrcType;
	private long mId;

	private Dialog mProgressDialog;

	private EditText mEditPhone;
	/**
	 * Holds the number sent to the availability check so the callback uses exactly that value.
	 */
	private String mCheckedPhone;
	private TextView mTxtPhone;
	private LinearLayout mRegPotocolAndNext;
	/**
	 * Height of the preview text, used as the slide distance of the animation in the text watcher.
	 */
	private int mTxtPhoneHeight;
	private Button mBtnClearPhone;
	private CheckBox mCheckAccept;
	private Button mBtnNext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);

		Intent intent = getIntent();
		mSrcType = intent.getIntExtra("srcType", SrcType.SRC_NORMAL);
		mId = intent.getLongExtra("id", 0);

		Button btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(mBtnBackOnClickListener);

		mEditPhone = (EditText) findViewById(R.id.edit_phone);
		mEditPhone.addTextChangedListener(mEditPhoneTextWatcher);
		mTxtPhone = (TextView) findViewById(R.id.txt_phone);

		// Measuring with UNSPECIFIED specs gives the view's natural height in onCreate, before any
		// layout pass has set a real height.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		mTxtPhone.measure(w, h);
		mTxtPhoneHeight = mTxtPhone.getMeasuredHeight();

		mBtnClearPhone = (Button) findViewById(R.id.btn_clear_phone);
		mBtnClearPhone.setOnClickListener(mBtnClearPhoneOnClickListener);

		mBtnNext = (Button) findViewById(R.id.btn_next);
		mBtnNext.setOnClickListener(mBtnNextOnClickListener);

		mRegPotocolAndNext = (LinearLayout) findViewById(R.id.layout_register_protocol_next);
		mCheckAccept = (CheckBox) findViewById(R.id.check_accept);

		TextView btnProtocol = (TextView) findViewById(R.id.btn_protocol);
		btnProtocol.setOnClickListener(mBtnProtocolOnClickListener);

		mProgressDialog = AppUtils.createLoadingDialog(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		mProgressDialog.dismiss();
		super.onDestroy();
	}

	/**
	 * Every touch passes its coordinates and the phone field to AppUtils.checkNeedHideSoftInput;
	 * the event is never consumed here and continues through normal dispatch.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		List<View> viewList = new ArrayList<View>();
		viewList.add(mEditPhone);

		AppUtils.checkNeedHideSoftInput(this, (int) ev.getX(), (int) ev.getY(),
				viewList);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A canceled result leaves the user on this screen to edit the number.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_SUBMIT:
				finish();
				break;
			default:
				break;
			}
		}
	}

	private OnClickListener mBtnBackOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};

	private OnClickListener mBtnClearPhoneOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Emptying the field fires the text watcher, which hides the preview and plays the
			// slide animation.
			mEditPhone.setText("");
			mEditPhone.requestFocus();
		}
	};

	private OnClickListener mBtnNextOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			String PhoneNumber = mEditPhone.getText().toString().trim();

			// Checks run in order and only the first failure is toasted; an empty field with the
			// box unchecked shows the protocol tip.
			if (!mCheckAccept.isChecked()) {
				AppUtils.showToast(RegisterActivity.this,
						R.string.register_protocol_tip);
			} else if (TextUtils.isEmpty(PhoneNumber)) {
				AppUtils.showToast(RegisterActivity.this, R.string.phone_empty);
			} else if (!NumberUtils.PhoneNumValid(PhoneNumber)) {
				AppUtils.showToast(RegisterActivity.this,
						R.string.phone_number_invalid);
			} else {
				checkMobileAvailableAndSubmit(PhoneNumber);
			}
		}
	};

	private OnClickListener mBtnProtocolOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(RegisterActivity.this, WebActivity.class);
			intent.putExtra("url", "https://app.example/agreement.json");
			intent.putExtra("title", getString(R.string.register_protocol_title));
			startActivity(intent);
		}
	};

	private TextWatcher mEditPhoneTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String PhoneNumber = mEditPhone.getText().toString().trim();
			// Whitespace-only input counts as empty because of the trim above.
			if (TextUtils.isEmpty(PhoneNumber)) {
				mTxtPhone.setVisibility(View.GONE);

				// The block starts shifted down by mTxtPhoneHeight and slides to its own position
				// over 500 ms, easing the jump caused by the preview collapsing.
				TranslateAnimation anim = new TranslateAnimation(0, 0,
						mTxtPhoneHeight, 0);
				anim.setDuration(500);
				mRegPotocolAndNext.startAnimation(anim);
			} else {
				mTxtPhone.setVisibility(View.VISIBLE);
				// The preview shows the trimmed number as formatted by NumberUtils.formatPhoneNum.
				mTxtPhone.setText(NumberUtils.formatPhoneNum(PhoneNumber));
			}
		}
	};

	private UserManager.OnCheckMobileAvailableFinishedListener mOnCheckMobileAvailableFinishedListener = new UserManager.OnCheckMobileAvailableFinishedListener() {

		@Override
		public void onCheckMobileAvailableFinished(Response response) {
			// The number that was checked is forwarded, whatever the field holds by now.
			String PhoneNumber = mCheckedPhone;
			// Success means the number is free; any unsuccessful response is reported with the
			// already-registered message containing the checked number.
			if (response.isSuccess()) {
				Intent intent = new Intent(RegisterActivity.this,
						RegisterSubmitActivity.class);
				intent.putExtra("PhoneNumber", PhoneNumber);
				intent.putExtra("id", mId);
				intent.putExtra("srcType", mSrcType);
				startActivityForResult(intent, REQUEST_SUBMIT);
			} else {
				AppUtils.showToast(RegisterActivity.this, getString(
						R.string.mobile_already_register, PhoneNumber));
			}
		}
	};

	private void checkMobileAvailableAndSubmit(String phoneNum) {
		Map<String, Object> datas = new HashMap<String, Object>();
		datas.put("mobile", phoneNum);
		// Stored before the request starts, so it is set by the time the callback reads it.
		mCheckedPhone = phoneNum;

		UserManager userManager = GalnoDexApplication.getUserManager();
		userManager.checkMobileAvailable(datas,
				mOnCheckMobileAvailableFinishedListener);
	}

}
