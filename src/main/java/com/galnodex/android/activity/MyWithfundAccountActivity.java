/*
 * Shows a paged, pull-to-refresh list of the user's withfund accounts, which can be filtered by a
 * nickname keyword and by a model chosen in FilterActivity. Every load goes through
 * getMyWithfundAccountList, which builds the request from the current filter state. The shared
 * callback records the page number the server reports and the latest model list, then replaces the
 * rows on page 1 and appends them on later pages. The selected model index points into that
 * server-supplied model list.
 */
package com.galnodex.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnodex.android.R;
import com.galnodex.android.adapter.MyWithfundAccountAdapter;
import com.galnodex.android.api.Category;
import com.galnodex.android.api.MyWithfundAccount;
import com.galnodex.android.api.MyWithfundAccountInfo;
import com.galnodex.android.api.Response;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.manager.WithfundManager;
import com.galnodex.android.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyWithfundAccountActivity extends BaseActivity {

    public static final int REQUEST_FILTER = 1;

    /**
     * -1 means no model filter; any other value is an index into mModelList, set from the filter
     * screen's result.
     */
    private int mModelSelectedIndex = -1;
    /**
     * The page the server last reported, not the page requested; it is 0 until the first
     * successful response.
     */
    private int mCurrentPage = 0;

    private PullToRefreshListView mListView;
    private List<MyWithfundAccount> mMyWithfundAccountList;
    private MyWithfundAccountAdapter mMyWithfundAccountAdapter;
    private Dialog mProgressDialog;
    private List<Category> mModelList;
    /**
     * Empty means no nickname filter, and the withNick key is then left out of the request.
     */
    private String mWithNick = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_withfund_account);

        mModelList = new ArrayList<Category>();

        ImageView btnBack = (ImageView) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(mBtnBackOnClickListener);

        TextView btnFilter = (TextView) findViewById(R.id.btn_filter);
        btnFilter.setOnClickListener(mBtnFilterOnClickListener);

        mMyWithfundAccountList = new ArrayList<MyWithfundAccount>();
        mMyWithfundAccountAdapter = new MyWithfundAccountAdapter(this, mMyWithfundAccountList);

        mListView = (PullToRefreshListView) findViewById(R.id.list_view);
        mListView.setOnRefreshListener(mOnRefreshListener);
        mListView.setOnItemClickListener(mOnItemClickListener);
        mListView.setEmptyView(findViewById(R.id.layout_empty));
        mListView.setAdapter(mMyWithfundAccountAdapter);

        mProgressDialog = AppUtils.createLoadingDialog(this);

        getMyWithfundAccountList(1);
    }

    @Override
    protected void onDestroy() {
        mProgressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_FILTER:
                    // Only the first entry of indexs is read, because the filter screen is opened
                    // with a single category; any filter change reloads from page 1.
                    mModelSelectedIndex = data.getIntArrayExtra("indexs")[0];
                    mWithNick = data.getStringExtra("keyword");
                    getMyWithfundAccountList(1);
                    break;
            }
        }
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
            // Names are listed in mModelList order, so the index the filter screen returns maps
            // back to the same Category.
            ArrayList<String> modelList = (ArrayList<String>) getCategoryNameList(mModelList);

            Intent intent = new Intent(MyWithfundAccountActivity.this, FilterActivity.class);
            intent.putExtra("titles", new int[] { R.string.withfund_account_model });
            intent.putExtra("names", new String[] { "withModelList" });
            intent.putExtra("indexs", new int[] { mModelSelectedIndex });
            intent.putStringArrayListExtra("withModelList", modelList);
            intent.putExtra("hint", getString(R.string.withfund_nick_hint));
            intent.putExtra("keyword", mWithNick);
            startActivityForResult(intent, REQUEST_FILTER);
        }
    };

    private WithfundManager.OnGetMyWithfundAccountListFinishedListener mOnGetMyWithfundAccountListFinishedListener = new WithfundManager.OnGetMyWithfundAccountListFinishedListener() {

        @Override
        public void onGetMyWithfundAccountListFinished(Response response, MyWithfundAccountInfo myWithfundAccountInfo) {
            if (response.isSuccess()) {
                List<MyWithfundAccount> myWithfundAccountList = myWithfundAccountInfo.getMyWithfundAccountList();

                // Example: after loading pages 1 and 2, mCurrentPage is 2 and a pull-up asks for
                // page 3; a pull-down reports page 1, which clears the rows and refills them.
                mCurrentPage = myWithfundAccountInfo.getPage().getCurrentPage();
                mModelList = myWithfundAccountInfo.getWithModelList();

                if (mCurrentPage == 1) {
                    mMyWithfundAccountList.clear();
                    mMyWithfundAccountList.addAll(myWithfundAccountList);
                    mMyWithfundAccountAdapter.notifyDataSetInvalidated();
                } else {
                    mMyWithfundAccountList.addAll(myWithfundAccountList);
                    mMyWithfundAccountAdapter.notifyDataSetChanged();
                }
            } else {
                AppUtils.handleErrorResponse(MyWithfundAccountActivity.this, response);
            }

            // The refresh indicator and the dialog are both cleared on success and on failure
            // alike.
            mListView.onRefreshComplete();
            mProgressDialog.hide();
        }
    };

    private PullToRefreshBase.OnRefreshListener2<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            getMyWithfundAccountList(1);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Asks for the page after the last one the server confirmed; a failed request leaves
            // mCurrentPage unchanged, so a retry asks for the same page again.
            getMyWithfundAccountList(mCurrentPage + 1);
        }
    };

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };

    /**
     * Builds a new ArrayList of each category's name in list order; the caller's cast to ArrayList
     * depends on this return type.
     */
    private List<String> getCategoryNameList(List<Category> categoryList) {
        List<String> descList = new ArrayList<String>();
        for (int i = 0; i < categoryList.size(); i++) {
            descList.add(categoryList.get(i).getName());
        }
        return descList;
    }

    private void getMyWithfundAccountList(int currentPage) {
        Map<String, Object> datas = new HashMap<String, Object>();
        // Each request asks for a fixed page size of 20.
        datas.put("pageSize", 20);
        datas.put("currentPage", currentPage);

        if (!TextUtils.isEmpty(mWithNick)) {
            datas.put("withNick", mWithNick);
        }
        if (mModelSelectedIndex != -1) {
            // The selected model's code, not its name, is sent; it is looked up by index in the
            // current mModelList.
            datas.put("withModel", mModelList.get(mModelSelectedIndex).getCode());
        }

        mProgressDialog.show();
        GalnoDexApplication.getWithfundManager().getMyWithfundAccountList(datas,
                mOnGetMyWithfundAccountListFinishedListener);
    }
}
