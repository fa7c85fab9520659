/*
 * Shows three account-log lists (fund, charge and freeze) as tabs of a FragmentTabHost, switched
 * by a SegmentBar. The segment bar's selected index is passed straight to the tab host, so the
 * segment order must match the order in which onCreate adds the tabs. The filter button does no
 * filtering itself. It finds the fragment of the current tab by its tag and sends it
 * NOTIFY_FILTER, and each fragment decides how to react.
 */
package com.galnodex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.fragment.AccountLogChargeFragment;
import com.galnodex.android.fragment.AccountLogFreezeFragment;
import com.galnodex.android.fragment.AccountLogFundFragment;
import com.galnodex.android.fragment.BaseFragment;
import com.galnodex.android.widget.SegmentBar;

public class AccountLogActivity extends BaseFragmentActivity {
	
	private SegmentBar mSegmentBar;
	
	private FragmentTabHost mFragmentTabHost;
	
	/**
	 * Notification code sent to the visible tab's fragment when the filter button is pressed.
	 */
	public static final int NOTIFY_FILTER = 0;
	
	private View.OnClickListener mBtnBackOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			finish();
		}
	};
	
	private View.OnClickListener mBtnFilterOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			String tag = mFragmentTabHost.getCurrentTabTag();
			FragmentManager fm = getSupportFragmentManager();
			// FragmentTabHost uses each tab's tag as its fragment's tag, so the current tab tag
			// finds the fragment on screen. The cast requires every tab fragment to extend
			// BaseFragment.
			BaseFragment baseFragment = (BaseFragment) fm.findFragmentByTag(tag);
			baseFragment.dispatchNotification(NOTIFY_FILTER);
		}
	};
	
	private SegmentBar.OnTabSelectionChanged mOnTabSelectionChanged = new SegmentBar.OnTabSelectionChanged() {

		@Override
		public void onTabSelectionChanged(int index) {
			// The index goes through unchanged: 0 selects Fund, 1 Charge and 2 Freeze, following
			// the addTab order below.
			mFragmentTabHost.setCurrentTab(index);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_log);
		ImageView btnBack = (ImageView) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(mBtnBackOnClickListener);
		TextView btnFilter = (TextView) findViewById(R.id.btn_filter);
		btnFilter.setOnClickListener(mBtnFilterOnClickListener);

		mSegmentBar = (SegmentBar) findViewById(R.id.segment_bar);
		mSegmentBar.setTabSelectionListener(mOnTabSelectionChanged);
		mFragmentTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// setup must run before any addTab call. The fragments are placed into
		// R.id.layout_content.
		mFragmentTabHost.setup(this, getSupportFragmentManager(), R.id.layout_content);
		// The indicators are empty because tabs are chosen through the SegmentBar, not the tab
		// widget.
		mFragmentTabHost.addTab(mFragmentTabHost.newTabSpec("Fund").setIndicator(""), AccountLogFundFragment.class, null);
		mFragmentTabHost.addTab(mFragmentTabHost.newTabSpec("Charge").setIndicator(""), AccountLogChargeFragment.class, null);
		mFragmentTabHost.addTab(mFragmentTabHost.newTabSpec("Freeze").setIndicator(""), AccountLogFreezeFragment.class, null);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
