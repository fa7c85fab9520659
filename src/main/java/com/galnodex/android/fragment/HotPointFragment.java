/*
 * Shows a list of news items that the fragment never fetches itself. Callers fill it through
 * clearAndSetList or addToList, which both change the list the adapter shares and then notify the
 * adapter. getListViewHeightBasedOnChildren adds up the measured height of every row so that a
 * caller can size the list. Tapping a row opens a web screen with the item's url and a fixed news
 * title.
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

public class HotPointFragment extends BaseFragment {

	private ListView mListView;
	private NewsAdapter mNewsAdapter;
	private ArrayList<News> mNewsList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_galnodex_news, container, false);

		mNewsList = new ArrayList<News>();
		mNewsAdapter = new NewsAdapter(getActivity(), mNewsList);

		mListView = (ListView) view.findViewById(R.id.list_view);
		mListView.setOnItemClickListener(mOnItemClickListener);
		mListView.setEmptyView(view.findViewById(R.id.layout_empty));
		mListView.setAdapter(mNewsAdapter);

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Both list methods need onInitView to have run first, since mNewsList and mNewsAdapter are
	 * created there.
	 */
	public void clearAndSetList(NewsList newsList) {
		mNewsList.clear();
		mNewsList.addAll(newsList.getNewsList());
		mNewsAdapter.notifyDataSetInvalidated();
	}

	public void addToList(NewsList newsList) {
		mNewsList.addAll(newsList.getNewsList());
		mNewsAdapter.notifyDataSetChanged();
	}

	/**
	 * Returns 0 before onInitView has created the adapter. Otherwise it builds a new view for each
	 * row and measures it with 0 for both measure specs, so each row reports its natural height.
	 * For example, rows of 80, 80 and 120 pixels give 280. Dividers and list padding are not
	 * counted.
	 */
	public int getListViewHeightBasedOnChildren() {
		if (mNewsAdapter == null) {
			return 0;
		}

		int totalHeight = 0;
		for (int i = 0; i < mNewsAdapter.getCount(); i++) {
			View listItem = mNewsAdapter.getView(i, null, mListView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		return totalHeight;
	}

	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(getActivity(), WebActivity.class);
			intent.putExtra("title", getActivity().getString(R.string.galnodex_news));
			intent.putExtra("url", mNewsList.get(position).getUrl());
			startActivity(intent);
		}
	};
}
