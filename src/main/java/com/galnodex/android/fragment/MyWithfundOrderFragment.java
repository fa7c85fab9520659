/*
 * Shows a paged, pull-to-refresh list of the user's withfund orders, narrowed by an id read from
 * the host activity and by optional model and status filters. Every load goes through
 * getMyWithfundOrderList, which builds a request map from the page, id and filter indexes, shows
 * the loading dialog and passes the map to the withfund manager. The one shared callback then
 * replaces or appends rows based on the page number the server reports back, and stores fresh
 * filter option lists. Loads start when the activity is created, on pull down or up, after a
 * filter result and on a PAY_DEPOSIT broadcast.
 */
package com.galnodex.android.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnodex.android.R;
import com.galnodex.android.activity.FilterActivity;
import com.galnodex.android.activity.MyWithfundActivity;
import com.galnodex.android.adapter.MyWithfundOrderAdapter;
import com.galnodex.android.api.Category;
import com.galnodex.android.api.MyWithfundOrder;
import com.galnodex.android.api.MyWithfundOrderInfo;
import com.galnodex.android.api.Response;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.constant.ActionType;
import com.galnodex.android.manager.WithfundManager;
import com.galnodex.android.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyWithfundOrderFragment extends BaseFragment {
	// request code
	public static final int REQUEST_FILTER = 1;
	
	/**
	 * Holds INVALID_ID until onActivityCreated reads it from the activity, and while it does, no
	 * mainId is sent with the request.
	 */
	private long mMainId;
	/**
	 * Index into mModelList, where -1 means no filter; it becomes a code only when a request is
	 * built.
	 */
	private int mModelSelectedIndex;
	private int mStatusSelectedIndex;
	private List<Category> mModelList;
	private List<Category> mStatusList;
	private List<MyWithfundOrder> mMyWithfundOrderList;
	private MyWithfundOrderAdapter mMyWithfundOrderAdapter;
	private PullToRefreshListView mListView;
	private Dialog mProgressDialog;
	
	/**
	 * Last page the server confirmed, not the page asked for, so a failed pull-up does not advance
	 * it.
	 */
	private int mCurrentPage;
	
	public MyWithfundOrderFragment() {
		mMainId = MyWithfundActivity.INVALID_ID;
		mModelSelectedIndex = -1;
		mStatusSelectedIndex = -1;
		mCurrentPage = 0;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mModelList = new ArrayList<Category>();
		mStatusList = new ArrayList<Category>();
		// register broadcast receiver
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ActionType.PAY_DEPOSIT);
		// Registered on the activity here and unregistered in onDestroy, so the two calls must
		// stay paired on the same activity.
		getActivity().registerReceiver(mHandleMessageReceiver, intentFilter);
		// init loading dialog
		mProgressDialog = AppUtils.createLoadingDialog(getActivity());
	}
	
	@Override
	public View onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_list, container, false);
		// list view init part
		mMyWithfundOrderList = new ArrayList<MyWithfundOrder>();
		// The adapter wraps this same list instance, so the load callback changes it in place and
		// never replaces it.
		mMyWithfundOrderAdapter = new MyWithfundOrderAdapter(getActivity(), mMyWithfundOrderList);
		mListView = (PullToRefreshListView) view.findViewById(R.id.list_view);
		mListView.setOnRefreshListener(mOnRefreshListener);
		mListView.setOnItemClickListener(mOnItemClickListener);
		mListView.setEmptyView(view.findViewById(R.id.layout_empty));
		mListView.setAdapter(mMyWithfundOrderAdapter);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// get main id and reset filter selection
		MyWithfundActivity activity = (MyWithfundActivity) getActivity();
		// The cast requires the host to be a MyWithfundActivity.
		mMainId = activity.getMainId();
		mModelSelectedIndex = -1;
		mStatusSelectedIndex = -1;
		// init load list
		getMyWithfundOrderList(1);
	}
	
	@Override
	public void onDestroy() {
		getActivity().unregisterReceiver(mHandleMessageReceiver);
		mProgressDialog.dismiss();
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// handle filter result
			case REQUEST_FILTER:
				// Slot 0 is the model index and slot 1 the status index, in the same order as the
				// "names" extra sent by dispatchNotification.
				int[] indexs = data.getIntArrayExtra("indexs");
				mModelSelectedIndex = indexs[0];
				mStatusSelectedIndex = indexs[1];
				// reload list after filtered
				getMyWithfundOrderList(1);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void dispatchNotification(int notifyName) {
		switch (notifyName) {
		// handle filter option
		case MyWithfundActivity.NOTIFY_FILTER:
			// getCategoryNameList builds an ArrayList, so this cast holds, and
			// putStringArrayListExtra needs that type.
			ArrayList<String> modelList =
					(ArrayList<String>) getCategoryNameList(mModelList);
			ArrayList<String> statusList =
					(ArrayList<String>) getCategoryNameList(mStatusList);
			Intent intent = new Intent(getActivity(), FilterActivity.class);
			intent.putExtra("titles",
					new int[] {R.string.withfund_account_model, R.string.withfund_order_status});
			intent.putExtra("names",
					new String[] {"withModelList", "statusList"});
			intent.putExtra("indexs",
					new int[] {mModelSelectedIndex, mStatusSelectedIndex});
			intent.putStringArrayListExtra("withModelList", modelList);
			intent.putStringArrayListExtra("statusList", statusList);
			// start filter activity with result
			startActivityForResult(intent, REQUEST_FILTER);
			break;
		default:
			break;
		}
	}
	
	private PullToRefreshBase.OnRefreshListener2<ListView> mOnRefreshListener =
			new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			getMyWithfundOrderList(1);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// For example, after page 2 has loaded, a pull-up asks for page 3.
			getMyWithfundOrderList(mCurrentPage + 1);
		}
	};
	
	private AdapterView.OnItemClickListener mOnItemClickListener =
			new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
		}
	};

	private BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// reload data when pay deposit action received
			getMyWithfundOrderList(1);
		}
	};
	
	/**
	 * Names keep the category order, so position i chosen in the filter screen is index i in the
	 * category list.
	 */
	private List<String> getCategoryNameList(List<Category> categoryList) {
		List<String> descList = new ArrayList<String>();
		for (int i = 0; i < categoryList.size(); i++) {
			descList.add(categoryList.get(i).getName());
		}
		return descList;
	}
	
	// load my withfund order list
	private void getMyWithfundOrderList(int currentPage) {
		Map<String, Object> datas = new HashMap<String, Object>();
		// set page size
		datas.put("pageSize", 20);
		// set current page
		datas.put("currentPage", currentPage);
		if (mMainId != MyWithfundActivity.INVALID_ID) {
			// add main id
			datas.put("mainId", mMainId);
		}
		// The filter lists start empty and are filled by each successful response, so the filter
		// screen only gets choices after one load has succeeded.
		if (mModelSelectedIndex != -1) {
			// add withfund account model
			datas.put("withModel", mModelList.get(mModelSelectedIndex).getCode());
		}
		if (mStatusSelectedIndex != -1) {
			// add withfund order status
			datas.put("status", mStatusList.get(mStatusSelectedIndex).getCode());
		}
		// show dialog
		mProgressDialog.show();
		GalnoDexApplication.getWithfundManager().getMyWithfundOrderList(datas, mOnGetMyWithfundOrderListFinishedListener);
	}
	
	private WithfundManager.OnGetMyWithfundOrderListFinishedListener mOnGetMyWithfundOrderListFinishedListener =
			new WithfundManager.OnGetMyWithfundOrderListFinishedListener() {
		@Override
		public void onGetMyWithfundOrderListFinished(Response response,
				MyWithfundOrderInfo myWithfundOrderInfo) {
			// A reply that comes after the user has left finds no screen to fill.
			if (getActivity() == null) {
				return;
			}
			if (response.isSuccess()) {
				List<MyWithfundOrder> myWithfundOrderList =
						myWithfundOrderInfo.getMyWithfundOrderList();
				// The page number from the response, not the one requested, decides below whether
				// rows are replaced or appended.
				mCurrentPage = myWithfundOrderInfo.getPage().getCurrentPage();
				// Both option lists are replaced on every success while the selected indexes are
				// kept.
				mModelList = myWithfundOrderInfo.getWithModelList();
				mStatusList = myWithfundOrderInfo.getStatusList();
				// Page 1 means a fresh load, as from pull-down or a new filter, so old rows go;
				// for example, page 3 adds its rows after those of pages 1 and 2.
				if (mCurrentPage == 1) {
					// clean data
					mMyWithfundOrderList.clear();
					// add new data
					mMyWithfundOrderList.addAll(myWithfundOrderList);
					// list view notify data set invalidated
					mMyWithfundOrderAdapter.notifyDataSetInvalidated();
				} else {
					// add more data
					mMyWithfundOrderList.addAll(myWithfundOrderList);
					// list view notify data set changed
					mMyWithfundOrderAdapter.notifyDataSetChanged();
				}
			} else {
				// handle error response
				AppUtils.handleErrorResponse(getActivity(), response);
			}
			// complete pull to refresh
			mListView.onRefreshComplete();
			// hide progress dialog
			mProgressDialog.hide();
		}
	};
	
}
