/*
 * Lists the ranking of one match whose id comes from the intent's "id" extra, the key the match
 * detail screen uses. onCreate binds the views and calls getMatchRank, which shows the loading
 * dialog and sends the request. The listener rebuilds the list by inflating one row per ranked
 * item into a plain LinearLayout, then hides the dialog.
 */
package com.galnodex.android.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.api.MatchRank;
import com.galnodex.android.api.MatchRankItem;
import com.galnodex.android.api.Response;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.constant.Rank;
import com.galnodex.android.manager.WithfundManager.OnGetMatchRankFinishedListener;
import com.galnodex.android.util.AppUtils;
import com.galnodex.android.util.DataUtils;

import java.util.HashMap;
import java.util.Map;

public class MatchRankActivity extends BaseFragmentActivity {
	private long mMatchId;

	/**
	 * A LinearLayout rather than a ListView, so every row is inflated and added at once, with no
	 * recycling.
	 */
	private LinearLayout mListView;
	private Dialog mProgressDialog;
	
	private OnClickListener mBtnBackOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};
	
	private OnGetMatchRankFinishedListener mOnGetMatchRankFinishedListener = new OnGetMatchRankFinishedListener() {

		@Override
		public void onGetMatchRankFinished(Response response, MatchRank matchRank) {
			if (response.isSuccess()) {
				// Old rows are removed first, so a repeated response replaces the list instead of
				// appending to it.
				mListView.removeAllViews();
				// The loop index becomes the row's position: items 0, 1 and 2 of the list get
				// positions 0, 1 and 2 for the rank icon lookup.
				for (int i = 0; i < matchRank.getRankList().size(); i++) {
					initMatchRankView(mListView, i, matchRank.getRankList().get(i));
				}
			} else {
				AppUtils.handleErrorResponse(MatchRankActivity.this, response);
			}
			mProgressDialog.hide();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_match_rank);
		
		mMatchId = getIntent().getLongExtra("id", 0);
	
		Button btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(mBtnBackOnClickListener);
		mListView = (LinearLayout) findViewById(R.id.list_view);
		mProgressDialog = AppUtils.createLoadingDialog(this);
		
		getMatchRank();
	}
	
	private void getMatchRank() {
		Map<String, Object> datas = new HashMap<String, Object>();
		datas.put("matchId", mMatchId);
		
		mProgressDialog.show();
		GalnoDexApplication.getWithfundManager().getMatchRank(datas, mOnGetMatchRankFinishedListener);
	}
	
	private void initMatchRankView(LinearLayout layout, int position, MatchRankItem matchRankItem) {
		// Inflated with attachToRoot false, so the row takes its layout params from the parent but
		// is attached only by the addView at the end, keeping list order.
		View view = LayoutInflater.from(this).inflate(
				R.layout.layout_match_rank_item, layout, false);
		
		ImageView imgRank = (ImageView) view.findViewById(R.id.img_rank);
		TextView txtName = (TextView) view.findViewById(R.id.txt_name);
		TextView txtFundAssert = (TextView) view.findViewById(R.id.txt_fund_assert);
		
		// The icon depends only on the zero-based position, not on any field of the item.
		imgRank.setBackgroundResource(Rank.getResIconByRank(position));
		txtName.setText(matchRankItem.getAccount());
		txtFundAssert.setText(DataUtils.convertCurrencyFormat(this, matchRankItem.getFundAssert()));
		
		layout.addView(view);
	}
}
