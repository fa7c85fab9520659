/*
 * Shows the details of one match, chosen by the id in the fragment arguments, and lets the user
 * apply to it. getMatchDetail loads the match; the reply fills the name, status icon, dates, head
 * count, status text and a rule paragraph built from six values. The reply then enables the
 * confirm button only if the server reports that the match can be applied to. Confirming goes
 * through applyMatch: a logged-out user is sent to login, an unchecked protocol box gets a toast,
 * and otherwise the application is sent. A successful application reloads the details so the
 * screen and the button show the new state.
 */
package com.galnodex.android.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.activity.LimitStockActivity;
import com.galnodex.android.activity.LoginActivity;
import com.galnodex.android.activity.WebActivity;
import com.galnodex.android.api.MatchDetail;
import com.galnodex.android.api.Response;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.constant.MatchStep;
import com.galnodex.android.manager.WithfundManager;
import com.galnodex.android.util.AppUtils;
import com.galnodex.android.util.DataUtils;

import java.util.HashMap;
import java.util.Map;

public class MatchDetailFragment extends BaseFragment {

	private TextView mTxtName;
	private ImageView mImgStatus;
	private TextView mTxtTime;
	private TextView mTxtCount;
	private TextView mTxtStatus;
	private TextView mTxtRule;
	private CheckBox mCheckAccept;
	private Button mBtnConfirm;
	private Dialog mProgressDialog;

	private long mMatchId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The arguments must be set and hold a long under "id". If the key is missing the id is 0,
		// and that 0 is sent as matchId in both requests.
		mMatchId = getArguments().getLong("id");

		mProgressDialog = AppUtils.createLoadingDialog(getActivity());

	}

	@Override
	public View onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_match_detail, container, false);

		mTxtName = (TextView) view.findViewById(R.id.txt_name);

		mImgStatus = (ImageView) view.findViewById(R.id.img_status);

		mTxtTime = (TextView) view.findViewById(R.id.txt_time);

		mTxtCount = (TextView) view.findViewById(R.id.txt_count);

		mTxtStatus = (TextView) view.findViewById(R.id.txt_status);

		mTxtRule = (TextView) view.findViewById(R.id.txt_rule);

		mCheckAccept = (CheckBox) view.findViewById(R.id.check_accept);

		TextView btnLimit = (TextView) view.findViewById(R.id.btn_limit);
		btnLimit.setOnClickListener(mBtnLimitOnClickListener);

		TextView btnProtocol = (TextView) view.findViewById(R.id.btn_protocol);
		btnProtocol.setOnClickListener(mBtnProtocolOnClickListener);

		mBtnConfirm = (Button) view.findViewById(R.id.btn_confirm);
		mBtnConfirm.setOnClickListener(mBtnConfirmOnClickListener);

		// Details are requested as soon as the views exist, because the reply writes into every
		// field looked up above.
		getMatchDetail();

		return view;
	}

	@Override
	public void onDestroy() {
		mProgressDialog.dismiss();
		super.onDestroy();
	}

	private void getMatchDetail() {
		Map<String, Object> datas = new HashMap<String, Object>();
		datas.put("matchId", mMatchId);
		mProgressDialog.show();
		GalnoDexApplication.getWithfundManager().getMatchDetail(datas, mOnGetMatchDetailFinishedListener);
	}

	private WithfundManager.OnGetMatchDetailFinishedListener mOnGetMatchDetailFinishedListener = new WithfundManager.OnGetMatchDetailFinishedListener() {

		@Override
		public void onGetMatchDetailFinished(Response response, MatchDetail matchDetail) {
			// A reply that comes after the user has left finds no screen to fill.
			if (getActivity() == null) {
				return;
			}
			if (response.isSuccess()) {
				mTxtName.setText(matchDetail.getName());
				// MatchStep maps the current step value returned by the server to a drawable.
				mImgStatus.setImageResource(MatchStep.getResIconByValue(matchDetail.getCurrentStep()));
				mTxtTime.setText(getString(R.string.date_between, matchDetail.getGmtMatchBegin(),
						matchDetail.getGmtMatchOver()));
				mTxtCount.setText(getString(R.string.people_number, matchDetail.getRealNumber()));
				mTxtStatus.setText(matchDetail.getStatusDesc());

				String formatLoanAmount = DataUtils.convertCurrencyFormat(matchDetail.getLoanAmount());
				String formatDeposit = DataUtils.convertCurrencyFormat(matchDetail.getDeposit());
				String formatOperateAmount = DataUtils.convertCurrencyFormat(matchDetail.getOperateAmount());
				String resultPublish = matchDetail.getResultPublish();
				String formatCloseLine = DataUtils.convertCurrencyFormat(matchDetail.getCloseLine());
				String matchCycle = matchDetail.getMatchCycle();
				// The argument order must match the placeholders in match_rule_detail: loan
				// amount, deposit, operate amount, cycle, result publishing, close line. The four
				// money values are formatted first; the cycle and the result text are used as the
				// server sent them.
				mTxtRule.setText(Html.fromHtml(getString(R.string.match_rule_detail, formatLoanAmount, formatDeposit,
						formatOperateAmount, matchCycle, resultPublish, formatCloseLine)));

				// The button state comes only from the server's flag; until a successful reply
				// arrives, the button keeps the state set in the layout.
				mBtnConfirm.setEnabled(matchDetail.isCanApply());
			} else {
				AppUtils.handleErrorResponse(getActivity(), response);
			}
			mProgressDialog.hide();
		}
	};

	private View.OnClickListener mBtnLimitOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(getActivity(), LimitStockActivity.class);
			startActivity(intent);
		}
	};

	private View.OnClickListener mBtnProtocolOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(getActivity(), WebActivity.class);
			intent.putExtra("url", "https://app.lender.example/financial/fin_contract.json");
			intent.putExtra("title", getString(R.string.loan_financial_protocol));
			startActivity(intent);
		}
	};

	private View.OnClickListener mBtnConfirmOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			applyMatch();
		}
	};

	/**
	 * The checks run in order: login first, then the protocol checkbox. A logged-out user is
	 * therefore sent to login without any warning about the checkbox. Only when both checks pass
	 * is the dialog shown and the request sent.
	 */
	private void applyMatch() {
		if (!GalnoDexApplication.getConfigManager().isLogined()) {
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent);
		} else {
			if (!mCheckAccept.isChecked()) {
				AppUtils.showToast(getActivity(), R.string.finanical_protocol_tip);
			} else {
				Map<String, Object> datas = new HashMap<String, Object>();
				datas.put("matchId", mMatchId);
				mProgressDialog.show();
				GalnoDexApplication.getWithfundManager().applyMatch(datas, mOnApplyMatchFinishedListener);
			}
		}
	}

	private WithfundManager.OnApplyMatchFinishedListener mOnApplyMatchFinishedListener = new WithfundManager.OnApplyMatchFinishedListener() {

		@Override
		public void onApplyMatchFinished(Response response) {
			// A reply that comes after the user has left finds no screen to fill.
			if (getActivity() == null) {
				return;
			}
			if (response.isSuccess()) {
				// On success the dialog is left open: getMatchDetail shows it again, and its reply
				// hides it. Only the failure path hides the dialog here.
				AppUtils.showToast(getActivity(), response.getMessage());
				getMatchDetail();
			} else {
				AppUtils.handleErrorResponse(getActivity(), response);
				mProgressDialog.hide();
			}
		}
	};
}
