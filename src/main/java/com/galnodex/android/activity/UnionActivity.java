/*
 * Hosts two fragments, the link list and the user list, in a FragmentTabHost whose own tabs have
 * empty indicators. The SegmentBar at the top is therefore the visible switcher and forwards its
 * selected index to the host. Back closes the screen.
 */
package com.galnodex.android.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ImageView;

import com.galnodex.android.R;
import com.galnodex.android.fragment.UnionLinkFragment;
import com.galnodex.android.fragment.UnionUserFragment;
import com.galnodex.android.widget.SegmentBar;

/**
 * 
 * 联盟Activity主界面
 *
 */
public class UnionActivity extends BaseFragmentActivity {
	
	private SegmentBar mSegmentBar;
	private FragmentTabHost mFragmentTabHost;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_union);
		
		ImageView btnBack = (ImageView)findViewById(R.id.btn_back);
		btnBack.setOnClickListener(mBtnBackOnClickListener);
		
		mSegmentBar = (SegmentBar)findViewById(R.id.segment_bar);
		mSegmentBar.setTabSelectionListener(mOnTabSelectionChanged);
		
		mFragmentTabHost = (FragmentTabHost)findViewById(android.R.id.tabhost);
		// setup has to run before addTab; the fragments are placed in layout_content.
		mFragmentTabHost.setup(this, getSupportFragmentManager(), R.id.layout_content);
		mFragmentTabHost.addTab(mFragmentTabHost.newTabSpec("Link").setIndicator(""), UnionLinkFragment.class, null);
		mFragmentTabHost.addTab(mFragmentTabHost.newTabSpec("User").setIndicator(""), UnionUserFragment.class, null);
	}
	
	private View.OnClickListener mBtnBackOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	
	private SegmentBar.OnTabSelectionChanged mOnTabSelectionChanged = new SegmentBar.OnTabSelectionChanged() {
		
		@Override
		public void onTabSelectionChanged(int tabIndex) {
			// The index maps onto the tabs in the order they were added: 0 is Link, 1 is User.
			mFragmentTabHost.setCurrentTab(tabIndex);
		}
	};
}
