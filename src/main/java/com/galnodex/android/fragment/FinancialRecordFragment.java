/*
 * Shows, for one financial product, a header with its total invested amount and investor count
 * above a paged list of investment records. The product id is read from the fragment arguments in
 * onCreate and sent with every request. The first page is requested once the activity is created;
 * a pull-down reloads page 1, and a pull-up asks for the page after the last one the server
 * reported. Each successful reply updates the header, then replaces or extends the shared record
 * list according to the page it reports. Every reply, successful or not, hides the loading dialog.
 */
package com.galnodex.android.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnodex.android.R;
import com.galnodex.android.adapter.FinancialRecordAdapter;
import com.galnodex.android.api.FinancialRecord;
import com.galnodex.android.api.FinancialRecordItem;
import com.galnodex.android.api.Response;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.manager.LoanManager;
import com.galnodex.android.util.AppUtils;
import com.galnodex.android.util.DataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FinancialRecordFragment extends BaseFragment {

	private TextView mTxtCount;
	private PullToRefreshListView mListView;

	private FinancialRecordAdapter mFinancialRecordAdapter;
	private List<FinancialRecordItem> mFinancialRecordItemList;

	private long mFinancialId;
	private int mCurrentPage = 0;
	private Dialog mProgressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The arguments must be set and hold a long under "id". If the key is missing the id is 0,
		// and that 0 is sent as financialId.
		mFinancialId = getArguments().getLong("id");

		mProgressDialog = AppUtils.createLoadingDialog(getActivity());
	}

	@Override
	public View onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_financial_record, container, false);

		mFinancialRecordItemList = new ArrayList<FinancialRecordItem>();
		mFinancialRecordAdapter = new FinancialRecordAdapter(getActivity(), mFinancialRecordItemList);

		mListView = (PullToRefreshListView) view.findViewById(R.id.list_view);

		// Inflated against the inner ListView so its layout params suit a list row, but not
		// attached yet; addHeaderView below attaches it.
		View viewHeader = inflater.inflate(R.layout.layout_financial_record_header,
				mListView.getRefreshableView(), false);

		mTxtCount = (TextView) viewHeader.findViewById(R.id.txt_count);
		// Added before setAdapter so the header is already in place when the adapter is attached.
		// Passing false makes the header row unselectable.
		mListView.getRefreshableView().addHeaderView(viewHeader, null, false);

		mListView.setOnRefreshListener(mOnRefreshListener);
		mListView.setEmptyView(view.findViewById(R.id.layout_empty));
		mListView.setAdapter(mFinancialRecordAdapter);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The first load waits until onActivityCreated, after onInitView has built mTxtCount and
		// the list that the reply writes into.
		getFinancialRecord(1);
	}

	@Override
	public void onDestroy() {
		mProgressDialog.dismiss();
		super.onDestroy();
	}

	private void getFinancialRecord(int currentPage) {
		Map<String, Object> datas = new HashMap<String, Object>();
		datas.put("pageSize", 20);
		datas.put("currentPage", currentPage);
		// Every page request carries the same product id, so paging stays within this one product.
		datas.put("financialId", mFinancialId);
		mProgressDialog.show();
		GalnoDexApplication.getLoanManager().getFinancialRecord(datas, mOnGetFinancialRecordFinishedListener);
	}

	private PullToRefreshBase.OnRefreshListener2<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			getFinancialRecord(1);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			getFinancialRecord(mCurrentPage + 1);
		}
	};

	private LoanManager.OnGetFinancialRecordFinishedListener mOnGetFinancialRecordFinishedListener = new LoanManager.OnGetFinancialRecordFinishedListener() {

		@Override
		public void onGetFinancialRecordFinished(Response response, FinancialRecord financialRecord) {
			// A reply that comes after the user has left finds no screen to fill.
			if (getActivity() == null) {
				return;
			}
			if (response.isSuccess()) {
				String formatAmount = DataUtils.convertCurrencyFormat(financialRecord.getInvesetAmount());
				String formatCount = DataUtils.convertNumberFormat(financialRecord.getInvestorCount());
				// The header is refreshed from every successful page, not only the first, so it
				// always shows the totals from the latest reply. Html.fromHtml lets the string
				// resource wrap the two formatted values in markup.
				mTxtCount.setText(Html.fromHtml(getString(R.string.financial_count, formatAmount, formatCount)));

				// Page 1 replaces the records and any other page appends. For example, a reply for
				// page 2 adds its rows after the first 20.
				mCurrentPage = financialRecord.getPage().getCurrentPage();
				if (mCurrentPage == 1) {
					mFinancialRecordItemList.clear();
					mFinancialRecordItemList.addAll(financialRecord.getRecordList());
					mFinancialRecordAdapter.notifyDataSetInvalidated();
				} else {
					mFinancialRecordItemList.addAll(financialRecord.getRecordList());
					mFinancialRecordAdapter.notifyDataSetChanged();
				}
			} else {
				AppUtils.handleErrorResponse(getActivity(), response);
			}
			// Runs after success or failure, so the pull indicator stops and the dialog closes
			// either way.
			mListView.onRefreshComplete();
			mProgressDialog.hide();
		}
	};

}
