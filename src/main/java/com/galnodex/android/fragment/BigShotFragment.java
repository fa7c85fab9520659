/*
 * Displays news items in a plain list whose rows open the item's URL in WebActivity. The list
 * starts empty and is filled only from outside, through clearAndSetList to replace the rows or
 * addToList to append them. getListViewHeightBasedOnChildren sums the row heights so a caller can
 * size the list to show every row.
 */
package com.galnodex.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galnodex.android.R;
import com.galnodex.android.activity.WebActivity;
import com.galnodex.android.adapter.NewsAdapter;
import com.galnodex.android.api.News;
import com.galnodex.android.api.NewsList;

import java.util.ArrayList;

public class BigShotFragment extends BaseFragment {

	private ListView mListView;
	private NewsAdapter mNewsAdapter;
	private ArrayList<News> mNewsList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_big_shot, container, false);

		// The adapter holds this same list, so both fill methods change it in place; they need
		// onInitView to have run first.
		mNewsList = new ArrayList<News>();
		mNewsAdapter = new NewsAdapter(getActivity(), mNewsList);

		mListView = ((ListView) view.findViewById(R.id.list_view));
		mListView.setOnItemClickListener(mOnItemClickListener);
		mListView.setEmptyView(view.findViewById(R.id.layout_empty));
		mListView.setAdapter(mNewsAdapter);

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void clearAndSetList(NewsList newsList) {
		mNewsList.clear();
		mNewsList.addAll(newsList.getNewsList());
		mNewsAdapter.notifyDataSetInvalidated();
	}

	public void addToList(NewsList newsList) {
		mNewsList.addAll(newsList.getNewsList());
		mNewsAdapter.notifyDataSetChanged();
	}

	public int getListViewHeightBasedOnChildren() {
		if (mNewsAdapter == null) {
			// Before onInitView there is no adapter, so the height is 0.
			return 0;
		}
		// calculate items height one by one
		int totalHeight = 0;
		for (int i = 0; i < mNewsAdapter.getCount(); i++) {
			View listItem = mNewsAdapter.getView(i, null, mListView);
			// A spec of 0 is UNSPECIFIED with size 0, so each row reports its natural height;
			// passing no convertView builds a fresh row per item.
			listItem.measure(0, 0); // measure child view
			totalHeight += listItem.getMeasuredHeight(); // height of items
															// views
		}

		return totalHeight;
	}

	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(getActivity(), WebActivity.class);
			intent.putExtra("title", getActivity().getString(R.string.big_shot));
			// No header is added, so the clicked position indexes mNewsList directly.
			intent.putExtra("url", mNewsList.get(position).getUrl());
			startActivity(intent);
		}
	};
}
