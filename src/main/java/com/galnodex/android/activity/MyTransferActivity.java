/*
 * Shows four fragment tabs, tagged Hold, Trans, Out and In, and switches between them from a
 * SegmentBar. The FragmentTabHost loads each fragment class into the layout_content container.
 * Each tab's indicator is an empty string, so the segment bar is the only visible selector. The
 * bar's selection index is passed straight to setCurrentTab, so the bar's positions must match the
 * order in which the tabs are added.
 */
package com.galnodex.android.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ImageView;

import com.galnodex.android.R;
import com.galnodex.android.fragment.MyTransferHoldFragment;
import com.galnodex.android.fragment.MyTransferInFragment;
import com.galnodex.android.fragment.MyTransferOutFragment;
import com.galnodex.android.fragment.MyTransferTransFragment;
import com.galnodex.android.widget.SegmentBar;

public class MyTransferActivity extends BaseFragmentActivity {

    private SegmentBar mSegmentBar;
    private FragmentTabHost mFragmentTabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_transfer);

        ImageView btnBack = (ImageView) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(mBtnBackOnClickListener);

        mSegmentBar = (SegmentBar) findViewById(R.id.segment_bar);
        mSegmentBar.setTabSelectionListener(mOnTabSelectionChanged);

        mFragmentTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must run before any addTab call: it binds the host to the support FragmentManager
        // and to the container that receives the tab fragments.
        mFragmentTabHost.setup(this, getSupportFragmentManager(), R.id.layout_content);

        // The adding order fixes each tab's index: 0 Hold, 1 Trans, 2 Out, 3 In.
        mFragmentTabHost.addTab(mFragmentTabHost.newTabSpec("Hold").setIndicator(""), MyTransferHoldFragment.class, null);
        mFragmentTabHost.addTab(mFragmentTabHost.newTabSpec("Trans").setIndicator(""), MyTransferTransFragment.class, null);
        mFragmentTabHost.addTab(mFragmentTabHost.newTabSpec("Out").setIndicator(""), MyTransferOutFragment.class, null);
        mFragmentTabHost.addTab(mFragmentTabHost.newTabSpec("In").setIndicator(""), MyTransferInFragment.class, null);
    }

    private View.OnClickListener mBtnBackOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private SegmentBar.OnTabSelectionChanged mOnTabSelectionChanged = new SegmentBar.OnTabSelectionChanged() {

        @Override
        public void onTabSelectionChanged(int index) {
            mFragmentTabHost.setCurrentTab(index);
        }
    };
}
