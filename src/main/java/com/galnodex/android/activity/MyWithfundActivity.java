/*
 * Hosts two fragment tabs, Account and then Order, switched from a SegmentBar, and forwards
 * presses of the filter button to whichever tab fragment is current. It also keeps a main id taken
 * from an incoming intent, which can be read through getMainId. Choosing a tab from the segment
 * bar resets that id to INVALID_ID.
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
import com.galnodex.android.fragment.BaseFragment;
import com.galnodex.android.fragment.MyWithfundAccountFragment;
import com.galnodex.android.fragment.MyWithfundOrderFragment;
import com.galnodex.android.widget.SegmentBar;

public class MyWithfundActivity extends BaseFragmentActivity {

    public static final int TAB_ACCOUNT = 0x00;
    public static final int TAB_ORDER = 0x01;
    public static final int NOTIFY_FILTER = 0x00;
    public static final int INVALID_ID = -1;

    /**
     * Stays INVALID_ID until onNewIntent supplies an id extra, and is reset on each tab selection.
     */
    private long mMainId = INVALID_ID;
    private SegmentBar mSegmentBar;
    private FragmentTabHost mFragmentTabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_withfund);

        ImageView btnBack = (ImageView) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(mBtnBackOnClickListener);

        TextView btnFilter = (TextView) findViewById(R.id.btn_filter);
        btnFilter.setOnClickListener(mBtnFilterOnClickListener);

        mSegmentBar = (SegmentBar) findViewById(R.id.segment_bar);
        mSegmentBar.setTabSelectionListener(mOnTabSelectionChanged);

        mFragmentTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        mFragmentTabHost.setup(this, getSupportFragmentManager(), R.id.layout_content);

        mFragmentTabHost.addTab(mFragmentTabHost.newTabSpec("Account").setIndicator(""),
                MyWithfundAccountFragment.class, null);
        mFragmentTabHost.addTab(mFragmentTabHost.newTabSpec("Order").setIndicator(""), MyWithfundOrderFragment.class,
                null);

        // Opens on the tab given by the index extra, or 0 (Account) when that extra is absent; the
        // value is an index into the order in which the tabs are added.
        mSegmentBar.setCurrentTab(getIntent().getIntExtra("index", TAB_ACCOUNT));
    }

    public long getMainId() {
        return mMainId;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The tab is set before mMainId is read, so if setting the tab runs the selection
        // listener, that listener's reset cannot overwrite the new id.
        mSegmentBar.setCurrentTab(intent.getIntExtra("index", TAB_ACCOUNT));
        mMainId = intent.getLongExtra("id", INVALID_ID);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private View.OnClickListener mBtnBackOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private View.OnClickListener mBtnFilterOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // FragmentTabHost adds each tab's fragment under its tab tag, so the current tag finds
            // the visible fragment; that fragment must extend BaseFragment to receive
            // NOTIFY_FILTER.
            String tag = mFragmentTabHost.getCurrentTabTag();

            FragmentManager fm = getSupportFragmentManager();
            BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(tag);
            fragment.dispatchNotification(NOTIFY_FILTER);
        }
    };

    private SegmentBar.OnTabSelectionChanged mOnTabSelectionChanged = new SegmentBar.OnTabSelectionChanged() {

        @Override
        public void onTabSelectionChanged(int index) {
            mFragmentTabHost.setCurrentTab(index);
            mMainId = INVALID_ID;
        }
    };
}
