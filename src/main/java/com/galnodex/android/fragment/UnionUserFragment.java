/*
 * Lists the user's union members page by page in a pull-to-refresh list with a fixed header and an
 * empty view. The first page loads in onActivityCreated. Pulling down reloads page 1, and pulling
 * up asks for the page after the last one the server reported. Requests go through the union
 * manager, and a single listener uses the page number echoed back to decide whether to replace the
 * rows or append to them. mCurrentPage, the shared list and its adapter are the state that ties
 * these steps together.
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
import com.galnodex.android.adapter.MyUnionAdapter;
import com.galnodex.android.api.MyUnion;
import com.galnodex.android.api.Page;
import com.galnodex.android.api.Response;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.manager.UnionManager;
import com.galnodex.android.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnionUserFragment extends BaseFragment {
	/**
	 * Last page number the server confirmed. It is 0 until the first reply, so a pull-up before
	 * then asks for page 1.
	 */
	private int mCurrentPage = 0;
	private List<MyUnion> mMyUnionList;
	private MyUnionAdapter mMyUnionAdapter;

	private Dialog mProgressDialog;
	private PullToRefreshListView mListView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mProgressDialog = AppUtils.createLoadingDialog(getActivity());
	}

	@Override
	public View onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_union_user, container, false);

		// The adapter holds this same list object, so later code changes it in place rather than
		// reassigning it.
		mMyUnionList = new ArrayList<MyUnion>();
		mMyUnionAdapter = new MyUnionAdapter(getActivity(), mMyUnionList);
		mListView = (PullToRefreshListView) view.findViewById(R.id.list_view);
		View headerView = inflater.inflate(R.layout.layout_union_user_header, mListView.getRefreshableView(), false);
		// Added with no data and as not selectable, so tapping the header does nothing.
		mListView.getRefreshableView().addHeaderView(headerView, null, false);
		mListView.setOnRefreshListener(mOnRefreshListener);
		mListView.setEmptyView(view.findViewById(R.id.layout_empty));
		mListView.setAdapter(mMyUnionAdapter);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Loads page 1 once the host activity exists.
		getMyUnionList(1);
	}

	@Override
	public void onDestroy() {
		mProgressDialog.dismiss();
		super.onDestroy();
	}

	private PullToRefreshBase.OnRefreshListener2<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			getMyUnionList(1);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Example: after page 2 arrives mCurrentPage is 2, so a pull-up asks for page 3.
			getMyUnionList(mCurrentPage + 1);
		}
	};

	private void getMyUnionList(int currentPage) {
		Map<String, Object> datas = new HashMap<String, Object>();
		// Twenty rows per page; together with currentPage this forms the whole request map.
		datas.put("pageSize", 20);
		datas.put("currentPage", currentPage);
		mProgressDialog.show();
		GalnoDexApplication.getUnionManager().getMyUnionList(datas, mOnGetMyUnionListFinishedListener);
	}

	private UnionManager.OnGetMyUnionListFinishedListener mOnGetMyUnionListFinishedListener = new UnionManager.OnGetMyUnionListFinishedListener() {
		@Override
		public void onGetMyUnionListFinished(Response response, Page page, List<MyUnion> myUnionList) {
			// A reply that comes after the user has left finds no screen to fill.
			if (getActivity() == null) {
				return;
			}
			if (response.isSuccess()) {
				// Taken from the reply rather than from the requested number, so the counter
				// follows what the server returned.
				mCurrentPage = page.getCurrentPage();

				// Page 1 is a fresh load, so the old rows are dropped. Any other page is appended;
				// for example, page 3's rows go after those of pages 1 and 2.
				if (mCurrentPage == 1) {
					mMyUnionList.clear();
					mMyUnionList.addAll(myUnionList);
					mMyUnionAdapter.notifyDataSetInvalidated();
				} else {
					mMyUnionList.addAll(myUnionList);
					mMyUnionAdapter.notifyDataSetChanged();
				}
			} else {
				AppUtils.handleErrorResponse(getActivity(), response);
			}
			// Ends the pull animation on both outcomes so the list is not left in a refreshing
			// state.
			mListView.onRefreshComplete();
			mProgressDialog.hide();
		}
	};
}
