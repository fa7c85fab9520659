/*
 * Shows a paged list of fund account logs of the recharge/withdraw type. Pull-down reloads page 1
 * and pull-up loads the next page. Every load goes through getFundAccountLogList, which adds the
 * chosen time-range and sub-transaction-code filters, shows the loading dialog and calls the user
 * manager. The finished listener replaces the list on page 1 or appends otherwise, and stores the
 * filter options the server returned. A filter notification opens FilterActivity with those
 * options and the current selections; its result sets both indexes and reloads page 1.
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

public class AccountLogChargeFragment extends BaseFragment {
	
	/**
	 * Request code that onActivityResult matches to accept FilterActivity's result.
	 */
	public static final int REQUEST_FILTER = 1;
	
	private PullToRefreshListView mListView;
	
	private Dialog mProgressDialog;
	
	private FundAccountLogAdapter mAccountLogAdapter;
	private List<AccountLog> mAccountLogList;
	
	/**
	 * Sent as "accountLogType" on every request; nothing in this class changes it.
	 */
	private String mLogType = AccountLogType.RECHARGE_WITHDRAW;
	/**
	 * Filter option lists start empty and are replaced by each successful reply. Opening the
	 * filter before the first reply therefore offers no options.
	 */
	private List<Category> mRangeList;
	private List<Category> mCodeList;
	/**
	 * -1 means no filter. Any other value is an index into mRangeList and must still be valid when
	 * the next request is built.
	 */
	private int mRangeSelectedIndex = -1;
	private int mCodeSelectedIndex = -1;
	/**
	 * Holds the page number the last successful reply reported, not the one requested; pull-up
	 * asks for this value plus one.
	 */
	private int mCurrentPage = 0;
	
	private UserManager.OnGetFundAccountLogListFinishedListener mOnGetFundAccountLogListFinishedListener = new UserManager.OnGetFundAccountLogListFinishedListener() {
		
		@Override
		public void onGetFundAccountLogListFinished(Response response, AccountLogInfo accountLogInfo) {
			// A reply that comes after the user has left finds no screen to fill.
			if (getActivity() == null) {
				return;
			}
			if (response.isSuccess()) {
				List<AccountLog> accountLogList = accountLogInfo.getAccountLogList();
				// The server's page number decides between replace and append. A page-1 reply,
				// from pull-down or a new filter, discards all earlier pages.
				mCurrentPage = accountLogInfo.getPage().getCurrentPage();
				// The filter options are replaced on every successful page. Indexes chosen earlier
				// are read against the newest lists.
				mRangeList = accountLogInfo.getGmtCreateRanges();
				mCodeList = accountLogInfo.getSubTransCodes();
				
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
			// Both outcomes stop the pull indicator and hide the loading dialog, so a failed load
			// can be retried by pulling again.
			mListView.onRefreshComplete();
			// It is hidden rather than dismissed because the same dialog is shown again on the
			// next request; onDestroy releases it.
			mProgressDialog.hide();
		}
	};
	
	private PullToRefreshBase.OnRefreshListener2<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			getFundAccountLogList(1);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Example: after page 3 arrives, pull-up requests page 4.
			getFundAccountLogList(mCurrentPage + 1);
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mRangeList = new ArrayList<Category>();
		mCodeList = new ArrayList<Category>();
		// One loading dialog lives for the fragment's lifetime. It is created here, so it exists
		// before the first request in onActivityCreated.
		mProgressDialog = AppUtils.createLoadingDialog(getActivity());
	}
	
	@Override
	public View onInitView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_account_log, container, false);
		// The adapter keeps this list instance, and the listener edits it in place rather than
		// replacing it.
		mAccountLogList = new ArrayList<AccountLog>();
		mAccountLogAdapter = new FundAccountLogAdapter(getActivity(), mAccountLogList);
		
		mListView = (PullToRefreshListView) view.findViewById(R.id.list_view);
		View headerView = inflater.inflate(R.layout.layout_fund_account_log_header, mListView.getRefreshableView(), false);
		// The header is added as not selectable, so tapping it triggers no item click.
		mListView.getRefreshableView().addHeaderView(headerView, null, false);
		mListView.setOnRefreshListener(mOnRefreshListener);
		mListView.setEmptyView(view.findViewById(R.id.layout_empty));
		mListView.setAdapter(mAccountLogAdapter);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Clearing the filters here makes the first load after the activity is created unfiltered.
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
			// The array is read as [range, code], the same order as the titles and names sent in
			// dispatchNotification.
			int[] indexs = data.getIntArrayExtra("indexs");
			mRangeSelectedIndex = indexs[0];
			mCodeSelectedIndex = indexs[1];
			getFundAccountLogList(1);
		}
	}
	
	@Override
	public void dispatchNotification(int notifyName) {
		if (notifyName == AccountLogActivity.NOTIFY_FILTER) {
			// The cast holds because getCategoryNameList builds an ArrayList.
			ArrayList<String> rangeList = (ArrayList<String>) getCategoryNameList(mRangeList);
			ArrayList<String> codeList = (ArrayList<String>) getCategoryNameList(mCodeList);

			Intent intent = new Intent(getActivity(), FilterActivity.class);
			intent.putExtra("titles", new int[]{R.string.fund_account_log_range, R.string.fund_account_log_code});
			intent.putExtra("names", new String[]{"gmtCreateRanges", "subTransCodes"});
			// The current selections are sent so the filter screen can start from them; -1 marks
			// no selection.
			intent.putExtra("indexs", new int[]{mRangeSelectedIndex, mCodeSelectedIndex});
			intent.putStringArrayListExtra("gmtCreateRanges", rangeList);
			intent.putStringArrayListExtra("subTransCodes", codeList);
			startActivityForResult(intent, REQUEST_FILTER);
		}
	}

	/**
	 * Names are kept in list order, so a position chosen in FilterActivity indexes straight into
	 * the matching Category list.
	 */
	private List<String> getCategoryNameList(List<Category> categoryList) {
		List<String> descList = new ArrayList<String>();
		for (int i = 0; i < categoryList.size(); i++) {
			descList.add(categoryList.get(i).getName());
		}
		return descList;
	}
	
	/**
	 * The page size is fixed at 20. Example: with mRangeSelectedIndex 2, the code of
	 * mRangeList.get(2) is sent as "gmtCreateRange".
	 */
	private void getFundAccountLogList(int currentPage) {
		Map<String, Object> datas = new HashMap<String, Object>();
		datas.put("pageSize", 20);
		datas.put("currentPage", currentPage);
		datas.put("accountLogType", mLogType);
		if (mRangeSelectedIndex != -1) {
			datas.put("gmtCreateRange", mRangeList.get(mRangeSelectedIndex).getCode());
		}
		if (mCodeSelectedIndex != -1) {
			datas.put("subTransCode", mCodeList.get(mCodeSelectedIndex).getCode());
		}
		
		// The dialog is shown before each request and hidden by the listener whichever way the
		// request ends.
		mProgressDialog.show();
		GalnoDexApplication.getUserManager().getFundAccountLogList(datas, mOnGetFundAccountLogListFinishedListener);
		
	}
}
