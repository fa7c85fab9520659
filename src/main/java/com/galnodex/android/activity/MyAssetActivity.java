/*
 * Fetches the user's asset summary once, in onCreate, and shows each amount formatted as currency.
 * getMyAsset shows the loading dialog and asks the user manager for the data, passing no
 * parameters; the listener writes the values and hides the dialog. The view button opens the
 * account log screen, and onDestroy dismisses the dialog.
 */
package com.galnodex.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.api.MyAsset;
import com.galnodex.android.api.Response;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.manager.UserManager.OnGetMyAssetFinishedListener;
import com.galnodex.android.util.AppUtils;
import com.galnodex.android.util.DataUtils;

public class MyAssetActivity extends BaseActivity {

	private TextView mTxtFundingAssets;
	private TextView mTxtCurrentBalance;
	private TextView mTxtAccountBalance;
	private TextView mTxtCurrentPosition;
	private TextView mTxtLoanAmount;
	private TextView mTxtNetAssets;
	private TextView mTxtCanUseBalance;
	private TextView mTxtPositionFrezen;
	private TextView mTxtOtherFrezen;
	private TextView mTxtFinProfit;
	/**
	 * Created in onCreate and shared by the request and its callback; hidden after each response
	 * and dismissed only in onDestroy.
	 */
	private Dialog mProgressDialog;
	
	private OnClickListener mBtnBackOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};
	
	private OnClickListener mBtnViewOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(MyAssetActivity.this, AccountLogActivity.class);
			startActivity(intent);
		}
	};
	
	/**
	 * On failure the error is passed to AppUtils.handleErrorResponse and the fields keep the text
	 * the layout gave them, since no other request is made.
	 */
	private OnGetMyAssetFinishedListener mOnGetMyAssetFinishedListener = new OnGetMyAssetFinishedListener() {
		
		@Override
		public void onGetMyAssetFinished(Response response, MyAsset myAsset) {
			if (response.isSuccess()) {
				// Every amount goes through the same DataUtils.convertCurrencyFormat call, with
				// this activity as the context.
				mTxtFundingAssets.setText(DataUtils.convertCurrencyFormat(MyAssetActivity.this, myAsset.getFundingAssets()));
				mTxtCurrentBalance.setText(DataUtils.convertCurrencyFormat(MyAssetActivity.this, myAsset.getCurrentBalance()));
				mTxtAccountBalance.setText(DataUtils.convertCurrencyFormat(MyAssetActivity.this, myAsset.getCurrentBalance()));
				mTxtCurrentPosition.setText(DataUtils.convertCurrencyFormat(MyAssetActivity.this, myAsset.getCurrentPosition()));
				mTxtLoanAmount.setText(DataUtils.convertCurrencyFormat(MyAssetActivity.this, myAsset.getLoanAmount()));
				mTxtNetAssets.setText(DataUtils.convertCurrencyFormat(MyAssetActivity.this, myAsset.getNetAssets()));
				mTxtCanUseBalance.setText(DataUtils.convertCurrencyFormat(MyAssetActivity.this, myAsset.getCanUseBalance()));
				mTxtPositionFrezen.setText(DataUtils.convertCurrencyFormat(MyAssetActivity.this, myAsset.getPositionFrezen()));
				mTxtOtherFrezen.setText(DataUtils.convertCurrencyFormat(MyAssetActivity.this, myAsset.getOtherFrezen()));
				mTxtFinProfit.setText(DataUtils.convertCurrencyFormat(MyAssetActivity.this, myAsset.getFinProfit()));
			} else {
				AppUtils.handleErrorResponse(MyAssetActivity.this, response);
			}
			// Hidden on both paths, so a failed request does not leave the screen covered by the
			// loading dialog.
			mProgressDialog.hide();
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_asset);

		ImageView btnBack = (ImageView) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(mBtnBackOnClickListener);
		Button btnView = (Button) findViewById(R.id.btn_view);
		btnView.setOnClickListener(mBtnViewOnClickListener);
		mTxtFundingAssets = (TextView) findViewById(R.id.txt_funding_assets);
		mTxtCurrentBalance = (TextView) findViewById(R.id.txt_current_balance);
		mTxtAccountBalance = (TextView) findViewById(R.id.txt_account_balance);
		mTxtCurrentPosition = (TextView) findViewById(R.id.txt_current_position);
		mTxtLoanAmount = (TextView) findViewById(R.id.txt_loan_amount);
		mTxtNetAssets = (TextView) findViewById(R.id.txt_net_assets);
		mTxtCanUseBalance = (TextView) findViewById(R.id.txt_can_use_balance);
		mTxtPositionFrezen = (TextView) findViewById(R.id.txt_position_frezen);
		mTxtOtherFrezen = (TextView) findViewById(R.id.txt_other_frezen);
		mTxtFinProfit = (TextView) findViewById(R.id.txt_fin_profit);
		mProgressDialog = AppUtils.createLoadingDialog(this);
		
		getMyAsset();
	}
	
	/**
	 * Dismissing before super.onDestroy removes the dialog's window together with the activity, so
	 * it is not leaked if the response never arrived and the dialog is still showing.
	 */
	@Override
	protected void onDestroy() {
		mProgressDialog.dismiss();
		super.onDestroy();
	}
	
	/**
	 * Nothing but onCreate triggers a load, so the figures stay as loaded until the activity is
	 * created again.
	 */
	private void getMyAsset() {
		mProgressDialog.show();
		GalnoDexApplication.getUserManager().getMyAsset(mOnGetMyAssetFinishedListener);
	}
}
