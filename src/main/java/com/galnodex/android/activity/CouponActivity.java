/*
 * Loads the member's coupons through UserManager, 20 per page, into mGiftList, which the
 * CouponAdapter was given at creation. The page number in each successful reply decides whether
 * the rows replace the list or are appended to it. One loading dialog is shown before every
 * request and hidden by the reply's handler. After a successful charge the dialog is not hidden;
 * it stays up until the page 1 reload that follows hides it.
 */
package com.galnodex.android.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnodex.android.R;
import com.galnodex.android.adapter.CouponAdapter;
import com.galnodex.android.api.Gift;
import com.galnodex.android.api.Page;
import com.galnodex.android.api.Response;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.manager.UserManager;
import com.galnodex.android.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The member's coupons in pages. Pulling down reloads page 1, pulling up appends the next page.
 * Tapping a row opens or closes its usage section; a coupon usable as charge is redeemed through
 * the adapter's charge button, then page 1 is reloaded.
 */
public class CouponActivity extends BaseActivity {

    /**
     * Created in onCreate before the first request calls show(), and dismissed in onDestroy.
     */
    private Dialog mProgressDialog;
    private PullToRefreshListView mListView;
    private CouponAdapter mCouponAdapter;
    /**
     * Changed only in place, with clear and addAll. Each change is followed by a notify call on
     * the adapter this list was handed to.
     */
    private List<Gift> mGiftList;
    /**
     * Starts at 0 and is set only from a successful reply. For example, after page 2 arrives, a
     * pull-up asks for page 3.
     */
    private int mCurrentPage = 0;  // 上拉加载时 mCurrentPage + 1 作为下一页

    private View.OnClickListener mBtnBackOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The pull-to-refresh list adds its own header row, so positions are shifted by the
            // header count.
            int index = position - mListView.getRefreshableView().getHeaderViewsCount();
            // Clicks that land outside the coupon rows are ignored. For example, with one header,
            // position 1 maps to index 0, and position 0 gives -1 and is dropped.
            if (index >= 0 && index < mGiftList.size()) {
                Gift gift = mGiftList.get(index);
                // The open flag is stored on the Gift itself, and the adapter redraws the row from
                // it.
                gift.setOpen(!gift.isOpen());
                mCouponAdapter.notifyDataSetChanged();
            }
        }
    };

    private CouponAdapter.OnCouponChargeListener mOnCouponChargeListener = new CouponAdapter.OnCouponChargeListener() {
        @Override
        public void onCouponCharge(long memberGiftId) {
            Map<String, Object> datas = new HashMap<String, Object>();
            datas.put("memberGiftId", memberGiftId);
            // The dialog stays up on success until the reload's reply hides it; on failure the
            // charge handler hides it.
            mProgressDialog.show();
            GalnoDexApplication.getUserManager().couponCharge(datas, mOnCouponChargeFinishedListener);
        }
    };

    private UserManager.OnCouponChargeFinishedListener mOnCouponChargeFinishedListener = new UserManager.OnCouponChargeFinishedListener() {
        @Override
        public void onCouponChargeFinished(Response response) {
            if (response.isSuccess()) {
                AppUtils.showToast(CouponActivity.this, response.getMessage());
                // The redeemed coupon changes state, so the list is loaded again from page 1.
                getMyCouponList(1);
            } else {
                AppUtils.handleErrorResponse(CouponActivity.this, response);
                mProgressDialog.hide();
            }
        }
    };

    private PullToRefreshBase.OnRefreshListener2<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Page 1 replaces the whole list in the reply handler.
            getMyCouponList(1);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // A failed load leaves mCurrentPage unchanged. So if page 4 fails after page 3, the
            // next pull-up asks for page 4 again.
            getMyCouponList(mCurrentPage + 1);
        }
    };

    private UserManager.OnGetMyCouponListFinishedListener mOnGetMyCouponListFinishedListener = new UserManager.OnGetMyCouponListFinishedListener() {
        @Override
        public void onGetMyCouponListFinished(Response response, Page page, List<Gift> giftList) {
            if (response.isSuccess()) {
                // The page number comes from the response, so a failed load never advances
                // mCurrentPage. Page 1 replaces the list, and any later page is appended.
                mCurrentPage = page.getCurrentPage();

                // Example: a reply for page 1 with 20 gifts leaves exactly those 20 rows; a later
                // reply for page 2 with 5 gifts makes 25.
                if (mCurrentPage == 1) {
                    mGiftList.clear();
                    mGiftList.addAll(giftList);
                    // Replacing the rows invalidates the adapter; appending only signals a change.
                    mCouponAdapter.notifyDataSetInvalidated();
                } else {
                    mGiftList.addAll(giftList);
                    mCouponAdapter.notifyDataSetChanged();
                }
            } else {
                AppUtils.handleErrorResponse(CouponActivity.this, response);
            }

            // Runs on failure too, so the pull indicator always stops.
            mListView.onRefreshComplete();
            mProgressDialog.hide();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_coupon);

        //返回
        ImageView btnBack = (ImageView) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(mBtnBackOnClickListener);

        mGiftList = new ArrayList<Gift>();
        mCouponAdapter = new CouponAdapter(this, mGiftList);
        mCouponAdapter.setOnCouponChargeListener(mOnCouponChargeListener);

        mListView = (PullToRefreshListView) findViewById(R.id.list_view);
        mListView.setOnRefreshListener(mOnRefreshListener);
        mListView.setOnItemClickListener(mOnItemClickListener);
        mListView.setEmptyView(findViewById(R.id.layout_empty));
        mListView.setAdapter(mCouponAdapter);

        // Must be created before the first getMyCouponList call, which shows it.
        mProgressDialog = AppUtils.createLoadingDialog(this);

        // First load. Later loads come from the pull gestures and from a successful charge.
        getMyCouponList(1);
    }

    @Override
    protected void onDestroy() {
        // Dismissed so the dialog's window does not outlive the activity.
        mProgressDialog.dismiss();
        super.onDestroy();
    }

    private void getMyCouponList(int currentPage) {
        Map<String, Object> datas = new HashMap<String, Object>();
        // 20 coupons per page. Pages start at 1.
        datas.put("pageSize", 20);
        datas.put("currentPage", currentPage);

        mProgressDialog.show();
        GalnoDexApplication.getUserManager().getMyCouponList(datas, mOnGetMyCouponListFinishedListener);
    }
}
