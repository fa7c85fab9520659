/*
 * Shows the records of one withfund, named by the "id" fragment argument, in a list with a fixed
 * header row. The data loads once, when the activity is created: getMyWithfundRecord sends the id
 * to the withfund manager with the loading dialog shown. The callback replaces every row on
 * success, or hands the error response to AppUtils, and hides the dialog in both cases.
 */
package com.galnodex.android.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galnodex.android.R;
import com.galnodex.android.adapter.MyWithfundRecordAdapter;
import com.galnodex.android.api.MyWithfundRecord;
import com.galnodex.android.api.Response;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.manager.WithfundManager;
import com.galnodex.android.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyWithfundRecordFragment extends BaseFragment {

	private long mWithfundId;
	private List<MyWithfundRecord> mMyWithfundRecordList;
	private MyWithfundRecordAdapter mMyWithfundRecordAdapter;
	private ListView mListView;
	private Dialog mProgressDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// get withfund id
		Bundle args = getArguments();
		// Arguments must be set before this runs, since a null bundle would fail here, and getLong
		// yields 0 when "id" is absent.
		mWithfundId = args.getLong("id");
		// init loading dialog
		mProgressDialog = AppUtils.createLoadingDialog(getActivity());
	}
	
	@Override
	public View onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my_withfund_record, container, false);
		// list view init part
		mMyWithfundRecordList = new ArrayList<MyWithfundRecord>();
		// The adapter shares this list instance, which the callback clears and refills.
		mMyWithfundRecordAdapter = new MyWithfundRecordAdapter(getActivity(), mMyWithfundRecordList);
		mListView = (ListView) view.findViewById(R.id.list_view);
		View headerView = inflater.inflate(R.layout.layout_my_withfund_record_header, mListView, false);
		// Passing false makes the header row not selectable, and it is added before setAdapter,
		// which older Android versions require.
		mListView.addHeaderView(headerView, null, false);
		mListView.setEmptyView(view.findViewById(R.id.layout_empty));
		mListView.setAdapter(mMyWithfundRecordAdapter);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// init load data
		getMyWithfundRecord();
	}
	
	@Override
	public void onDestroy() {
		// Dismissing here keeps the dialog's window from outliving the fragment.
		mProgressDialog.dismiss();
		super.onDestroy();
	}

	// load my withfund record
	private void getMyWithfundRecord() {
		Map<String, Object> datas = new HashMap<String, Object>();
		// add withfund id
		datas.put("id", mWithfundId);
		// show dialog
		mProgressDialog.show();
		GalnoDexApplication.getWithfundManager().getMyWithfundRecord(datas, mOnGetMyWithfundRecordFinishedListener);
	}
	
	private WithfundManager.OnGetMyWithfundRecordFinishedListener mOnGetMyWithfundRecordFinishedListener =
			new WithfundManager.OnGetMyWithfundRecordFinishedListener() {
		@Override
		public void onGetMyWithfundRecordFinished(Response response,
				List<MyWithfundRecord> myWithfundRecordList) {
			// A reply that comes after the user has left finds no screen to fill.
			if (getActivity() == null) {
				return;
			}
			// There is no paging, so each success swaps in the full record list.
			if (response.isSuccess()) {
				// clean data
				mMyWithfundRecordList.clear();
				// add new data
				mMyWithfundRecordList.addAll(myWithfundRecordList);
				// list view notify data set invalidated
				mMyWithfundRecordAdapter.notifyDataSetInvalidated();
			} else {
				// handle error response
				AppUtils.handleErrorResponse(getActivity(), response);
			}
			// hide progress dialog
			mProgressDialog.hide();
		}
	};
	
}
