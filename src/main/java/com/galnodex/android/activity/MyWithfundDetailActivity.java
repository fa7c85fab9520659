/*
 * Shows two tabs for the record whose id comes in the "id" intent extra: an info fragment and a
 * record fragment, hosted in a FragmentTabHost and switched by a SegmentBar. Both fragments
 * receive the same id through their arguments.
 */
package com.galnodex.android.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ImageView;

import com.galnodex.android.R;
import com.galnodex.android.fragment.MyWithfundInfoFragment;
import com.galnodex.android.fragment.MyWithfundRecordFragment;
import com.galnodex.android.widget.SegmentBar;

public class MyWithfundDetailActivity extends BaseFragmentActivity {
    private SegmentBar mSegmentBar;
    private FragmentTabHost mFragmentTabHost;

    private View.OnClickListener mBtnBackOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Selects the tab host tab by the same index, so it depends on the addTab order: 0 is Info and
     * 1 is Record.
     */
    private SegmentBar.OnTabSelectionChanged mOnTabSelectionChanged = new SegmentBar.OnTabSelectionChanged() {
        @Override
        public void onTabSelectionChanged(int tabIndex) {
            mFragmentTabHost.setCurrentTab(tabIndex);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_withfund_detail);

        long withfundId = getIntent().getLongExtra("id", 0l);
        ImageView btnBack = (ImageView) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(mBtnBackOnClickListener);
        mSegmentBar = (SegmentBar) findViewById(R.id.segment_bar);
        mSegmentBar.setTabSelectionListener(mOnTabSelectionChanged);
        mFragmentTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must come before addTab, and it makes R.id.layout_content the container for the
        // fragments.
        mFragmentTabHost.setup(this, getSupportFragmentManager(), R.id.layout_content);
        // One Bundle holding the id (0 if the extra is missing) is passed to both tabs.
        Bundle args = new Bundle();
        args.putLong("id", withfundId);
        // The indicators are blank; tabs change through mSegmentBar, whose listener calls
        // setCurrentTab.
        mFragmentTabHost.addTab(
                mFragmentTabHost.newTabSpec("Info").setIndicator(""), MyWithfundInfoFragment.class, args);
        mFragmentTabHost.addTab(
                mFragmentTabHost.newTabSpec("Record").setIndicator(""), MyWithfundRecordFragment.class, args);
    }
}
