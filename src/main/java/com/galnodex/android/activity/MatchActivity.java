/*
 * Shows a paged, pull-to-refresh list of matches under a banner image, 20 items per request.
 * getMatchList sends the page number to WithfundManager and shows a loading dialog. The listener
 * then stores the banner image and the page number the server reported. Page 1 replaces the list
 * and later pages are appended, so mCurrentPage drives the next pull-up. Tapping a row opens
 * MatchDetailActivity with that match's id and the banner image. onCreate and every onResume
 * request page 1 again.
 */
package com.galnodex.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnodex.android.R;
import com.galnodex.android.adapter.MatchAdapter;
import com.galnodex.android.api.Match;
import com.galnodex.android.api.Page;
import com.galnodex.android.api.Response;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.manager.WithfundManager;
import com.galnodex.android.util.AppUtils;
import com.galnodex.android.widget.AdjustImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchActivity extends BaseActivity {

    /**
     * Holds the last page the server confirmed, 0 before any reply. Pull-up asks for mCurrentPage
     * + 1.
     */
    private int mCurrentPage = 0;
    private Dialog mProgressDialog;
    private AdjustImageView mImgBanner;
    /**
     * Kept from the latest successful reply so it can be passed on to the detail screen.
     */
    private String mAdvertImage;
    private List<Match> mMatchList;
    private MatchAdapter mMatchAdapter;
    private PullToRefreshListView mListView;

    private WithfundManager.OnGetMatchListFinishedListener mOnGetMatchListFinishedListener = new WithfundManager.OnGetMatchListFinishedListener() {
        public void onGetMatchListFinished(Response response, String advertImage, Page page,
                                                  List<Match> matchList) {
            if (response.isSuccess()) {
                mAdvertImage = advertImage;
                GalnoDexApplication.getImageManager().setImage(mImgBanner, advertImage);

                // Taken from the reply, not from the requested number. After a failure it stays
                // unchanged, so the next pull-up retries the same page.
                mCurrentPage = page.getCurrentPage();
                // Example: page 1 with 20 items gives 20 rows; page 2 with 20 more gives 40. A
                // later page-1 reply drops back to 20.
                if (mCurrentPage == 1) {
                    mMatchList.clear();
                    mMatchList.addAll(matchList);
                    // Replacing the list needs a full invalidate, while appending only needs
                    // notifyDataSetChanged.
                    mMatchAdapter.notifyDataSetInvalidated();
                } else {
                    mMatchList.addAll(matchList);
                    mMatchAdapter.notifyDataSetChanged();
                }
            } else {
                AppUtils.handleErrorResponse(MatchActivity.this, response);
            }

            // Called in both branches so the pull indicator stops even when the request fails.
            mListView.onRefreshComplete();
            mProgressDialog.hide();
        }
    };

    private PullToRefreshBase.OnRefreshListener2<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Pull-down always restarts from page 1, which clears appended pages when the reply
            // arrives.
            getMatchList(1);
        }

        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            getMatchList(mCurrentPage + 1);
        }
    };

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(MatchActivity.this, MatchDetailActivity.class);
            // Header rows (the pull-to-refresh loading row, then the banner) come before the
            // list items in the inner ListView.
            intent.putExtra("id", mMatchList.get(position
                    - mListView.getRefreshableView().getHeaderViewsCount()).getId());
            // Passes the banner from the most recent successful load, which may be null if none
            // succeeded yet.
            intent.putExtra("advertImage", mAdvertImage);
            startActivity(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match);

        mMatchList = new ArrayList<Match>();
        mMatchAdapter = new MatchAdapter(this, mMatchList);
        mListView = (PullToRefreshListView) findViewById(R.id.list_view);

        // The banner is added as a header of the inner ListView, so it scrolls with the rows and
        // counts in getHeaderViewsCount.
        View view = View.inflate(this, R.layout.layout_match_banner, null);
        mImgBanner = (AdjustImageView) view.findViewById(R.id.img_banner);
        // Passing false makes the banner unselectable, so taps on it do not reach
        // mOnItemClickListener.
        mListView.getRefreshableView().addHeaderView(view, null, false);
        mListView.setOnRefreshListener(mOnRefreshListener);
        mListView.setOnItemClickListener(mOnItemClickListener);
        mListView.setEmptyView(this.findViewById(R.id.layout_empty));
        mListView.setAdapter(mMatchAdapter);

        mProgressDialog = AppUtils.createLoadingDialog(this);
        getMatchList(1);
    }

    @Override
    protected void onResume() {
        // Reloads page 1 every time the activity returns to the foreground. Pages appended by
        // earlier pull-ups are replaced once the reply arrives.
        getMatchList(1);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases the dialog window before the activity is destroyed; elsewhere the dialog is
        // only hidden.
        mProgressDialog.dismiss();
        super.onDestroy();
    }

    private void getMatchList(int currentPage) {
        Map<String, Object> datas = new HashMap<String, Object>();
        // The page size is fixed at 20 for every request, including pull-up loads.
        datas.put("pageSize", 20);
        datas.put("currentPage", currentPage);
        // Shown for every request, including pull gestures. Only the listener hides it again.
        mProgressDialog.show();
        GalnoDexApplication.getWithfundManager().getMatchList(datas, mOnGetMatchListFinishedListener);
    }

}
