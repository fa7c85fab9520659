/*
 * Shows a paged list of financial products. The list reloads from page 1 when the view is built,
 * on each resume, on a pull-down and when a SUBSCRIBE_FINANCIAL broadcast arrives, and a pull-up
 * appends the next page. Every load goes through getFinancialList, which shows the shared loading
 * dialog and hands the request to the loan manager. The one reply listener then replaces or
 * extends mFinancialList according to the page number the server reports, and hides the dialog.
 * Tapping a row opens the detail screen with that row's id.
 */
package com.galnodex.android.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnodex.android.R;
import com.galnodex.android.activity.FinancialDetailActivity;
import com.galnodex.android.adapter.FinancialAdapter;
import com.galnodex.android.api.Financial;
import com.galnodex.android.api.FinancialList;
import com.galnodex.android.api.Response;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.constant.ActionType;
import com.galnodex.android.manager.LoanManager;
import com.galnodex.android.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FinancialFragment extends BaseFragment {

	private PullToRefreshListView mListView;
	private FinancialAdapter mFinancialAdapter;
	private List<Financial> mFinancialList;
	/**
	 * Holds the page the server last reported, not the page that was requested. It stays 0 until
	 * the first successful reply, so a pull-up before then asks for page 1.
	 */
	private int mCurrentPage = 0;
	private Dialog mProgressDialog;

	// 重新申购的接收广播
	private BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 重新刷新列表数据
			getFinancialList(1);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 注册重新申购的广播
		IntentFilter filter = new IntentFilter();
		filter.addAction(ActionType.SUBSCRIBE_FINANCIAL);
		// Registered on the activity here and unregistered in onDestroy. The two calls must stay
		// paired on this same receiver, because Android throws when a receiver that was never
		// registered is unregistered.
		getActivity().registerReceiver(mHandleMessageReceiver, filter);

		// Created once for the fragment and reused by every request: each load shows this dialog
		// and each reply hides it, so no new dialog is created per request.
		mProgressDialog = AppUtils.createLoadingDialog(getActivity());
	}

	@Override
	public View onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_financial, container, false);

		// The adapter is built on this same list instance. The reply listener therefore changes
		// the list in place and then notifies the adapter; assigning a new list to the field would
		// leave the adapter showing the old one.
		mFinancialList = new ArrayList<>();
		mFinancialAdapter = new FinancialAdapter(getActivity(), mFinancialList);

		mListView = (PullToRefreshListView) view.findViewById(R.id.list_view);
		mListView.setOnRefreshListener(mOnRefreshListener);
		mListView.setOnItemClickListener(mOnItemClickListener);
		mListView.setEmptyView(view.findViewById(R.id.layout_empty));
		mListView.setAdapter(mFinancialAdapter);

		getFinancialList(1);

		return view;
	}

	@Override
	public void onResume() {
		getFinancialList(1);
		super.onResume();
	}

	@Override
	public void onDestroy() {
		getActivity().unregisterReceiver(mHandleMessageReceiver);
		mProgressDialog.dismiss();
		super.onDestroy();
	}

	/**
	 * Page size is fixed at 20, and currentPage 1 means a full reload. Requests are neither
	 * cancelled nor merged, so when calls overlap, each reply updates the list as it arrives.
	 */
	private void getFinancialList(int currentPage) {
		Map<String, Object> datas = new HashMap<String, Object>();
		datas.put("pageSize", 20);
		datas.put("currentPage", currentPage);
		mProgressDialog.show();
		GalnoDexApplication.getLoanManager().getFinancialList(datas, mOnGetFinancialListFinishedListener);
	}

	private LoanManager.OnGetFinancialListFinishedListener mOnGetFinancialListFinishedListener = new LoanManager.OnGetFinancialListFinishedListener() {

		@Override
		public void onGetFinancialListFinished(Response response, FinancialList financialList) {
			// A reply that comes after the user has left finds no screen to fill.
			if (getActivity() == null) {
				return;
			}
			if (response.isSuccess()) {
				// The branch follows the page the server reports rather than the page that was
				// asked for. A reply for page 1, such as after a pull-down, replaces the list; a
				// reply for page 3 while pages 1 and 2 are held appends up to 20 more rows.
				mCurrentPage = financialList.getPage().getCurrentPage();

				if (mCurrentPage == 1) {
					mFinancialList.clear();
					mFinancialList.addAll(financialList.getFinancialList());
					mFinancialAdapter.notifyDataSetInvalidated();
				} else {
					mFinancialList.addAll(financialList.getFinancialList());
					mFinancialAdapter.notifyDataSetChanged();
				}
			} else {
				Log.d("financialFragment111", "mProgressDialog.hide()");
				AppUtils.handleErrorResponse(getActivity(), response);
			}
			// Runs after success and after failure alike, so the pull indicator always stops and
			// the loading dialog is hidden.
			mListView.onRefreshComplete();
			Log.d("financialFragment222", "mProgressDialog.hide()");
			mProgressDialog.hide();
		}
	};

	private PullToRefreshBase.OnRefreshListener2<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			getFinancialList(1);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Asks for one page past the last reported page; with mCurrentPage at 2, this requests
			// page 3.
			getFinancialList(mCurrentPage + 1);
		}
	};

	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(getActivity(), FinancialDetailActivity.class);
			intent.putExtra("id", mFinancialList.get(position).getId());
			startActivity(intent);
		}
	};
}
