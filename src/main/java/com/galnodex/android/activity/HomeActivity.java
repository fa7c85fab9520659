/*
 * Builds the home screen: a pull-to-refresh scroll view holding a looping advert banner, a
 * featured product card with an animated progress ring, a match card and two paged news lists.
 * onCreate and pull-down call getIndexAndNews, which asks CommonManager for the index and for page
 * 1 of both news types; onResume fetches the index again. Each callback writes its results into
 * shared fields (mIndex, the page objects, mCurrentPage, the list heights). The news pager is
 * resized only once both lists report a nonzero height, and that resize also ends the pull
 * refresh. Pull-up asks each list for the next page only while its total page count allows it.
 */
package com.galnodex.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.galnodex.android.R;
import com.galnodex.android.api.Advert;
import com.galnodex.android.api.Index;
import com.galnodex.android.api.NewsList;
import com.galnodex.android.api.Page;
import com.galnodex.android.api.Response;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.constant.AdvertType;
import com.galnodex.android.constant.NewsType;
import com.galnodex.android.constant.ShowStatus;
import com.galnodex.android.constant.SrcType;
import com.galnodex.android.fragment.BigShotFragment;
import com.galnodex.android.fragment.HotPointFragment;
import com.galnodex.android.manager.CommonManager;
import com.galnodex.android.util.AppUtils;
import com.galnodex.android.util.DataUtils;
import com.galnodex.android.widget.AdjustImageView;
import com.galnodex.android.widget.LoopViewPager;
import com.galnodex.android.widget.RoundProgressBar;
import com.galnodex.android.widget.SegmentBar;
import com.galnodex.android.widget.ViewPagerScroller;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeActivity extends BaseFragmentActivity {
	private PullToRefreshScrollView mScrollView;

	private RelativeLayout mLayoutProgressBar;
	private LinearLayout mLayoutLoanProduct;
	private TextView mTxtLoanPeriod;
	private TextView mTxtLeastAmount;
	private TextView mTxtLoanSecurity;
	private RoundProgressBar mRoundProgress;
	private Button mBtnFinancial;

	private RelativeLayout mLayoutMatch;
	private TextView mTxtMatchName;
	private TextView mTxtMatchReward;
	private TextView mTxtMatchRealNumber;
	private TextView mTxtMatchPeriod;
	private Button mBtnMatch;

	/**
	 * Percentage currently drawn on the ring; the animation thread raises it from 0 up to the
	 * product's progress, and initProgressBar puts it back to 0.
	 */
	private int mProgress;
	/**
	 * The one thread that moves the ring. A newer load replaces it, and the older thread stops.
	 */
	private volatile Thread mProgressThread;
	private final int mProgressSpeed = 1;

	private List<Advert> mAdvertList;
	private AdvertAdapter mAdvertAdapter;

	/**
	 * Page number from the latest successful news response of either list; pull-up asks both lists
	 * for the page after it.
	 */
	private int mCurrentPage;
	/**
	 * Items per news request, sent as pageSize for both lists.
	 */
	private final int PAGE_SIZE = 3;

	/**
	 * Paging info from the latest successful response of each list; while a field is null, getNews
	 * requests that list whatever page is asked for.
	 */
	private Page mBigShotPage;
	private Page mHotPointPage;
	/**
	 * Measured pixel heights of each news list; they stay 0 until measured, and setViewPagerHeight
	 * waits until both are nonzero.
	 */
	private int mGalnodexNewsHeight;
	private int mBigShotHeight;

	private Index mIndex;

	private Dialog mProgressDialog;

	private LoopViewPager mLoopViewPager;
	private CirclePageIndicator mPageIndicator;

	private SegmentBar mSegmentBar;
	private BigShotFragment mBigShotFragment;
	private HotPointFragment mHotPointFragment;
	private ViewPager mViewPager;
	private ArrayList<Fragment> mFragmentList;

	/**
	 * Pull-down reloads everything from page 1; pull-up asks for the page after mCurrentPage, e.g.
	 * page 2 right after the first load.
	 */
	private PullToRefreshBase.OnRefreshListener2<ScrollView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			getIndexAndNews();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			getNews(mCurrentPage + 1);
		}
	};

	private CommonManager.OnGetIndexFinishedListener mOnGetIndexFinishedListener = new CommonManager.OnGetIndexFinishedListener() {
		@Override
		public void onGetIndexFinished(Response response, Index index) {
			// On success the banner, product card, match card and ring are refreshed from the
			// index; the three calls after the if run on both outcomes, so the dialog and pull
			// indicator are cleared whether or not the request succeeded.
			if (response.isSuccess()) {
				mIndex = index;

				// The adapter reads mAdvertList directly, so the field is replaced before
				// notifyDataSetChanged; the indicator then recounts pages, and the banner jumps to
				// the first advert without animation before auto scroll resumes.
				mAdvertList = index.getAdvertList();
				mAdvertAdapter.notifyDataSetChanged();
				mPageIndicator.notifyDataSetChanged();
				mLoopViewPager.setCurrentItem(0, false);
				mLoopViewPager.startAutoScroll();

				mTxtLoanPeriod.setText(index.getProduct().getInvestmentPeriod());
				mTxtLeastAmount.setText(getString(R.string.money_number, DataUtils.convertToYuan(index.getProduct().getLeastAmount())));

				mTxtMatchName.setText(index.getMatch().getName());
				mTxtMatchReward.setText(Integer.toString(index.getMatch().getFirstPrize()));
				mTxtMatchRealNumber.setText(Integer.toString(index.getMatch().getRealNumber()));
				mTxtMatchPeriod.setText(getString(R.string.match_period, index.getMatch().getGmtApplyStart(), index.getMatch().getGmtMatchOver()));

				// A status other than these four constants leaves the button with the text,
				// background and clickability it already had.
				String showStatus = index.getProduct().getShowStatus();
				if (TextUtils.equals(showStatus, ShowStatus.FINANCIAL_NOT_START)) {
					setFinancialBtn(getString(R.string.financial_not_start), false);
				} else if (TextUtils.equals(showStatus, ShowStatus.FINANCIAL_NOW)) {
					setFinancialBtn(getString(R.string.financial_now), true);
				} else if (TextUtils.equals(showStatus, ShowStatus.LAON_COMPLETE)) {
					setFinancialBtn(getString(R.string.loan_complete), false);
				} else if (TextUtils.equals(showStatus, ShowStatus.FINANCIAL_FINISHED)) {
					setFinancialBtn(getString(R.string.financial_finished), false);
				}

				// setRoundProgress reads mIndex from its thread, which is why it runs only here,
				// after mIndex has been assigned.
				mRoundProgress.setText(Double.toString(index.getProduct().getInterestRate()), getString(R.string.loan_expect_year_interest));
				setRoundProgress();
			} else {
				AppUtils.handleErrorResponse(HomeActivity.this, response);
			}

			mScrollView.getRefreshableView().fullScroll(View.FOCUS_UP);
			mScrollView.onRefreshComplete();
			mProgressDialog.hide();
		}
	};

	private CommonManager.OnGetNewsFinishedListener mOnGetBigShotFinishedListener = new CommonManager.OnGetNewsFinishedListener() {
		@Override
		public void onGetNewsFinishedListener(Response response, NewsList newsList) {
			if (response.isSuccess()) {
				// The response's own page number decides the update: page 1 replaces the list, as
				// on pull-down, and any later page appends to it.
				mBigShotPage = newsList.getPage();
				mCurrentPage = newsList.getPage().getCurrentPage();

				if (mCurrentPage == 1) {
					mBigShotFragment.clearAndSetList(newsList);
				} else {
					mBigShotFragment.addToList(newsList);
				}

				// The list is measured again after every change so the outer pager can grow to fit
				// the new rows.
				mBigShotHeight = mBigShotFragment.getListViewHeightBasedOnChildren();
				setViewPagerHeight();
			} else {
				AppUtils.handleErrorResponse(HomeActivity.this, response);
				// On failure the pull indicator is released here, because setViewPagerHeight,
				// which releases it on success, is not reached.
				mScrollView.onRefreshComplete();
			}
		}
	};

	private CommonManager.OnGetNewsFinishedListener mOnGetHotPointFinishedListener = new CommonManager.OnGetNewsFinishedListener() {
		@Override
		public void onGetNewsFinishedListener(Response response, NewsList newsList) {
			if (response.isSuccess()) {
				mHotPointPage = newsList.getPage();
				mCurrentPage = newsList.getPage().getCurrentPage();

				if (mCurrentPage == 1) {
					mHotPointFragment.clearAndSetList(newsList);
				} else {
					mHotPointFragment.addToList(newsList);
				}

				mGalnodexNewsHeight = mHotPointFragment.getListViewHeightBasedOnChildren();
				setViewPagerHeight();
			} else {
				AppUtils.handleErrorResponse(HomeActivity.this, response);
				mScrollView.onRefreshComplete();
			}
		}
	};

	private View.OnClickListener mLayoutProgressBarOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// mIndex is set only by a successful index response. This handler and the other
			// product handlers read it on click, so until then a tap does nothing.
			if (mIndex == null) {
				return;
			}
			Intent intent = new Intent(HomeActivity.this, FinancialDetailActivity.class);
			intent.putExtra("id", mIndex.getProduct().getProductId());
			startActivity(intent);
		}
	};

	private View.OnClickListener mLayoutLoanProductOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mIndex == null) {
				return;
			}
			Intent intent = new Intent(HomeActivity.this, FinancialDetailActivity.class);
			intent.putExtra("id", mIndex.getProduct().getProductId());
			startActivity(intent);
		}
	};

	private View.OnClickListener mTxtLoanSecurityOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mIndex == null) {
				return;
			}
			Intent intent = new Intent(HomeActivity.this, WebActivity.class);
			intent.putExtra("title", getString(R.string.loan_security));
			intent.putExtra("url", mIndex.getProduct().getSecurityDescUrl());
			startActivity(intent);
		}
	};

	private View.OnClickListener mBtnFinancialOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mIndex == null) {
				return;
			}
			// A user who is not logged in goes to login and one not verified goes to name
			// verification, each carrying srcType and the product id; only a logged-in, verified
			// user reaches the confirm screen.
			if (!GalnoDexApplication.getConfigManager().isLogined()) {
				Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
				intent.putExtra("srcType", SrcType.SRC_FINANCIAL);
				intent.putExtra("id", mIndex.getProduct().getProductId());
				startActivity(intent);
			} else if (!GalnoDexApplication.getConfigManager().isAuthed()) {
				Intent intent = new Intent(HomeActivity.this, VerifyNameActivity.class);
				intent.putExtra("srcType", SrcType.SRC_FINANCIAL);
				intent.putExtra("id", mIndex.getProduct().getProductId());
				startActivity(intent);
			} else {
				Intent intent = new Intent(HomeActivity.this, FinancialConfirmActivity.class);
				intent.putExtra("id", mIndex.getProduct().getProductId());
				startActivity(intent);
			}
		}
	};

	private View.OnClickListener mLayouMatchOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// CLEAR_TOP with SINGLE_TOP returns to an existing MainActivity in the task, finishing
			// the activities above it, and hands it index 1 in the extra.
			Intent intent = new Intent(HomeActivity.this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("index", 1);
			startActivity(intent);
		}
	};

	private SegmentBar.OnTabSelectionChanged mOnTabSelectionChanged = new SegmentBar.OnTabSelectionChanged() {
		@Override
		public void onTabSelectionChanged(int index) {
			changeView(index);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		mScrollView = (PullToRefreshScrollView) findViewById(R.id.scroll_view);
		mScrollView.setOnRefreshListener(mOnRefreshListener);

		// The list starts empty, so the banner has zero pages until the first successful index
		// response.
		mAdvertList = new ArrayList<Advert>();
		mAdvertAdapter = new AdvertAdapter();
		mLoopViewPager = (LoopViewPager) findViewById(R.id.view_pager);
		mLoopViewPager.setAdapter(mAdvertAdapter);
		// A 2000 ms scroll duration slows each banner page change.
		ViewPagerScroller scroller = new ViewPagerScroller(this);
		scroller.setScrollDuration(2000);
		scroller.initViewPagerScroll(mLoopViewPager);
		mPageIndicator = (CirclePageIndicator) findViewById(R.id.page_indicator);
		mPageIndicator.setStrokeWidth(0.0f);
		mPageIndicator.setFillColor(getResources().getColor(R.color.orange));
		mPageIndicator.setPageColor(getResources().getColor(R.color.white));
		mPageIndicator.setViewPager(mLoopViewPager);

		mTxtLoanPeriod = (TextView) findViewById(R.id.txt_loan_period);
		mTxtLeastAmount = (TextView) findViewById(R.id.txt_least_amount);
		mTxtLoanSecurity = (TextView) findViewById(R.id.txt_loan_security);
		mTxtLoanSecurity.setOnClickListener(mTxtLoanSecurityOnClickListener);

		mLayoutProgressBar = (RelativeLayout) findViewById(R.id.layout_progress_bar);
		mLayoutLoanProduct = (LinearLayout) findViewById(R.id.layout_loan_product);
		mLayoutProgressBar.setOnClickListener(mLayoutProgressBarOnClickListener);
		mLayoutLoanProduct.setOnClickListener(mLayoutLoanProductOnClickListener);
		mBtnFinancial = (Button) findViewById(R.id.btn_financial);
		mBtnFinancial.setOnClickListener(mBtnFinancialOnClickListener);

		mLayoutMatch = (RelativeLayout) findViewById(R.id.layout_match);
		mLayoutMatch.setOnClickListener(mLayouMatchOnClickListener);
		mTxtMatchName = (TextView) findViewById(R.id.txt_match_name);
		mTxtMatchReward = (TextView) findViewById(R.id.txt_match_reward);
		mTxtMatchRealNumber = (TextView) findViewById(R.id.txt_match_real_number);
		mTxtMatchPeriod = (TextView) findViewById(R.id.txt_match_period);
		mBtnMatch = (Button) findViewById(R.id.btn_match);
		// The match button is made non-clickable, so it takes no taps of its own.
		mBtnMatch.setClickable(false);

		mSegmentBar = (SegmentBar) findViewById(R.id.segment_bar);
		mSegmentBar.setTabSelectionListener(mOnTabSelectionChanged);

		mProgress = 0;
		mRoundProgress = (RoundProgressBar) findViewById(R.id.round_progress);

		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		mBigShotFragment = new BigShotFragment();
		mHotPointFragment = new HotPointFragment();
		mFragmentList = new ArrayList<Fragment>();
		mFragmentList.add(mBigShotFragment);
		mFragmentList.add(mHotPointFragment);
		// These fragments are created fresh, but after a recreation
		// MyViewPagerAdapter.instantiateItem swaps in the instances the pager restored.
		mViewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager()));

		// The dialog has to exist before getIndexAndNews, because getIndex shows it.
		mProgressDialog = AppUtils.createLoadingDialog(this);

		getIndexAndNews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mLoopViewPager.stopAutoScroll();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getIndex();
		// onResume also runs right after onCreate, so on first start getIndex is called from both
		// places.
		mLoopViewPager.startAutoScroll();
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before the activity goes away, since a dialog still attached to
		// a destroyed activity leaks its window.
		mProgressDialog.dismiss();
		super.onDestroy();
	}

	/**
	 * Banner pages are one image view per advert, built on demand from mAdvertList; each view's
	 * click listener keeps the position it was built for.
	 */
	private class AdvertAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mAdvertList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == (View) obj;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			AdjustImageView imageView = new AdjustImageView(HomeActivity.this);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			imageView.setOnClickListener(new BannerOnClickListener(position));
			imageView.setDesiredAspect(2.5f);
			String imageUrl = mAdvertList.get(position).getImageUrl();
			GalnoDexApplication.getImageManager().setImage(imageView, imageUrl);
			((ViewPager) container).addView(imageView, 0);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		/**
		 * Every page is built again after notifyDataSetChanged, so a new advert list shows its
		 * own images and clicks.
		 */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}

	/**
	 * Serves the two news fragments from mFragmentList in order, position 0 the big-shot list and
	 * position 1 the hot-point list; finishUpdate moves the segment bar to the pager's page, so
	 * swipes keep the tabs in step.
	 */
	class MyViewPagerAdapter extends FragmentStatePagerAdapter {
		public MyViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return mFragmentList.get(position);
		}

		@Override
		public int getCount() {
			return mFragmentList.size();
		}

		/**
		 * After a recreation the pager hands back the fragments it restored, so the news
		 * callbacks fill those instead of the unused ones made in onCreate.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			mFragmentList.set(position, fragment);
			// Both fields are reassigned after each instantiate, so they keep pointing at whatever
			// instances mFragmentList now holds.
			mBigShotFragment = (BigShotFragment) mFragmentList.get(0);
			mHotPointFragment = (HotPointFragment) mFragmentList.get(1);
			return fragment;
		}

		@Override
		public void finishUpdate(ViewGroup container) {
			super.finishUpdate(container);

			int currentItem = mViewPager.getCurrentItem();
			mSegmentBar.setCurrentTab(currentItem);
		}
	}

	private class BannerOnClickListener implements View.OnClickListener {
		private int mPosition;

		public BannerOnClickListener(int position) {
			mPosition = position;
		}

		@Override
		public void onClick(View view) {
			// The advert is looked up at click time, so after the list is replaced this reads the
			// new list's entry at the same position.
			Advert advert = mAdvertList.get(mPosition);
			String type = advert.getType();

			// URL adverts open their link in WebActivity, and LOAN adverts return to MainActivity
			// with index 2 using the same flags as the match card; a type that matches none of the
			// constants does nothing.
			if (TextUtils.equals(type, AdvertType.URL)) {
				Intent intent = new Intent(HomeActivity.this, WebActivity.class);
				intent.putExtra("url", advert.getLinkUrl());
				startActivity(intent);
			} else if (TextUtils.equals(type, AdvertType.WITHFUND)) {

			} else if (TextUtils.equals(type, AdvertType.LOAN)) {
				Intent intent = new Intent(HomeActivity.this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("index", 2);
				startActivity(intent);
			}
		}
	}

	private void getIndexAndNews() {
		getIndex();
		getNews(1);
	}

	private void getIndex() {
		// The dialog is shown and the ring reset before the request, so the ring replays from zero
		// when the index arrives.
		mProgressDialog.show();
		initProgressBar();
		GalnoDexApplication.getCommonManager().getIndex(mOnGetIndexFinishedListener);
	}

	/**
	 * A list is requested when it has no page info yet or the page is within its total, e.g. with
	 * totalPage 2 a request for page 3 skips it. If both lists are skipped no callback will come,
	 * so the pull indicator is released here instead.
	 */
	private void getNews(int currentPage) {
		boolean bigShotNeedReflash = false;
		if (mBigShotPage == null) {
			getBigShot(currentPage);
			bigShotNeedReflash = true;
		} else {
			if (currentPage <= mBigShotPage.getTotalPage()) {
				getBigShot(currentPage);
				bigShotNeedReflash = true;
			}
		}

		boolean hotPointNeedReflash = false;
		if (mHotPointPage == null) {
			getHotPoint(currentPage);
			hotPointNeedReflash = true;
		} else {
			if (currentPage <= mHotPointPage.getTotalPage()) {
				getHotPoint(currentPage);
				hotPointNeedReflash = true;
			}
		}

		if (!bigShotNeedReflash && !hotPointNeedReflash) {
			mScrollView.onRefreshComplete();
		}
	}

	private void getBigShot(int currentPage) {
		Map<String, Object> datas = new HashMap<String, Object>();
		datas.put("type", 3);
		datas.put("pageSize", PAGE_SIZE);
		datas.put("currentPage", currentPage);
		GalnoDexApplication.getCommonManager().getNews(datas, mOnGetBigShotFinishedListener);
	}

	private void getHotPoint(int currentPage) {
		Map<String, Object> datas = new HashMap<String, Object>();
		datas.put("type", NewsType.HOT_POINT);
		datas.put("pageSize", PAGE_SIZE);
		datas.put("currentPage", currentPage);
		GalnoDexApplication.getCommonManager().getNews(datas, mOnGetHotPointFinishedListener);
	}

	/**
	 * Only a true status gives the orange background and a clickable button; false gives the
	 * disabled background and blocks clicks.
	 */
	private void setFinancialBtn(String btnStr, boolean btnStatus) {
		if (btnStatus) {
			mBtnFinancial.setBackgroundResource(R.drawable.btn_orange_solid_bg);
		} else {
			mBtnFinancial.setBackgroundResource(R.drawable.btn_orange_solid_bg_disabled);
		}
		mBtnFinancial.setText(btnStr);
		mBtnFinancial.setClickable(btnStatus);
	}

	private void setViewPagerHeight() {
		// The first news callback to arrive returns here and waits for the other; while either
		// list measures 0 px, the pager keeps its layout height.
		if (mBigShotHeight == 0 || mGalnodexNewsHeight == 0) {
			return;
		}

		int height = 0;
		// The pager takes the taller list plus 50 px, e.g. heights 600 and 420 give 650, so
		// switching tabs does not clip the longer list.
		if (mBigShotHeight >= mGalnodexNewsHeight) {
			height = mBigShotHeight;
		} else {
			height = mGalnodexNewsHeight;
		}

		ViewGroup.LayoutParams lp = mViewPager.getLayoutParams();
		lp.height = height + 50;
		mViewPager.setLayoutParams(lp);

		// Successful news loads end their pull refresh here, after the pager is resized and the
		// scroll view is back at the top.
		mScrollView.getRefreshableView().fullScroll(View.FOCUS_UP);
		mScrollView.onRefreshComplete();
	}

	private void initProgressBar() {
		mRoundProgress.initProgressBar();
		// Clearing the field before the request stops a running animation even if the index
		// request then fails.
		mProgressThread = null;
		mProgress = 0;
	}

	private void setRoundProgress() {
		// Each pass draws the current value and adds 1, then sleeps 20 ms, up to the product
		// progress inclusive; e.g. progress 50 takes 51 steps, about one second.
		mProgressThread = new Thread(new Runnable() {
			@Override
			public void run() {
				while (mProgressThread == Thread.currentThread() && mProgress <= mIndex.getProduct().getProgress()) {
					mRoundProgress.setProgress(mProgress);
					mProgress++;
					try {
						Thread.sleep(20);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		});
		mProgressThread.start();
	}

	private void changeView(int desTab) {
		// Tab taps move the pager with smooth scrolling, while swipes reach the bar back through
		// finishUpdate.
		mViewPager.setCurrentItem(desTab, true);
	}
}
