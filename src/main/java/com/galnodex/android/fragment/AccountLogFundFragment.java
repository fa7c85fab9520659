/*
 * Shows a paged list of account log entries of the ALL log type, 20 per page, fetched through the
 * user manager with optional filters by creation range and sub-transaction code. All loads pass
 * through getFundAccountLogList, and the reply listener finishes each one. It sets the page the
 * server reports, replaces the filter option lists, and either refills the rows (page 1) or
 * appends them. Pulling down reloads page 1 and pulling up requests the following page. The
 * activity's filter notification launches FilterActivity, and the indices it returns in
 * onActivityResult trigger a new page-1 load.
 */
package com.galnodex.android.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnodex.android.R;
import com.galnodex.android.activity.AccountLogActivity;
import com.galnodex.android.activity.FilterActivity;
import com.galnodex.android.adapter.FundAccountLogAdapter;
import com.galnodex.android.api.AccountLog;
import com.galnodex.android.api.AccountLogInfo;
import com.galnodex.android.api.Category;
import com.galnodex.android.api.Response;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.constant.AccountLogType;
import com.galnodex.android.manager.UserManager;
import com.galnodex.android.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountLogFundFragment extends BaseFragment {

	public static final int REQUEST_FILTER = 1;

	private PullToRefreshListView mListView;
	private FundAccountLogAdapter mAccountLogAdapter;
	private List<AccountLog> mAccountLogList;
	/**
	 * Filter options taken from the most recent successful reply; until one arrives they are empty
	 * and the filter screen offers nothing.
	 */
	private List<Category> mRangeList;
	private List<Category> mCodeList;

	private Dialog mProgressDialog;

	private String mLogType = AccountLogType.ALL;
	/**
	 * -1 in either index means that filter is off; otherwise it is a position whose entry's code
	 * goes into the request.
	 */
	private int mRangeSelectedIndex = -1;
	private int mCodeSelectedIndex = -1;
	/**
	 * The page the server last reported; the next pull-up requests this value plus one.
	 */
	private int mCurrentPage = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mRangeList = new ArrayList<Category>();
		mCodeList = new ArrayList<Category>();

		// The same dialog serves every request: shown when one starts, hidden by the reply
		// listener, dismissed in onDestroy.
		mProgressDialog = AppUtils.createLoadingDialog(getActivity());
	}

	@Override
	public View onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_account_log, container, false);

		// Shared with the adapter by reference, so rows are changed by clearing and adding to this
		// list, never by reassigning it.
		mAccountLogList = new ArrayList<AccountLog>();
		mAccountLogAdapter = new FundAccountLogAdapter(getActivity(), mAccountLogList);

		mListView = ((PullToRefreshListView) view.findViewById(R.id.list_view));
		View headerView = inflater.inflate(R.layout.layout_fund_account_log_header, mListView.getRefreshableView(),
				false);
		// The header is added with isSelectable false, so tapping it does not count as an item
		// click.
		mListView.getRefreshableView().addHeaderView(headerView, null, false);
		mListView.setOnRefreshListener(mOnRefreshListener);
		mListView.setEmptyView(view.findViewById(R.id.layout_empty));
		mListView.setAdapter(mAccountLogAdapter);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Filters reset to none whenever the activity is created, then the first page is
		// requested.
		mRangeSelectedIndex = -1;
		mCodeSelectedIndex = -1;

		getFundAccountLogList(1);
	}

	@Override
	public void onDestroy() {
		mProgressDialog.dismiss();

		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_FILTER) {
			// The returned array follows the order of the "names" extra: index 0 is the range
			// choice, index 1 the code choice.
			int[] indexs = data.getIntArrayExtra("indexs");
			mRangeSelectedIndex = indexs[0];
			mCodeSelectedIndex = indexs[1];

			getFundAccountLogList(1);
		}
	}

	@Override
	public void dispatchNotification(int notifyName) {
		switch (notifyName) {
		case AccountLogActivity.NOTIFY_FILTER:
			// getCategoryNameList always returns an ArrayList, which is what
			// putStringArrayListExtra needs, so the cast succeeds.
			ArrayList<String> rangeList = (ArrayList<String>) getCategoryNameList(mRangeList);
			ArrayList<String> codeList = (ArrayList<String>) getCategoryNameList(mCodeList);

			Intent intent = new Intent(getActivity(), FilterActivity.class);
			intent.putExtra("titles", new int[] { R.string.fund_account_log_range, R.string.fund_account_log_code });
			// These names double as the extra keys for the two option lists added below.
			intent.putExtra("names", new String[] { "gmtCreateRanges", "subTransCodes" });
			// Passes the current choices so the filter screen can preselect them; -1 means none.
			intent.putExtra("indexs", new int[] { mRangeSelectedIndex, mCodeSelectedIndex });
			intent.putStringArrayListExtra("gmtCreateRanges", rangeList);
			intent.putStringArrayListExtra("subTransCodes", codeList);
			startActivityForResult(intent, REQUEST_FILTER);
			break;
		}
	}

	private PullToRefreshBase.OnRefreshListener2<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			getFundAccountLogList(1);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Example: with pages 1 and 2 shown, mCurrentPage is 2 and this requests page 3.
			getFundAccountLogList(mCurrentPage + 1);
		}
	};

	private List<String> getCategoryNameList(List<Category> categoryList) {
		List<String> descList = new ArrayList<String>();

		for (int i = 0; i < categoryList.size(); i++) {
			descList.add(categoryList.get(i).getName());
		}

		return descList;
	}

	private UserManager.OnGetFundAccountLogListFinishedListener mOnGetFundAccountLogListFinishedListener = new UserManager.OnGetFundAccountLogListFinishedListener() {

		@Override
		public void onGetFundAccountLogListFinished(Response response, AccountLogInfo accountLogInfo) {
			// A reply that comes after the user has left finds no screen to fill.
			if (getActivity() == null) {
				return;
			}

			if (response.isSuccess()) {
				List<AccountLog> accountLogList = accountLogInfo.getAccountLogList();

				mCurrentPage = accountLogInfo.getPage().getCurrentPage();

				// A successful reply always replaces the option lists; the saved indices then
				// refer to positions in these lists.
				mRangeList = accountLogInfo.getGmtCreateRanges();
				mCodeList = accountLogInfo.getSubTransCodes();

				// Page 1 means a first load, pull-down or new filter, so rows are replaced; higher
				// pages are added after the existing rows.
				if (mCurrentPage == 1) {
					mAccountLogList.clear();
					mAccountLogList.addAll(accountLogList);
					mAccountLogAdapter.notifyDataSetInvalidated();
				} else {
					mAccountLogList.addAll(accountLogList);
					mAccountLogAdapter.notifyDataSetChanged();
				}
			} else {
				AppUtils.handleErrorResponse(getActivity(), response);
			}

			// Reached on both success and failure, so the refresh indicator and loading dialog
			// stop either way.
			mListView.onRefreshComplete();
			mProgressDialog.hide();
		}
	};

	private void getFundAccountLogList(int currentPage) {
		Map<String, Object> datas = new HashMap<String, Object>();
		datas.put("pageSize", 20);
		datas.put("currentPage", currentPage);
		datas.put("accountLogType", mLogType);

		// Example: with mRangeSelectedIndex 0 the request carries the first range option's code;
		// at -1 no gmtCreateRange key is sent.
		if (mRangeSelectedIndex != -1) {
			datas.put("gmtCreateRange", mRangeList.get(mRangeSelectedIndex).getCode());
		}

		if (mCodeSelectedIndex != -1) {
			datas.put("subTransCode", mCodeList.get(mCodeSelectedIndex).getCode());
		}

		mProgressDialog.show();

		GalnoDexApplication.getUserManager().getFundAccountLogList(datas, mOnGetFundAccountLogListFinishedListener);
	}

}
