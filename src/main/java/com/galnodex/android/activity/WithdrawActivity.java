/*
 * Hosts the withdrawal screen, where a SegmentBar drives a FragmentTabHost holding three
 * fragments: online withdrawal, records and bank. Selecting a segment passes its index to the tab
 * host. Each touch is first handed to the current tab's fragment, then goes through normal
 * dispatch. The back button just finishes the activity.
 */
package com.galnodex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.galnodex.android.R;
import com.galnodex.android.fragment.BaseFragment;
import com.galnodex.android.fragment.WithdrawBankFragment;
import com.galnodex.android.fragment.WithdrawOnlineFragment;
import com.galnodex.android.fragment.WithdrawRecordFragment;
import com.galnodex.android.widget.SegmentBar;

public class WithdrawActivity extends BaseFragmentActivity {

    private FragmentTabHost mFragmentTabHost;
    private SegmentBar mSegmentBar;
    private View.OnClickListener mBtnBackOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };
    /**
     * Relies on the segment indices matching the order in which tabs are added in onCreate: index
     * 0 shows Online, 1 shows Record and 2 shows Bank.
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

        setContentView(R.layout.activity_withdraw);

        //返回
        ImageView btnBack = (ImageView) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(mBtnBackOnClickListener);

        mSegmentBar = (SegmentBar) findViewById(R.id.segment_bar);
        mSegmentBar.setTabSelectionListener(mOnTabSelectionChanged);
        //setup FragmentTabHost
        mFragmentTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must run before any addTab. It binds the host to this activity's support
        // FragmentManager and places the tab fragments into R.id.layout_content.
        mFragmentTabHost.setup(this, getSupportFragmentManager(), R.id.layout_content);

        //add tabs
        mFragmentTabHost.addTab(mFragmentTabHost.newTabSpec("Online").setIndicator(""), WithdrawOnlineFragment.class, null);
        mFragmentTabHost.addTab(mFragmentTabHost.newTabSpec("Record").setIndicator(""), WithdrawRecordFragment.class, null);
        mFragmentTabHost.addTab(mFragmentTabHost.newTabSpec("Bank").setIndicator(""), WithdrawBankFragment.class, null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // FragmentTabHost adds each tab fragment under its tab spec tag, so the current tab tag
        // can be used directly as the fragment tag.
        String fragmentTag = mFragmentTabHost.getCurrentTabTag();
        FragmentManager fragmentManager = getSupportFragmentManager();
        BaseFragment baseFragment = (BaseFragment) fragmentManager.findFragmentByTag(fragmentTag);
        // Every tab fragment is cast to BaseFragment and gets each touch before normal dispatch,
        // once its transaction has run and the tag finds it.
        if (baseFragment != null) {
            baseFragment.dispatchTouchEvent(ev);
        }
        // The fragment's own return value is ignored, and the activity's normal dispatch still
        // decides the result.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

}
