package com.galnodex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.galnodex.android.R;
import com.galnodex.android.fragment.BaseFragment;
import com.galnodex.android.fragment.ChargeOnlineFragment;
import com.galnodex.android.fragment.ChargePayFragment;
import com.galnodex.android.fragment.ChargeRecordFragment;
import com.galnodex.android.fragment.FastPayFragment;
import com.galnodex.android.widget.SegmentBar;

/**
 * Charge (top-up) screen with four tabs: fast pay, online, offline pay and records. The tabs are
 * switched by the SegmentBar, so each tab indicator is an empty string.
 */
public class ChargeActivity extends BaseFragmentActivity {

    /**
     * Request code ChargeOnlineFragment uses for the Allinpay payment it starts through this
     * activity.
     */
    private static final int REQUEST_ALLINPAY = 1356;

    private static final String TAG_ONLINE = "Online";

    private FragmentTabHost mFragmentTabHost;
    private SegmentBar mSegmentBar;
    private View.OnClickListener mBtnBackOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };
    private SegmentBar.OnTabSelectionChanged mOnTabSelectionChanged = new SegmentBar.OnTabSelectionChanged() {
        @Override
        public void onTabSelectionChanged(int tabIndex) {
            // Segment index = tab index: 0 FastPay, 1 Online, 2 Pay (offline), 3 Record.
            mFragmentTabHost.setCurrentTab(tabIndex);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_charge);

        //返回
        ImageView btnBack = (ImageView) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(mBtnBackOnClickListener);

        mSegmentBar = (SegmentBar) findViewById(R.id.segment_bar);
        mSegmentBar.setTabSelectionListener(mOnTabSelectionChanged);
        //setup FragmentTabHost
        mFragmentTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        mFragmentTabHost.setup(this, getSupportFragmentManager(), R.id.layout_content);

        //add tabs
        mFragmentTabHost.addTab(mFragmentTabHost.newTabSpec("FastPay").setIndicator(""), FastPayFragment.class, null);
        mFragmentTabHost.addTab(mFragmentTabHost.newTabSpec(TAG_ONLINE).setIndicator(""), ChargeOnlineFragment.class, null);
        mFragmentTabHost.addTab(mFragmentTabHost.newTabSpec("Pay").setIndicator(""), ChargePayFragment.class, null);
        mFragmentTabHost.addTab(mFragmentTabHost.newTabSpec("Record").setIndicator(""), ChargeRecordFragment.class, null);
    }

    /**
     * Selects the segment and, through its listener, the tab at index.
     */
    public void setCurrentTab(int index) {
        mSegmentBar.setCurrentTab(index);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // FragmentTabHost adds each fragment under its spec tag, so the current tab tag also finds
        // the visible fragment.
        String fragmentTag = mFragmentTabHost.getCurrentTabTag();
        FragmentManager fragmentManager = getSupportFragmentManager();
        BaseFragment baseFragment = (BaseFragment) fragmentManager.findFragmentByTag(fragmentTag);
        if (baseFragment != null) {
            baseFragment.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // ChargeOnlineFragment starts the payment with getActivity(), so its result arrives here
        // and not at the fragment. It is handed on to the fragment's own handler.
        if (requestCode == REQUEST_ALLINPAY) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_ONLINE);
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, intent);
            }
        }
    }

}
