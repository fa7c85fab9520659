/*
 * Shows a paged list of withdrawal records with pull-to-refresh at both ends. Page 1 is requested
 * when the activity is created and on each pull down, and a pull up asks for the page after
 * mCurrentPage. The listener takes the page number from the server's Page reply. Page 1 replaces
 * the list contents and any other page is appended. Either way it closes the refresh indicator and
 * the loading dialog.
 */
package com.galnodex.android.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnodex.android.R;
import com.galnodex.android.adapter.WithdrawRecordAdapter;
import com.galnodex.android.api.Page;
import com.galnodex.android.api.Response;
import com.galnodex.android.api.WithdrawRecord;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.manager.TradeManager;
import com.galnodex.android.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithdrawRecordFragment extends BaseFragment {

	private PullToRefreshListView mListView;
	private WithdrawRecordAdapter mWithdrawRecordAdapter;
	private List<WithdrawRecord> mWithdrawRecordList;

	/**
	 * Last page number confirmed by a successful reply; it stays 0 until then and is the base for
	 * the next pull-up request.
	 */
	private int mCurrentPage = 0;

	private Dialog mProgressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mProgressDialog = AppUtils.createLoadingDialog(getActivity());
	}

	@Override
	public View onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_withdraw_record, container, false);
		// The list is created once and afterwards only cleared and refilled in place, never
		// reassigned.
		mWithdrawRecordList = new ArrayList<WithdrawRecord>();
		mWithdrawRecordAdapter = new WithdrawRecordAdapter(getActivity(), mWithdrawRecordList);
		mListView = (PullToRefreshListView) view.findViewById(R.id.list_view);
		// 添加列表头部
		View headerView = inflater.inflate(R.layout.layout_withdraw_record_header, mListView.getRefreshableView(), false);
		// Added with null data and isSelectable false, so the header is not clickable as an item
		// and item positions in the ListView are shifted by one.
		mListView.getRefreshableView().addHeaderView(headerView, null, false);
		mListView.setOnRefreshListener(mOnRefreshListener);
		mListView.setEmptyView(view.findViewById(R.id.layout_empty));
		mListView.setAdapter(mWithdrawRecordAdapter);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getWithdrawRecord(1);
	}

	@Override
	public void onDestroy() {
		mProgressDialog.dismiss();
		super.onDestroy();
	}

	private void getWithdrawRecord(int currentPage) {
		Map<String, Object> datas = new HashMap<String, Object>();
		// Pages hold 20 records and are numbered from 1, as the first call with 1 shows.
		datas.put("pageSize", 20);
		datas.put("currentPage", currentPage);
		mProgressDialog.show();
		GalnoDexApplication.getTradeManager().getWithdrawRecord(datas, mOnGetWithdrawRecordFinishedListener);
	}

	private TradeManager.OnGetWithdrawRecordFinishedListener mOnGetWithdrawRecordFinishedListener = new TradeManager.OnGetWithdrawRecordFinishedListener() {

		@Override
		public void onGetWithdrawRecordFinished(Response response, Page page, List<WithdrawRecord> withdrawRecordList) {
			// A reply that comes after the user has left finds no screen to fill.
			if (getActivity() == null) {
				return;
			}
			if (response.isSuccess()) {
				mCurrentPage = page.getCurrentPage();
				// After pages 1 and 2 are loaded, mCurrentPage is 2 and a pull up asks for 3; a
				// pull down asks for 1, and this branch drops the 40 loaded records before adding
				// the new first page.
				if (mCurrentPage == 1) {
					mWithdrawRecordList.clear();
					mWithdrawRecordList.addAll(withdrawRecordList);
					mWithdrawRecordAdapter.notifyDataSetInvalidated();
				} else {
					mWithdrawRecordList.addAll(withdrawRecordList);
					mWithdrawRecordAdapter.notifyDataSetChanged();
				}
			} else {
				AppUtils.handleErrorResponse(getActivity(), response);
			}
			// Called on failure too, so the pull indicator does not keep spinning after an error.
			mListView.onRefreshComplete();
			mProgressDialog.hide();
		}
	};

	private PullToRefreshBase.OnRefreshListener2<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			getWithdrawRecord(1);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Before any successful reply mCurrentPage is 0, so this asks for page 1.
			getWithdrawRecord(mCurrentPage + 1);
		}
	};
}
