/*
 * Shows the user's matches in a pull-to-refresh list backed by MyMatchAdapter. The adapter and the
 * listener share one mMyMatchList instance, so a response updates that list in place and then
 * notifies the adapter. getMyMatchList is called from onCreate, from onResume and from a pull
 * gesture. Each call shows the loading dialog, and the listener hides it and ends the refresh
 * indicator whatever the outcome.
 */
package com.galnodex.android.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnodex.android.R;
import com.galnodex.android.adapter.MyMatchAdapter;
import com.galnodex.android.api.MyMatch;
import com.galnodex.android.api.MyMatchList;
import com.galnodex.android.api.Response;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.manager.UserManager.OnGetMyMatchListFinishedListener;
import com.galnodex.android.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyMatchActivity extends BaseFragmentActivity {

	private PullToRefreshListView mListView;
	private MyMatchAdapter mMyMatchAdapter;
	/**
	 * Created once in onCreate and handed to the adapter; it is only cleared and refilled, never
	 * replaced, because the adapter would otherwise keep showing the old list.
	 */
	private List<MyMatch> mMyMatchList;
	private Dialog mProgressDialog;
	
	private OnClickListener mBtnBackOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};
	
	private OnGetMyMatchListFinishedListener mOnGetMyMatchListFinishedListener = new OnGetMyMatchListFinishedListener() {
		
		@Override
		public void onGetMyMatchListFinished(Response response, MyMatchList myMatchList) {
			if (response.isSuccess()) {
				// Clearing before addAll makes each response replace the whole list, so repeated
				// reloads do not duplicate entries.
				mMyMatchList.clear();
				mMyMatchList.addAll(myMatchList.getMyMatchList());
				mMyMatchAdapter.notifyDataSetInvalidated();
			} else {
				AppUtils.handleErrorResponse(MyMatchActivity.this, response);
			}
			// Called on failure too; otherwise a pulled list would keep showing its refreshing
			// state.
			mListView.onRefreshComplete();
			mProgressDialog.hide();
		}
	};
	
	private PullToRefreshBase.OnRefreshListener<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			getMyMatchList();
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_match);
	
		Button btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(mBtnBackOnClickListener);
		
		mMyMatchList = new ArrayList<MyMatch>();
		mMyMatchAdapter = new MyMatchAdapter(this, mMyMatchList);
		mListView = (PullToRefreshListView) findViewById(R.id.list_view);
		mListView.setOnRefreshListener(mOnRefreshListener);
		// The empty view takes over while the adapter has no items, including before the first
		// response arrives.
		mListView.setEmptyView(findViewById(R.id.layout_empty));
		mListView.setAdapter(mMyMatchAdapter);
		mProgressDialog = AppUtils.createLoadingDialog(this);
		
		getMyMatchList();
	}
	
	/**
	 * Runs after onCreate too, so the list is requested on first display and again whenever the
	 * screen returns to the foreground.
	 */
	@Override
	protected void onResume() {
		getMyMatchList();
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		mProgressDialog.dismiss();
		super.onDestroy();
	}
	
	private void getMyMatchList() {
		// The request is sent with an empty parameter map.
		Map<String, Object> datas = new HashMap<String, Object>();
		
		mProgressDialog.show();
		GalnoDexApplication.getUserManager().getMyMatchList(datas, mOnGetMyMatchListFinishedListener);
	}
}
