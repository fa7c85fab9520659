package com.galnodex.android.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager that, while auto scroll is on, moves to the next page every 4 seconds and goes back
 * to page 0 after the last page.
 */
public class LoopViewPager extends ViewPager {

    private static final int AUTO_SCROLL_INTERVAL = 4000;

    private Handler mHandler = new Handler();

    private Runnable mAutoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                int nextItem = (getCurrentItem() + 1) % adapter.getCount();
                setCurrentItem(nextItem, true);
            }
            mHandler.postDelayed(this, AUTO_SCROLL_INTERVAL);
        }
    };

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts (or restarts) the 4 second timer. Calling it while already running does not add a
     * second timer.
     */
    public void startAutoScroll() {
        mHandler.removeCallbacks(mAutoScrollRunnable);
        mHandler.postDelayed(mAutoScrollRunnable, AUTO_SCROLL_INTERVAL);
    }

    public void stopAutoScroll() {
        mHandler.removeCallbacks(mAutoScrollRunnable);
    }
}
