/*
 * Shows the charge history as a paged pull-to-refresh list. The first page is fetched once the
 * activity exists. Pulling down fetches page 1 again, and pulling up fetches the page after the
 * last one loaded. Every request asks for 20 items and shows the shared loading dialog. A single
 * callback either replaces the list (page 1) or appends to it, then stops the refresh indicator
 * and hides the dialog.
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
import com.galnodex.android.adapter.ChargeRecordAdapter;
import com.galnodex.android.api.ChargeRecord;
import com.galnodex.android.api.Page;
import com.galnodex.android.api.Response;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.manager.TradeManager;
import com.galnodex.android.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChargeRecordFragment extends BaseFragment {
	private Dialog mProgressDialog;

	private PullToRefreshListView mListView;

	private ChargeRecordAdapter mChargeRecordAdapter;

	private List<ChargeRecord> mChargeRecordList;

	private int mCurrentPage = 0;  // 设置当前页为0，上拉加载时 mCurrentPage + 1 作为下一页为1

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mProgressDialog = AppUtils.createLoadingDialog(getActivity());
	}

	@Override
	public View onInitView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_charge_record, container, false);

		// The list is created here and handed to the adapter; the callback refills this same list
		// object and then notifies the adapter.
		mChargeRecordList = new ArrayList<ChargeRecord>();
		mChargeRecordAdapter = new ChargeRecordAdapter(getActivity(), mChargeRecordList);

		mListView = (PullToRefreshListView)view.findViewById(R.id.list_view);
		View headerView = inflater.inflate(R.layout.layout_charge_record_header,
				mListView.getRefreshableView(), false);
		// The header is added with isSelectable set to false, so it does not act as a selectable
		// list item.
		mListView.getRefreshableView().addHeaderView(headerView, null, false);
		mListView.setOnRefreshListener(mOnRefreshListener);
		mListView.setEmptyView(view.findViewById(R.id.layout_empty));
		mListView.setAdapter(mChargeRecordAdapter);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		getChargeRecord(1);
	}

	@Override
	public void onDestroy() {
		mProgressDialog.dismiss();

		super.onDestroy();
	}

	private void getChargeRecord(int currentPage) {
		Map<String, Object> datas = new HashMap<String, Object>();
		datas.put("pageSize", 20);
		datas.put("currentPage", currentPage);
		
		mProgressDialog.show();
		GalnoDexApplication.getTradeManager().getChargeRecord(datas,
				mOnGetChargeRecordFinishedListener);
	}

	private PullToRefreshBase.OnRefreshListener2<ListView> mOnRefreshListener =
			new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			getChargeRecord(1);  // 下拉刷新时当前页固定为1
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			getChargeRecord(mCurrentPage + 1);
		}

	};

	private TradeManager.OnGetChargeRecordFinishedListener mOnGetChargeRecordFinishedListener =
			new TradeManager.OnGetChargeRecordFinishedListener() {

		@Override
		public void onGetChargeRecordFinished(Response response,
				Page page, List<ChargeRecord> chargeRecordList) {
			// A reply that comes after the user has left finds no screen to fill.
			if (getActivity() == null) {
				return;
			}
			if (response.isSuccess()) {
				// The page number comes from the reply rather than from the request. After pages 1
				// and 2, mCurrentPage is 2 and a pull-up asks for page 3. A failed reply leaves it
				// unchanged, so the next pull-up asks for the same page again.
				mCurrentPage = page.getCurrentPage();

				// Page 1 (the first load or a pull-down) drops the old rows; any other page is
				// appended after them.
				if (mCurrentPage == 1) {
					mChargeRecordList.clear();
					mChargeRecordList.addAll(chargeRecordList);
					mChargeRecordAdapter.notifyDataSetInvalidated();
				} else {
					mChargeRecordList.addAll(chargeRecordList);
					mChargeRecordAdapter.notifyDataSetChanged();
				}
			} else {
				AppUtils.handleErrorResponse(getActivity(), response);
			}

			// Called on both success and failure, so the pull indicator stops after any reply that
			// gets this far.
			mListView.onRefreshComplete();

			mProgressDialog.hide();
		}

	};

}
