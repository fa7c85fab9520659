/*
 * Shows the signed-in user's account summary, puts a settings menu behind the content that slides
 * in from the right, and opens other screens when tiles and buttons are tapped. onCreate binds the
 * views and listeners, builds the sliding menu and creates the loading dialog. Each onResume, when
 * the user is logged in, shows the dialog and asks UserManager for the account. The asynchronous
 * callback fills in the texts, switches buttons and badges by auth status and counts, then hides
 * the dialog. The dialog object lives from onCreate until onDestroy dismisses it.
 */
package com.galnodex.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.galnodex.android.R;
import com.galnodex.android.api.Account;
import com.galnodex.android.api.Response;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.constant.AuthStatus;
import com.galnodex.android.fragment.SettingFragment;
import com.galnodex.android.manager.UserManager;
import com.galnodex.android.util.AppUtils;
import com.galnodex.android.util.DataUtils;

public class ProfileActivity extends SlidingFragmentActivity {

	/**
	 * Created once in onCreate, shown before every account request, hidden in the request callback
	 * and dismissed only in onDestroy.
	 */
	private Dialog mProgressDialog;

	private TextView mTxtName;
	private TextView mTxtMember;
	private TextView mTxtCurrentBalance;
	private TextView mTxtNetAssets;
	/**
	 * These three badges are visible only when their count is above zero; their text is filled in
	 * mOnGetAccountFinishedListener.
	 */
	private TextView mTxtWithfundCount;
	private TextView mTxtFinancialCount;
	private TextView mTxtCouponCount;

	/**
	 * Visibility follows the auth status: the auth button shows only for an unauthenticated
	 * account, while charge and withdraw show only for an authenticated one.
	 */
	private Button mBtnAccountAuth;
	private Button mBtnAccountCharge;
	private Button mBtnAccountWithdraw;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile);

		ImageView btnSetting = (ImageView) findViewById(R.id.btn_setting);
		btnSetting.setOnClickListener(mBtnSettingOnClickListener);

		mTxtName = (TextView) findViewById(R.id.txt_name);
		mTxtMember = (TextView) findViewById(R.id.txt_member);
		mTxtCurrentBalance = (TextView) findViewById(R.id.txt_current_balance);
		mTxtNetAssets = (TextView) findViewById(R.id.txt_net_assets);
		mTxtWithfundCount = (TextView) findViewById(R.id.txt_withfund_count);
		mTxtFinancialCount = (TextView) findViewById(R.id.txt_financial_count);
		mTxtCouponCount = (TextView) findViewById(R.id.txt_coupon_count);

		mBtnAccountAuth = (Button) findViewById(R.id.btn_account_auth);
		mBtnAccountAuth.setOnClickListener(mBtnAuthOnClickListener);
		mBtnAccountCharge = (Button) findViewById(R.id.btn_account_charge);
		mBtnAccountCharge.setOnClickListener(mBtnChargeOnClickListener);
		mBtnAccountWithdraw = (Button) findViewById(R.id.btn_account_withdraw);
		mBtnAccountWithdraw.setOnClickListener(mBtnWithdrawOnClickListener);

		FrameLayout btnAsset = (FrameLayout) findViewById(R.id.btn_asset);
		btnAsset.setOnClickListener(mBtnAssetOnClickListener);

		FrameLayout btnCoupon = (FrameLayout) findViewById(R.id.btn_coupon);
		btnCoupon.setOnClickListener(mBtnCouponOnClickListener);

		FrameLayout btnFund = (FrameLayout) findViewById(R.id.btn_fund);
		btnFund.setOnClickListener(mBtnFundOnClickListener);

		FrameLayout btnAccount = (FrameLayout) findViewById(R.id.btn_account);
		btnAccount.setOnClickListener(mBtnAccountOnClickListener);

		FrameLayout btnWithfund = (FrameLayout) findViewById(R.id.btn_withfund);
		btnWithfund.setOnClickListener(mBtnWithfundOnClickListener);

		FrameLayout btnFinancial = (FrameLayout) findViewById(R.id.btn_financial);
		btnFinancial.setOnClickListener(mBtnFinancialOnClickListener);

		FrameLayout btnTransfer = (FrameLayout) findViewById(R.id.btn_transfer);
		btnTransfer.setOnClickListener(mBtnTransferOnClickListener);

		FrameLayout btnMatch = (FrameLayout) findViewById(R.id.btn_match);
		btnMatch.setOnClickListener(mBtnMatchOnClickListener);
		
		initSlidingMenu(savedInstanceState);

		// Must exist before onResume runs getAccount, which shows it; onCreate always precedes
		// onResume.
		mProgressDialog = AppUtils.createLoadingDialog(this);
	}

	/**
	 * Places a SettingFragment in the view behind the content and configures the menu, which opens
	 * with a swipe anywhere on the content or through toggle() on the setting button.
	 */
	private void initSlidingMenu(Bundle savedInstanceState) {
		// set the Behind View
		setBehindContentView(R.layout.layout_setting_content);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.layout_setting_content, new SettingFragment())
				.commit();

		// customize the SlidingMenu
		SlidingMenu sm = getSlidingMenu();
		sm.setMode(SlidingMenu.RIGHT);
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setShadowDrawable(R.drawable.shadow);
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// The behind view fades by this fraction, 0.35, while the menu slides.
		sm.setFadeDegree(0.35f);
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		sm.isMenuShowing();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetching on every resume means changes made on screens launched from here show up when
		// the user comes back.
		updateAccount();
	}

	@Override
	protected void onDestroy() {
		// Dismissed before the activity is torn down so the dialog window does not outlive it.
		mProgressDialog.dismiss();
		super.onDestroy();
	}

	private OnClickListener mBtnSettingOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Opens the sliding menu if it is closed and closes it if it is open.
			toggle();
		}
	};

	private OnClickListener mBtnAssetOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(ProfileActivity.this,
					MyAssetActivity.class);
			startActivity(intent);
		}
	};

	private OnClickListener mBtnCouponOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(ProfileActivity.this,
					CouponActivity.class);
			startActivity(intent);
		}
	};

	private OnClickListener mBtnFundOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(ProfileActivity.this,
					AccountLogActivity.class);
			startActivity(intent);
		}
	};

	/**
	 * This tile and the withfund tile both open MyWithfundActivity; the "index" extra picks the
	 * tab, TAB_ACCOUNT here and TAB_ORDER below.
	 */
	private OnClickListener mBtnAccountOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(ProfileActivity.this,
					MyWithfundActivity.class);
			intent.putExtra("index", MyWithfundActivity.TAB_ACCOUNT);
			startActivity(intent);
		}
	};

	private OnClickListener mBtnWithfundOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(ProfileActivity.this,
					MyWithfundActivity.class);
			intent.putExtra("index", MyWithfundActivity.TAB_ORDER);
			startActivity(intent);
		}
	};

	private OnClickListener mBtnFinancialOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(ProfileActivity.this,
					MyFinancialActivity.class);
			startActivity(intent);
		}
	};

	private OnClickListener mBtnTransferOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(ProfileActivity.this,
					MyTransferActivity.class);
			startActivity(intent);
		}
	};

	private OnClickListener mBtnMatchOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(ProfileActivity.this,
					MyMatchActivity.class);
			startActivity(intent);

		}
	};

	private OnClickListener mBtnAuthOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(ProfileActivity.this,
					VerifyNameActivity.class);
			startActivity(intent);
		}
	};

	private OnClickListener mBtnChargeOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(ProfileActivity.this,
					ChargeActivity.class);
			startActivity(intent);
		}
	};

	private OnClickListener mBtnWithdrawOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(ProfileActivity.this,
					WithdrawActivity.class);
			startActivity(intent);
		}
	};

	/**
	 * When not logged in nothing is requested, so the views keep whatever they last showed or
	 * their layout defaults.
	 */
	private void updateAccount() {
		if (GalnoDexApplication.getConfigManager().isLogined()) {
			getAccount();
		}
	}

	private void getAccount() {
		// Shown before the asynchronous request; mOnGetAccountFinishedListener hides it on success
		// and on failure alike.
		mProgressDialog.show();

		UserManager userManager = GalnoDexApplication.getUserManager();
		userManager.getAccount(mOnGetAccountFinishedListener);
	}

	/**
	 * Handles the asynchronous account result: on success it fills every view, otherwise
	 * AppUtils.handleErrorResponse reports the error.
	 */
	private UserManager.OnGetAccountFinishedListener mOnGetAccountFinishedListener = new UserManager.OnGetAccountFinishedListener() {

		@Override
		public void onGetAccountFinished(Response response, Account account) {

			if (response.isSuccess()) {
				// TextUtils.equals accepts null, so a missing auth status counts as not
				// authenticated.
				boolean isAuth = TextUtils.equals(AuthStatus.AUTH,
						account.getAuthStatus());
				mBtnAccountAuth.setVisibility(isAuth ? View.GONE
						: View.VISIBLE);
				mBtnAccountCharge.setVisibility(isAuth ? View.VISIBLE
						: View.GONE);
				mBtnAccountWithdraw.setVisibility(isAuth ? View.VISIBLE
						: View.GONE);

				mTxtName.setText(account.getAccount());
				// The member id is substituted into the account_number format string.
				mTxtMember.setText(getString(R.string.account_number,
						account.getMemberId()));

				// Both money values go through DataUtils.convertCurrencyFormat for display.
				mTxtCurrentBalance.setText(DataUtils.convertCurrencyFormat(
						ProfileActivity.this, account.getCurrBalance()));
				mTxtNetAssets.setText(DataUtils.convertCurrencyFormat(
						ProfileActivity.this, account.getNetAssets()));

				int withCount = account.getWithCount();
				int positionCount = account.getPositionCount();
				int giftCount = account.getGiftCount();
				// Counts above 99 are replaced by this marker so the badge text stays short.
				String MORE = "···";

				// For example withCount 42 shows "42", while 150 exceeds 99 and shows the marker.
				mTxtWithfundCount
						.setText(withCount > 99 ? MORE : String.valueOf(withCount));
				mTxtFinancialCount
						.setText(positionCount > 99 ? MORE : String.valueOf(positionCount));
				mTxtCouponCount
						.setText(giftCount > 99 ? MORE : String.valueOf(giftCount));

				// A count of zero or less hides its badge, so "0" never appears.
				mTxtWithfundCount.setVisibility(withCount > 0 ? View.VISIBLE
						: View.GONE);
				mTxtFinancialCount
						.setVisibility(positionCount > 0 ? View.VISIBLE : View.GONE);
				mTxtCouponCount.setVisibility(giftCount > 0 ? View.VISIBLE
						: View.GONE);
			} else {
				AppUtils.handleErrorResponse(ProfileActivity.this, response);
			}
			// hide, unlike dismiss, keeps the dialog usable for the next show on resume.
			mProgressDialog.hide();
		}
	};

}
