/*
 * Shows one financial product, loaded by the id in the launching intent, and lets the user open
 * its web pages, its borrow and record lists, a return calculator and a purchase flow. Each load,
 * from onCreate and again from onResume, resets the ring, shows the loading dialog and asks the
 * loan manager for the detail. The callback stores the result in mFinancialDetail, fills the
 * views, sets the purchase button from the show status, and starts a background thread that steps
 * the ring up to the sold percentage. The click listeners read mFinancialDetail, so before the
 * first successful callback they see the empty object built in onCreate.
 */
package com.galnodex.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.api.CalcParam;
import com.galnodex.android.api.FinancialDetail;
import com.galnodex.android.api.Response;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.constant.ShowStatus;
import com.galnodex.android.constant.SrcType;
import com.galnodex.android.dialog.CalcDialog;
import com.galnodex.android.fragment.FinancialBorrowFragment;
import com.galnodex.android.fragment.FinancialRecordFragment;
import com.galnodex.android.manager.LoanManager;
import com.galnodex.android.util.AppUtils;
import com.galnodex.android.util.DataUtils;
import com.galnodex.android.widget.RoundProgressBar;

import java.util.HashMap;
import java.util.Map;

public class FinancialDetailActivity extends BaseActivity {
	/**
	 * Request code for the confirm screen; a RESULT_OK reply to it closes this screen too, as
	 * handled in onActivityResult.
	 */
	public static final int FINANCIAL_CONFIRM = 1;
	private Dialog mProgressDialog;
	/**
	 * Product id from the intent extra "id", 0 when the extra is absent; it is sent with each
	 * request and passed on to every screen this one opens.
	 */
	private long mFinancialId;
	private RoundProgressBar mRoundProgress;
	private Button mBtnLoanIntroduction;
	private Button mBtnLoanSecurity;
	private Button mBtnLoanContract;
	private Button mBtnFinancial;
	private Button mBtnCalc;
	private TextView mTxtTitle;
	private TextView mTxtName;
	private TextView mTxtLoanPeriod;
	private TextView mTxtStartDate;
	private TextView mTxtPayType;
	private TextView mTxtFundReturnDate;
	private TextView mTxtFundsAccount;
	private TextView mTxtProductAmount;
	private TextView mTxtLoanType;
	private TextView mTxtSubscribeTimeBegin;
	private TextView mTxtSubscribeTimeEnd;
	private TextView mTxtMostBuy;
	private RelativeLayout mLayoutSubscribeTimeBegin;
	private RelativeLayout mLayoutSubscribeTimeEnd;
	private View mViewSubscribeTimeBegin;
	private View mViewSubscribeTimeEnd;
	private ImageView mIconFinancial;
	private ImageView mIconNew;
	/**
	 * Holds the last successfully loaded detail. It starts as an empty object so listeners tapped
	 * before the first load do not meet null, and each success replaces it whole.
	 */
	private FinancialDetail mFinancialDetail;
	/**
	 * Next value the ring thread will draw; initProgressBar sets it back to 0 before each load.
	 */
	private int mProgress;
	/**
	 * The one thread that moves the ring. A newer load replaces it, and the older thread stops.
	 */
	private volatile Thread mProgressThread;
	private final int mProgressSpeed = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_financial_detail);

		mFinancialId = getIntent().getLongExtra("id", 0);
		Button btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(mBtnBackOnClickListener);
		mTxtTitle = (TextView) findViewById(R.id.txt_financial_detail_title);
		mTxtName = (TextView) findViewById(R.id.txt_name);
		mTxtLoanPeriod = (TextView) findViewById(R.id.txt_loan_period);
		mTxtStartDate = (TextView) findViewById(R.id.txt_start_date);
		mTxtPayType = (TextView) findViewById(R.id.txt_pay_type);
		mTxtFundReturnDate = (TextView) findViewById(R.id.txt_fund_return_date);
		mTxtFundsAccount = (TextView) findViewById(R.id.txt_fundsaccount);
		mTxtProductAmount = (TextView) findViewById(R.id.txt_product_amount);
		mTxtLoanType = (TextView) findViewById(R.id.txt_loan_type);
		mTxtSubscribeTimeBegin = (TextView) findViewById(R.id.txt_subscribe_time_begin);
		mTxtSubscribeTimeEnd = (TextView) findViewById(R.id.txt_subscribe_time_end);
		mTxtMostBuy = (TextView) findViewById(R.id.txt_most_buy);
		mLayoutSubscribeTimeBegin = (RelativeLayout) findViewById(R.id.layout_subscribe_time_begin);
		mLayoutSubscribeTimeEnd = (RelativeLayout) findViewById(R.id.layout_subscribe_time_end);
		mViewSubscribeTimeBegin = findViewById(R.id.view_subscribe_time_begin);
		mViewSubscribeTimeEnd = findViewById(R.id.view_subscribe_time_end);
		mIconFinancial = (ImageView) findViewById(R.id.icon_financial);
		mIconNew = (ImageView) findViewById(R.id.icon_new);
		mBtnLoanIntroduction = (Button) findViewById(R.id.btn_loan_introduction);
		mBtnLoanIntroduction.setOnClickListener(mBtnLoanIntroductionOnClickListener);
		mBtnLoanSecurity = (Button) findViewById(R.id.btn_loan_security);
		mBtnLoanSecurity.setOnClickListener(mBtnLoanSecurityOnClickListener);
		mBtnLoanContract = (Button) findViewById(R.id.btn_loan_contract);
		mBtnLoanContract.setOnClickListener(mBtnLoanContractOnClickListener);
		mBtnFinancial = (Button) findViewById(R.id.btn_financial);
		mBtnFinancial.setOnClickListener(mBtnFinancialOnClickListener);
		mBtnCalc = (Button) findViewById(R.id.btn_calc);
		mBtnCalc.setOnClickListener(mBtnCalcOnClickListener);
		findViewById(R.id.btn_borrow).setOnClickListener(mBtnBorrowOnClickListener);
		findViewById(R.id.btn_record).setOnClickListener(mBtnRecordOnClickListener);
		mProgress = 0;
		mRoundProgress = (RoundProgressBar) findViewById(R.id.round_progress_financial_detail);
		mFinancialDetail = new FinancialDetail();

		// The dialog must exist before getFinancialDetail runs, because that method shows it.
		mProgressDialog = AppUtils.createLoadingDialog(this);

		getFinancialDetail();
	}

	@Override
	protected void onDestroy() {
		// The loading dialog is only hidden between requests, so its window goes here.
		mProgressDialog.dismiss();
		super.onDestroy();
	}

	/**
	 * Reloads each time the screen comes back to the front, for example after the login, confirm
	 * or web screens, so the amounts and status shown follow the latest reply.
	 */
	public void onResume() {
		getFinancialDetail();
		super.onResume();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful confirm closes this screen; a cancelled confirm or any other request
		// code leaves it open.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case FINANCIAL_CONFIRM:
				finish();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Starts one load: clears the ring and its thread reference first, so a running animation
	 * stops at its next check, then shows the dialog, which the listener hides on both success and
	 * failure.
	 */
	private void getFinancialDetail() {
		initProgressBar();

		Map<String, Object> datas = new HashMap<String, Object>();
		datas.put("financialId", mFinancialId);
		mProgressDialog.show();
		GalnoDexApplication.getLoanManager().getFinancialDetail(datas, mOnGetFinancialDetailFinishedListener);
	}

	/**
	 * Sets the purchase button's background, label and clickability together; false gives the
	 * disabled background and stops taps from reaching mBtnFinancialOnClickListener.
	 */
	private void setFinancialBtn(String btnStr, boolean btnStatus) {
		if (btnStatus) {
			mBtnFinancial.setBackgroundResource(R.drawable.btn_orange_solid_bg);
		} else {
			mBtnFinancial.setBackgroundResource(R.drawable.btn_orange_solid_bg_disabled);
		}
		mBtnFinancial.setText(btnStr);
		mBtnFinancial.setClickable(btnStatus);
	}

	/**
	 * The amount is converted by DataUtils.convertToYuan before it goes into the string resource,
	 * and the result is parsed as HTML so markup in the resource shows as styling.
	 */
	private void setFundsAccount(long hasFundsAccount) {
		String fundsAccount = getString(R.string.financial_fund_account, DataUtils.convertToYuan(hasFundsAccount));
		mTxtFundsAccount.setText(Html.fromHtml(fundsAccount));
	}
	
	@SuppressWarnings("deprecation")
	private void initProgressBar() {
		// Nulling mProgressThread is what stops an old animation, since its loop exits once the
		// field no longer points at it; resetting mProgress makes the next animation start from 0.
		mRoundProgress.initProgressBar();
		mProgressThread = null;
		mProgress = 0;
	}

	// Animates the round progress up to the sold percentage, one step every 20 ms
	private void setRoundProgress() {
		// The field is written before start(), so the new thread passes its own identity check on
		// its first pass while any older thread fails it and ends.
		mProgressThread = new Thread(new Runnable() {
			public void run() {
				// The bound is inclusive: with a sold percentage of 35 the ring draws 0 through
				// 35, 36 steps or about 0.72 s at 20 ms each. The percentage is read from
				// mFinancialDetail on each pass.
				while (mProgressThread == Thread.currentThread() && mProgress <= mFinancialDetail.getHasPercent()) {
					mRoundProgress.setProgress(mProgress);
					mProgress++;
					try {
						// The 20 ms sleep sets the animation speed; an interrupt only cuts the
						// current sleep short and the loop carries on.
						Thread.sleep(20);
					} catch (InterruptedException e) {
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
			// Zero for the enter animation means only this screen animates, sliding out to the
			// right; onBackPressed uses the same pair.
			overridePendingTransition(0, R.anim.activity_out_from_right);
		}
	};

	/**
	 * The three web buttons open WebActivity with a title and a URL taken from the last loaded
	 * detail; before a load succeeds they carry whatever the empty FinancialDetail holds.
	 */
	private View.OnClickListener mBtnLoanIntroductionOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(FinancialDetailActivity.this, WebActivity.class);
			intent.putExtra("title", getString(R.string.loan_introduction));
			intent.putExtra("url", mFinancialDetail.getIntroductionUrl());
			startActivity(intent);
		}
	};

	private View.OnClickListener mBtnLoanSecurityOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(FinancialDetailActivity.this, WebActivity.class);
			intent.putExtra("title", getString(R.string.loan_security));
			intent.putExtra("url", mFinancialDetail.getSecurityDescUrl());
			startActivity(intent);
		}
	};

	private View.OnClickListener mBtnLoanContractOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(FinancialDetailActivity.this, WebActivity.class);
			// Unlike the other two web pages, the title here comes from the loaded detail rather
			// than a string resource.
			intent.putExtra("title", mFinancialDetail.getContractTitle());
			intent.putExtra("url", mFinancialDetail.getContractUrl());
			startActivity(intent);
		}
	};

	/**
	 * The borrow and record lists run inside FragmentHostActivity, which receives the fragment
	 * class name, the product id and a title.
	 */
	private View.OnClickListener mBtnBorrowOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(FinancialDetailActivity.this, FragmentHostActivity.class);
			intent.putExtra("fragment", FinancialBorrowFragment.class.getName());
			intent.putExtra("id", mFinancialId);
			intent.putExtra("title", getString(R.string.loan_borrow));
			startActivity(intent);
		}
	};

	private View.OnClickListener mBtnRecordOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(FinancialDetailActivity.this, FragmentHostActivity.class);
			intent.putExtra("fragment", FinancialRecordFragment.class.getName());
			intent.putExtra("id", mFinancialId);
			intent.putExtra("title", getString(R.string.loan_record));
			startActivity(intent);
		}
	};

	/**
	 * Three-way gate: a user not logged in goes to login, a logged-in user who is not verified
	 * goes to name verification, and only a verified user reaches the confirm screen. The first
	 * two get SrcType.SRC_FINANCIAL and the id; only the confirm screen is started for a result.
	 */
	private View.OnClickListener mBtnFinancialOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (!GalnoDexApplication.getConfigManager().isLogined()) {
				Intent intent = new Intent(FinancialDetailActivity.this, LoginActivity.class);
				intent.putExtra("srcType", SrcType.SRC_FINANCIAL);
				intent.putExtra("id", mFinancialId);
				startActivity(intent);
			} else {
				if (!GalnoDexApplication.getConfigManager().isAuthed()) {
					Intent intent = new Intent(FinancialDetailActivity.this, VerifyNameActivity.class);
					intent.putExtra("srcType", SrcType.SRC_FINANCIAL);
					intent.putExtra("id", mFinancialId);
					startActivity(intent);
				} else {
					Intent intent = new Intent(FinancialDetailActivity.this, FinancialConfirmActivity.class);
					intent.putExtra("id", mFinancialId);
					startActivityForResult(intent, FINANCIAL_CONFIRM);
				}
			}
		}
	};

	/**
	 * Builds the calculator input from the loaded product with calc type 0 and shows it as an
	 * untitled dialog; requestWindowFeature has to come before show, as Dialog requires.
	 */
	private View.OnClickListener mBtnCalcOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			CalcParam calcParam = new CalcParam();
			calcParam.setCalcType(0);
			calcParam.setLoanYearInterest(mFinancialDetail.getYearInterest());
			calcParam.setLoanPeriodDesc(mFinancialDetail.getLoanPeriodDesc());
			calcParam.setLoanPeriodDays(mFinancialDetail.getLoanPeriodDays());
			calcParam.setType(mFinancialDetail.getType());
			calcParam.setDayInterestRate(mFinancialDetail.getDayInterestRate());

			CalcDialog dialog = new CalcDialog(FinancialDetailActivity.this, calcParam);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.show();
		}
	};

	/**
	 * Runs when the detail request ends. On success it replaces mFinancialDetail and refills the
	 * screen; on failure the old detail and views stay and the error goes to
	 * AppUtils.handleErrorResponse. The dialog is hidden in both cases.
	 */
	private LoanManager.OnGetFinancialDetailFinishedListener mOnGetFinancialDetailFinishedListener = new LoanManager.OnGetFinancialDetailFinishedListener() {
		@Override
		public void onGetFinancialDetailFinished(Response response, FinancialDetail financialDetail) {
			if (response.isSuccess()) {
				mFinancialDetail = financialDetail;

				mTxtTitle.setText(financialDetail.getName());
				mTxtName.setText(financialDetail.getName());
				AppUtils.setLoanIcon(mIconFinancial, financialDetail.getType());
				if (financialDetail.getIsOnlyNewer()) {
					mIconNew.setVisibility(View.VISIBLE);
				} else {
					mIconNew.setVisibility(View.GONE);
				}
				mTxtLoanPeriod.setText(financialDetail.getLoanPeriodDesc());
				mRoundProgress.setText(financialDetail.getYearInterest(),
						getResources().getString(R.string.loan_expect_year_interest));
				mTxtStartDate.setText(getString(R.string.financial_start_date, financialDetail.getStartDate()));
				mTxtPayType.setText(getString(R.string.loan_pay_type, financialDetail.getFundReturnTypeDesc()));
				mTxtFundReturnDate
						.setText(getString(R.string.loan_fund_return_date, financialDetail.getFundReturnDate()));
				mTxtProductAmount.setText(getString(R.string.money_number,
						DataUtils.convertToYuan(mFinancialDetail.getProductAmount())));
				// The least purchase is converted with DataUtils.convertToYuan, while the multiple
				// goes into the string as returned.
				mTxtLoanType.setText(getString(R.string.financial_type, DataUtils.convertToYuan(mFinancialDetail
						.getLeastBuy()), mFinancialDetail.getMultiple()));
				// An empty or null begin time hides both the row and its divider view, and a later
				// time shows them again.
				if (TextUtils.isEmpty(mFinancialDetail.getSubscribeBeginTime())) {
					mLayoutSubscribeTimeBegin.setVisibility(View.GONE);
					mViewSubscribeTimeBegin.setVisibility(View.GONE);
				} else {
					mLayoutSubscribeTimeBegin.setVisibility(View.VISIBLE);
					mViewSubscribeTimeBegin.setVisibility(View.VISIBLE);
					mTxtSubscribeTimeBegin.setText(getString(R.string.subscribe_time_begin,
							mFinancialDetail.getSubscribeBeginTime()));
				}
				// The end time follows the same rule on its own, so either row can show without
				// the other.
				if (TextUtils.isEmpty(mFinancialDetail.getSubscribeEndTime())) {
					mLayoutSubscribeTimeEnd.setVisibility(View.GONE);
					mViewSubscribeTimeEnd.setVisibility(View.GONE);
				} else {
					mLayoutSubscribeTimeEnd.setVisibility(View.VISIBLE);
					mViewSubscribeTimeEnd.setVisibility(View.VISIBLE);
					mTxtSubscribeTimeEnd.setText(getString(R.string.subscribe_time_end,
							mFinancialDetail.getSubscribeEndTime()));
				}
				// A cap below the product total is shown as a limit, and a cap equal to or above
				// it shows the unlimited text: with a total of 100000 and a cap of 20000 the limit
				// is shown, with a cap of 100000 it is not.
				if (mFinancialDetail.getMaxSubscribe() < mFinancialDetail.getProductAmount()) {
					mTxtMostBuy.setText(getString(R.string.most_buy,
							DataUtils.convertToYuan(mFinancialDetail.getMaxSubscribe())));
				} else {
					mTxtMostBuy.setText(getString(R.string.most_buy_unlimit));
				}
				setFundsAccount(financialDetail.getHasFundsAmount());

				// An unknown or null status matches no branch, and the button keeps the label,
				// background and clickability it had before.
				String showStatus = financialDetail.getShowStatus();
				if (TextUtils.equals(showStatus, ShowStatus.FINANCIAL_NOT_START)) {
					setFinancialBtn(getString(R.string.financial_not_start), false);
				} else if (TextUtils.equals(showStatus, ShowStatus.FINANCIAL_NOW)) {
					setFinancialBtn(getString(R.string.financial_now), true);
				} else if (TextUtils.equals(showStatus, ShowStatus.LAON_COMPLETE)) {
					setFinancialBtn(getString(R.string.loan_complete), false);
				} else if (TextUtils.equals(showStatus, ShowStatus.FINANCIAL_FINISHED)) {
					setFinancialBtn(getString(R.string.financial_finished), false);
				}
				// Started last, once mFinancialDetail holds the new percentage that the loop
				// reads.
				setRoundProgress();
			} else {
				AppUtils.handleErrorResponse(FinancialDetailActivity.this, response);
			}
			mProgressDialog.hide();
		}
	};

    /**
     * Uses the same exit animation as the back button.
     */
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.activity_out_from_right);
    }
}
