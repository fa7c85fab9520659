/*
 * Shows one transfer listing, looked up by the id in the starting intent, and lets the user open
 * its introduction, its borrow and record lists, a return calculator, or the buy flow.
 * getTransferDetail asks LoanManager for the data while a loading dialog is up. The finished
 * listener then fills every view, sets the buy button's state and starts a thread that fills the
 * rate ring up to the listing's percentage. The listing is fetched again on each resume, and the
 * click handlers read whatever TransferDetail was last stored. When the confirm screen returns
 * RESULT_OK, this screen closes as well.
 */
package com.galnodex.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.api.CalcParam;
import com.galnodex.android.api.Response;
import com.galnodex.android.api.TransferDetail;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.constant.SrcType;
import com.galnodex.android.dialog.CalcDialog;
import com.galnodex.android.fragment.TransferBorrowFragment;
import com.galnodex.android.fragment.TransferRecordFragment;
import com.galnodex.android.manager.LoanManager;
import com.galnodex.android.util.AppUtils;
import com.galnodex.android.util.DataUtils;
import com.galnodex.android.widget.RoundProgressBar;

import java.util.HashMap;
import java.util.Map;

public class TransferDetailActivity extends BaseFragmentActivity {

	/**
	 * Request code for the confirm screen; onActivityResult matches it to close this screen after
	 * a successful transfer.
	 */
	public static final int TRANSFER_CONFIRM = 1;

	private TextView mTxtTitle;
	private TextView mTxtName;
	private TextView mTxtLeftDays;
	private TextView mTxtTransferTotalAmount;
	private TextView mTxtStartDate;
	private TextView mTxtPayType;
	private TextView mTxtFundReturnDate;
	private TextView mTxtFundsAccount;
	private TextView mTxtLoanType;

	private Button mBtnLoanIntroduction;
	private Button mBtnTransfer;

	private ImageView mIconTransfer;

	private Button mBtnCalc;

	/**
	 * Starts as an empty object so that handlers reading it before the first reply don't meet
	 * null; each successful reply replaces it.
	 */
	private TransferDetail mTransferDetail;

	private RoundProgressBar mRoundProgress;
	/**
	 * Next value the ring thread draws; it is reset to 0 before every load so the animation starts
	 * from empty.
	 */
	private int mProgress;
	/**
	 * The one thread that moves the ring. A newer load replaces it, and the older thread stops.
	 */
	private volatile Thread mProgressThread;
	private final int mProgressSpeed = 1;

	/**
	 * Listing id from the intent extra "id", 0 when absent; it is sent as transferInfoId and
	 * passed on to every screen opened from here.
	 */
	private long mTransferId;
	private Dialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transfer_detail);

		Intent intent = getIntent();
		mTransferId = intent.getLongExtra("id", 0);

		Button btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(mBtnBackOnClickListener);
		mTxtTitle = (TextView) findViewById(R.id.txt_transfer_detail_title);
		mTxtName = (TextView) findViewById(R.id.txt_name);
		mTxtLeftDays = (TextView) findViewById(R.id.txt_left_days);
		mTxtTransferTotalAmount = (TextView) findViewById(R.id.txt_transfer_total_amount);
		mTxtStartDate = (TextView) findViewById(R.id.txt_start_date);
		mTxtPayType = (TextView) findViewById(R.id.txt_pay_type);
		mTxtFundReturnDate = (TextView) findViewById(R.id.txt_fund_return_date);
		mTxtFundsAccount = (TextView) findViewById(R.id.txt_fundsaccount);
		mTxtLoanType = (TextView) findViewById(R.id.txt_loan_type);

		mBtnLoanIntroduction = (Button) findViewById(R.id.btn_loan_introduction);
		mBtnLoanIntroduction.setOnClickListener(mBtnLoanIntroductionOnClickListener);

		mBtnTransfer = (Button) findViewById(R.id.btn_transfer);
		mBtnTransfer.setOnClickListener(mBtnTransferOnClickListener);
		mIconTransfer = (ImageView) findViewById(R.id.icon_transfer);

		mBtnCalc = (Button) findViewById(R.id.btn_calc);
		mBtnCalc.setOnClickListener(mBtnCalcOnClickListener);
		findViewById(R.id.btn_borrow).setOnClickListener(mBtnBorrowOnClickListener);
		findViewById(R.id.btn_record).setOnClickListener(mBtnRecordOnClickListener);

		mProgress = 0;
		mRoundProgress = (RoundProgressBar) findViewById(R.id.round_progress_transfer_detail);

		mTransferDetail = new TransferDetail();

		mProgressDialog = AppUtils.createLoadingDialog(this);

		getTransferDetail();
	}

	@Override
	protected void onDestroy() {
		// The loading dialog is only hidden between requests, so its window goes here.
		mProgressDialog.dismiss();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		// Reloads every time the screen comes to the front, for instance after the login or
		// name-check screens opened by the buy button, so the shown data and button state are
		// refreshed.
		getTransferDetail();
		super.onResume();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return super.dispatchTouchEvent(event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful return from the confirm screen closes this one; any other result
		// leaves the listing open.
		if (resultCode == RESULT_OK && requestCode == TRANSFER_CONFIRM) {
			finish();
			return;
		}
	}

	private void getTransferDetail() {
		// Stops any ring thread still running from a previous load before the new request goes
		// out.
		initProgressBar();

		Map<String, Object> datas = new HashMap<String, Object>();
		datas.put("transferInfoId", mTransferId);

		// Shown here and hidden by the finished listener, on success and failure alike.
		mProgressDialog.show();
		GalnoDexApplication.getLoanManager().getTransferDetail(datas, mOnGetTransferDetailFinishedListener);
	}

	/**
	 * Fills the remaining-shares line: the count goes through convertNumberFormat and the unit
	 * price through convertNumberScale with 4 places. The resource text is then parsed as HTML so
	 * its markup is rendered.
	 */
	private void setFundsAccount(long hasFundsAccount, String unitPrice) {
		String fundsAccount = getString(R.string.transfer_fund_account, DataUtils.convertNumberFormat(hasFundsAccount),
				DataUtils.convertNumberScale(unitPrice, 4));
		mTxtFundsAccount.setText(Html.fromHtml(fundsAccount));
	}

	private void initProgressBar() {
		mRoundProgress.initProgressBar();
		// Clearing the field is what ends an older ring thread, because its loop checks on each
		// pass that it is still the current thread.
		mProgressThread = null;
		mProgress = 0;
	}

	/**
	 * Animates the ring from mProgress up to and including getHasPercent, one step every 20 ms; a
	 * value of 50 takes 51 steps, about one second. The new thread becomes mProgressThread, so a
	 * later initProgressBar or another call here makes this loop stop.
	 */
	private void setRoundProgress() {
		mProgressThread = new Thread(new Runnable() {

			@Override
			public void run() {
				while (mProgressThread == Thread.currentThread() && mProgress <= mTransferDetail.getHasPercent()) {
					mRoundProgress.setProgress(mProgress);
					mProgress++;
					try {
						// speed
						Thread.sleep(20);
					} catch (InterruptedException e) {
						// An interrupt only cuts the pause short; the loop carries on with the
						// next step.
						e.printStackTrace();
					}
				}
			}
		});
		mProgressThread.start();
	}

	private View.OnClickListener mBtnBackOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
			// Uses the same exit animation as onBackPressed, so both ways out look alike.
			overridePendingTransition(0, R.anim.activity_out_from_right);
		}

	};

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(0, R.anim.activity_out_from_right);
	}

	private View.OnClickListener mBtnLoanIntroductionOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(TransferDetailActivity.this, WebActivity.class);
			intent.putExtra("title", getString(R.string.loan_introduction));
			// The URL comes from the last stored listing; before any reply arrives it is whatever
			// the empty TransferDetail returns.
			intent.putExtra("url", mTransferDetail.getIntroductionUrl());
			startActivity(intent);
		}
	};

	private View.OnClickListener mBtnBorrowOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(TransferDetailActivity.this, FragmentHostActivity.class);
			// FragmentHostActivity builds the fragment named by this class name; the borrow and
			// record handlers differ only in fragment and title.
			intent.putExtra("fragment", TransferBorrowFragment.class.getName());
			intent.putExtra("id", mTransferId);
			intent.putExtra("title", getString(R.string.loan_borrow));
			startActivity(intent);
		}
	};

	private View.OnClickListener mBtnRecordOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(TransferDetailActivity.this, FragmentHostActivity.class);
			intent.putExtra("fragment", TransferRecordFragment.class.getName());
			intent.putExtra("id", mTransferId);
			intent.putExtra("title", getString(R.string.loan_record));
			startActivity(intent);
		}
	};

	private View.OnClickListener mBtnCalcOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			CalcParam param = new CalcParam();
			param.setCalcType(1);
			param.setLoanYearInterest(mTransferDetail.getAnnualRateString());
			param.setLoanPeriodDesc(mTransferDetail.getLoanPeriodDesc());
			// The calculator's period is set to the listing's remaining settlement days.
			param.setLoanPeriodDays(mTransferDetail.getRemainingSettlementDays());
			param.setType(mTransferDetail.getProductType());
			param.setDayInterestRate(mTransferDetail.getDayInterestRate());
			param.setLeftDays(mTransferDetail.getLeftDays());
			param.setUnitPrice(mTransferDetail.getUnitPrice());
			CalcDialog calcDialog = new CalcDialog(TransferDetailActivity.this, param);
			// Window features have to be requested before a dialog's content is installed, so this
			// comes before show.
			calcDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			calcDialog.show();
		}

	};

	private View.OnClickListener mBtnTransferOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Checks run in order. A logged-out user goes to login, and a logged-in but unverified
			// user goes to the real-name check; both carry SRC_TRANSFER and the id. Only a
			// verified user reaches the confirm screen, which is opened for a result.
			if (!GalnoDexApplication.getConfigManager().isLogined()) {
				Intent intent = new Intent(TransferDetailActivity.this, LoginActivity.class);
				intent.putExtra("srcType", SrcType.SRC_TRANSFER);
				intent.putExtra("id", mTransferId);
				startActivity(intent);
			} else if (!GalnoDexApplication.getConfigManager().isAuthed()) {
				Intent intent = new Intent(TransferDetailActivity.this, VerifyNameActivity.class);
				intent.putExtra("srcType", SrcType.SRC_TRANSFER);
				intent.putExtra("id", mTransferId);
				startActivity(intent);
			} else {
				Intent intent = new Intent(TransferDetailActivity.this, TransferConfirmActivity.class);
				intent.putExtra("id", mTransferId);
				startActivityForResult(intent, TRANSFER_CONFIRM);
			}
		}
	};

	private LoanManager.OnGetTransferDetailFinishedListener mOnGetTransferDetailFinishedListener = new LoanManager.OnGetTransferDetailFinishedListener() {
		@Override
		public void onGetTransferDetailFinished(Response response, TransferDetail transferDetail) {
			if (response.isSuccess()) {
				// Replaced only on success; after a failed reply the handlers keep reading the
				// previous listing.
				mTransferDetail = transferDetail;

				mTxtTitle.setText(transferDetail.getName());
				mTxtName.setText(transferDetail.getName());
				
				AppUtils.setLoanIcon(mIconTransfer, transferDetail.getProductType());
				
				mTxtLeftDays.setText(getString(R.string.day_number, transferDetail.getLeftDays()));
				mTxtTransferTotalAmount.setText(getString(R.string.copy_number, Long.toString(transferDetail.getTotalAmount())));

				mRoundProgress.setText(transferDetail.getAnnualRateString(), getResources().getString(R.string.transfer_year_interest));

				mTxtStartDate.setText(getString(R.string.transfer_start_date, transferDetail.getSettlementStartDate()));
				mTxtPayType.setText(getString(R.string.loan_pay_type, transferDetail.getFundReturnTypeDesc()));
				mTxtFundReturnDate.setText(getString(R.string.loan_fund_return_date, transferDetail.getFundReturnDate()));

				// A negative least-buy value selects the whole-listing wording; otherwise the
				// minimum is converted to yuan and shown with the step multiple.
				if (transferDetail.getLeastBuy() < 0) {
					mTxtLoanType.setText(getString(R.string.transfer_type_all));
				} else {
					mTxtLoanType.setText(getString(R.string.transfer_type, DataUtils.convertToYuan(transferDetail.getLeastBuy()),
							transferDetail.getMultiple()));
				}

				setFundsAccount(transferDetail.getRemaining(), transferDetail.getUnitPrice());

				// With no shares left, the button is greyed, relabelled and made unclickable. Any
				// other count restores it, which matters because a reload can change the count
				// either way.
				if (transferDetail.getRemaining() == 0) {
					mBtnTransfer.setBackgroundResource(R.drawable.btn_orange_solid_bg_disabled);
					mBtnTransfer.setText(R.string.loan_complete);
					mBtnTransfer.setClickable(false);
				} else {
					mBtnTransfer.setBackgroundResource(R.drawable.btn_orange_solid_bg);
					mBtnTransfer.setText(R.string.transfer_now);
					mBtnTransfer.setClickable(true);
				}

				// Started only after mTransferDetail is replaced, since the thread stops at that
				// object's percentage.
				setRoundProgress();
			} else {
				AppUtils.handleErrorResponse(TransferDetailActivity.this, response);
			}

			mProgressDialog.hide();
		}
	};

}
