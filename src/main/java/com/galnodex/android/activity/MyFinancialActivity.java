/*
 * Shows three fragments inside a FragmentTabHost whose own tab labels are empty, in tab order
 * "Hold", "Passaway" and "Apply", and switches between them through a SegmentBar. The bar's
 * selection index is passed straight to setCurrentTab, so the bar's segments must stay in the same
 * order as the addTab calls.
 */
package com.galnodex.android.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.galnodex.android.R;
import com.galnodex.android.fragment.MyFinancialApplyFragment;
import com.galnodex.android.fragment.MyFinancialHoldFragment;
import com.galnodex.android.fragment.MyFinancialPassawayFragment;
import com.galnodex.android.widget.SegmentBar;

public class MyFinancialActivity extends BaseFragmentActivity {

	private FragmentTabHost mFragmentTabHost; 
	private SegmentBar mSegmentBar;
	
	private OnClickListener mBtnBackOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};
	
	/**
	 * Index 0 selects the "Hold" tab, 1 the "Passaway" tab and 2 the "Apply" tab, following the
	 * addTab order.
	 */
	private SegmentBar.OnTabSelectionChanged mOnTabSelectionChanged = new SegmentBar.OnTabSelectionChanged() {
		
		@Override
		public void onTabSelectionChanged(int index) {
			mFragmentTabHost.setCurrentTab(index);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_financial);
		
		ImageView btnBack = (ImageView) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(mBtnBackOnClickListener);
		
		mSegmentBar = (SegmentBar) findViewById(R.id.segment_bar);
		mSegmentBar.setTabSelectionListener(mOnTabSelectionChanged);
		mFragmentTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// setup must come before addTab; it gives the tab host the fragment manager and the
		// container R.id.layout_content, where the selected fragment is placed.
		mFragmentTabHost.setup(this, getSupportFragmentManager(), R.id.layout_content);
		// Empty indicators leave the host's own tab strip without labels, so the SegmentBar is the
		// visible control.
		mFragmentTabHost.addTab(mFragmentTabHost.newTabSpec("Hold").setIndicator(""), MyFinancialHoldFragment.class, null);
		mFragmentTabHost.addTab(mFragmentTabHost.newTabSpec("Passaway").setIndicator(""), MyFinancialPassawayFragment.class, null);
		mFragmentTabHost.addTab(mFragmentTabHost.newTabSpec("Apply").setIndicator(""), MyFinancialApplyFragment.class, null);
	}
}
