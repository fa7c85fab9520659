/*
 * Hosts two swipeable pages, FinancialFragment and TransferFragment, in a ViewPager with two text
 * labels acting as tabs. Clicking a label, or receiving a new intent with an "index" extra, moves
 * the pager through changeView. The inner adapter serves the pages from mFragmentList. After every
 * pager update it recolours the labels, so the highlight depends only on the pager's current item.
 * It does not depend on how that page was reached.
 */
package com.galnodex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.fragment.FinancialFragment;
import com.galnodex.android.fragment.TransferFragment;

import java.util.ArrayList;

public class LoanActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ViewPager mViewPager;
    private TextView mTxtFinancial, mTxtTransfer;
    private FinancialFragment mFinancialFragment;
    private TransferFragment mTransferFragment;
    /**
     * List order sets the page positions, which must match FINANCIAL_FRAG (0) and TRANSFER_FRAG
     * (1).
     */
    private ArrayList<Fragment> mFragmentList;

    /**
     * These are used both as pager positions and as the cases in finishUpdate, so any reordering
     * must keep all three in step.
     */
    private final static int FINANCIAL_FRAG = 0;
    private final static int TRANSFER_FRAG = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan);
        initView();
    }

    public void initView() {
        mViewPager = (ViewPager) this.findViewById(R.id.viewpager);
        mTxtFinancial = (TextView) findViewById(R.id.txt_financial);
        mTxtTransfer = (TextView) findViewById(R.id.txt_transfer);
        mTxtFinancial.setOnClickListener(this);
        mTxtTransfer.setOnClickListener(this);

        mFinancialFragment = new FinancialFragment();
        mTransferFragment = new TransferFragment();

        mFragmentList = new ArrayList<Fragment>();
        mFragmentList.add(mFinancialFragment);
        mFragmentList.add(mTransferFragment);

        // The adapter reads mFragmentList, so the list must be filled before the adapter is set.
        mViewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager()));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra defaults to 0, the financial page. ViewPager clamps out-of-range values,
        // so 5 would land on the last page (1).
        int index = intent.getIntExtra("index", 0);
        changeView(index);
    }

    @Override
    public void onClick(View v) {
        // Views with any other id fall through with no effect.
        switch (v.getId()) {
            case R.id.txt_financial:
                changeView(FINANCIAL_FRAG);
                break;
            case R.id.txt_transfer:
                changeView(TRANSFER_FRAG);
                break;
        }
    }

    private void changeView(int desTab) {
        // The scroll is animated. The label colours are not set here but in finishUpdate once the
        // pager settles.
        mViewPager.setCurrentItem(desTab, true);
    }

    /**
     * getItem hands back the same two fragment instances from mFragmentList each time, rather than
     * building new ones per call.
     */
    class MyViewPagerAdapter extends FragmentStatePagerAdapter {
        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // position runs from 0 to getCount() - 1, here 0 or 1.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Called after every pager update, including swipes. It recolours the tab labels so the
         * highlighted label always follows the current page.
         */
        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);

            // The value is read from the pager itself. Any value other than 0 or 1 would leave the
            // colours as they were.
            int currentItem = mViewPager.getCurrentItem();
            switch (currentItem) {
                case FINANCIAL_FRAG:
                    mTxtFinancial.setTextColor(getResources().getColor(R.color.light_red));
                    mTxtTransfer.setTextColor(getResources().getColor(R.color.gray));
                    break;
                case TRANSFER_FRAG:
                    mTxtFinancial.setTextColor(getResources().getColor(R.color.gray));
                    mTxtTransfer.setTextColor(getResources().getColor(R.color.light_red));
                    break;
            }
        }
    }

}
