/*
 * Shows one match's details and routes the user from them to its rules, ranking, prizes, order
 * entry or application. The match is the one whose id arrives in the launching intent's "id"
 * extra. getMatchDetail shows the loading dialog and sends the request; the listener fills the
 * text views, stores the result in mMatchDetail, sets the action button's label and state, then
 * hides the dialog. mMatchDetail stays null until the first successful response, so the rule link
 * and the action button hold back until then. The same match id is forwarded under "id" to the
 * ranking, prize and order screens.
 */
package com.galnodex.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.api.MatchDetail;
import com.galnodex.android.api.Response;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.constant.SrcType;
import com.galnodex.android.dialog.ApplyDialog;
import com.galnodex.android.fragment.MatchPrizeFragment;
import com.galnodex.android.manager.WithfundManager.OnGetMatchDetailFinishedListener;
import com.galnodex.android.util.AppUtils;
import com.galnodex.android.util.DataUtils;

import java.util.HashMap;
import java.util.Map;

public class MatchDetailActivity extends BaseFragmentActivity {
	/**
	 * Read once in onCreate; 0 when the intent carries no "id" extra, and sent unchanged as the
	 * request's "matchId".
	 */
	private long mMatchId;

	private TextView mTxtName;
	private TextView mTxtRealNumber;
	private TextView mTxtTime;
	private TextView mTxtOperatorAmount;
	private TextView mTxtStatus;
	private TextView mTxtFirstPrize;
	private TextView mTxtSecondPrize;
	private TextView mTxtThirdPrize;
	private RelativeLayout mLayoutRule;
	private RelativeLayout mLayoutRank;
	private Button mBtnApply;
	private Dialog mProgressDialog;
	/**
	 * Last successfully loaded detail; null until the first successful response, and left as it
	 * was when a later request fails.
	 */
	private MatchDetail mMatchDetail;

	private OnClickListener mBtnBackOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * Runs when the detail request finishes. On failure the error goes to
	 * AppUtils.handleErrorResponse and the views keep their previous values, and in both cases the
	 * loading dialog is hidden afterwards.
	 */
	private OnGetMatchDetailFinishedListener mOnGetMatchDetailFinishedListener = new OnGetMatchDetailFinishedListener() {

		@Override
		public void onGetMatchDetailFinished(Response response,
				MatchDetail matchDetail) {
			if (response.isSuccess()) {
				mMatchDetail = matchDetail;
				mTxtName.setText(matchDetail.getName());
				// The formatted resource strings are parsed as HTML, so markup in the resource is
				// rendered as styling around the inserted value.
				mTxtRealNumber.setText(Html.fromHtml(getString(
						R.string.match_detail_real_number,
						matchDetail.getRealNumber())));
				mTxtTime.setText(getString(R.string.match_detail_time,
						matchDetail.getGmtMatchBegin(),
						matchDetail.getGmtMatchOver()));
				// The raw operate amount is passed through DataUtils.convertToYuan before it is
				// formatted into the string.
				mTxtOperatorAmount
						.setText(Html.fromHtml(getString(
								R.string.match_detail_operator_amount,
								DataUtils.convertToYuan(matchDetail
										.getOperateAmount()))));
				mTxtStatus.setText(Html.fromHtml(getString(
						R.string.match_detail_status,
						matchDetail.getStatusDesc())));
				mTxtFirstPrize.setText(Integer.toString(matchDetail
						.getFirstPrize()));
				mTxtSecondPrize.setText(Integer.toString(matchDetail
						.getSecondPrize()));
				mTxtThirdPrize.setText(Integer.toString(matchDetail
						.getThirdPrize()));
				// canOperate is tested first, so a match that is both operable and open for
				// application shows the order label, and its click opens order entry.
				if (matchDetail.getCanOperate()) {
					mBtnApply.setText(getString(R.string.stock_entrust));
					mBtnApply.setBackgroundResource(R.drawable.btn_orange_solid_bg);
					mBtnApply.setClickable(true);
				} else if (matchDetail.isCanApply()) {
					mBtnApply.setText(getString(R.string.apply_now));
					mBtnApply.setBackgroundResource(R.drawable.btn_orange_solid_bg);
					mBtnApply.setClickable(true);
				} else {
					// With neither flag set, the button shows the status text itself in place of
					// an action.
					mBtnApply.setText(matchDetail.getStatusDesc());
					// The disabled background is set here, and the other two branches set the
					// enabled one back.
					mBtnApply
							.setBackgroundResource(R.drawable.btn_orange_solid_bg_disabled);
					mBtnApply.setClickable(false);
				}
			} else {
				AppUtils.handleErrorResponse(MatchDetailActivity.this, response);
			}
			mProgressDialog.hide();
		}
	};

	private OnClickListener mLayoutRuleOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The rule link is known only once the detail has loaded.
			if (mMatchDetail == null) {
				return;
			}
			Intent intent = new Intent(MatchDetailActivity.this,
					WebActivity.class);
			intent.putExtra("title", getString(R.string.match_rule));
			intent.putExtra("url", mMatchDetail.getRuleUrl());
			startActivity(intent);
		}
	};

	private OnClickListener mLayoutRankOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(MatchDetailActivity.this,
					MatchRankActivity.class);
			intent.putExtra("id", mMatchId);
			startActivity(intent);
		}
	};

	private OnClickListener mBtnPrizeOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(MatchDetailActivity.this,
					FragmentHostActivity.class);
			intent.putExtra("fragment", MatchPrizeFragment.class.getName());
			intent.putExtra("id", mMatchId);
			intent.putExtra("title", getString(R.string.match_prize));
			startActivity(intent);
		}
	};

	/**
	 * Gates in order: a user who is not logged in goes to login, and a logged-in user who is not
	 * verified goes to name verification, both tagged with SRC_MATCH as the source.
	 */
	private OnClickListener mBtnApplyOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (!GalnoDexApplication.getConfigManager().isLogined()) {
				Intent intent = new Intent(MatchDetailActivity.this,
						LoginActivity.class);
				intent.putExtra("srcType", SrcType.SRC_MATCH);
				startActivity(intent);
			} else if (!GalnoDexApplication.getConfigManager().isAuthed()) {
				Intent intent = new Intent(MatchDetailActivity.this,
						VerifyNameActivity.class);
				intent.putExtra("srcType", SrcType.SRC_MATCH);
				startActivity(intent);
			} else if (mMatchDetail != null) {
				// Until the detail has loaded, the button has nothing to offer.
				if (mMatchDetail.getCanOperate()) {
					Intent intent = new Intent(MatchDetailActivity.this,
							EntrustActivity.class);
					intent.putExtra("id", mMatchId);
					startActivity(intent);
				} else {
					// Reached for a loaded match that cannot be operated; the dialog is built from
					// the detail's name and id.
					ApplyDialog dialog = new ApplyDialog(MatchDetailActivity.this,
							mMatchDetail.getName(), mMatchDetail.getId());
					// The no-title feature is requested before show, since window features must be
					// set before the dialog's content is created.
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.show();
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_match_detail);

		mMatchId = getIntent().getLongExtra("id", 0);

		Button btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(mBtnBackOnClickListener);
		mTxtName = (TextView) findViewById(R.id.txt_name);
		mTxtRealNumber = (TextView) findViewById(R.id.txt_real_number);
		mTxtTime = (TextView) findViewById(R.id.txt_time);
		mTxtOperatorAmount = (TextView) findViewById(R.id.txt_operate_amount);
		mTxtStatus = (TextView) findViewById(R.id.txt_status);
		mTxtFirstPrize = (TextView) findViewById(R.id.txt_first_prize);
		mTxtSecondPrize = (TextView) findViewById(R.id.txt_second_prize);
		mTxtThirdPrize = (TextView) findViewById(R.id.txt_third_prize);
		mLayoutRule = (RelativeLayout) findViewById(R.id.layout_rule);
		mLayoutRule.setOnClickListener(mLayoutRuleOnClickListener);
		mLayoutRank = (RelativeLayout) findViewById(R.id.layout_rank);
		mLayoutRank.setOnClickListener(mLayoutRankOnClickListener);
		findViewById(R.id.btn_prize).setOnClickListener(mBtnPrizeOnClickListener);
		mBtnApply = (Button) findViewById(R.id.btn_apply);
		mBtnApply.setOnClickListener(mBtnApplyOnClickListener);
		// Created before getMatchDetail, which shows it; after each response it is hidden rather
		// than dismissed, so the next request can show it again.
		mProgressDialog = AppUtils.createLoadingDialog(this);

		getMatchDetail();
	}
	
	/**
	 * Android calls onResume after onCreate as well, so the detail is requested on first display
	 * and again every time the screen returns to the foreground. This includes returning from the
	 * login or verification screens started by the action button.
	 */
	@Override
	public void onResume() {
		getMatchDetail();
		super.onResume();
	}

	/**
	 * Builds the request with the single "matchId" key and shows the loading dialog before
	 * sending; the result arrives through mOnGetMatchDetailFinishedListener.
	 */
	private void getMatchDetail() {
		Map<String, Object> datas = new HashMap<String, Object>();
		datas.put("matchId", mMatchId);

		mProgressDialog.show();
		GalnoDexApplication.getWithfundManager().getMatchDetail(datas,
				mOnGetMatchDetailFinishedListener);
	}
}
