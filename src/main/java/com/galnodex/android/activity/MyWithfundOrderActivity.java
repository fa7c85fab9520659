/*
 * Lists the user's orders page by page, with optional model and status filters.
 * getMyWithfundOrderList builds each request from a page number, the optional mMainId and the
 * selected filter indexes. Its callback replaces the rows for page 1 or appends them for later
 * pages, and it also stores the current page and the filter option lists that the server sends.
 * Pull-down reloads page 1 and pull-up asks for the next page. The filter button hands the option
 * names and the current selections to FilterActivity, whose result reloads from page 1 with the
 * new filters.
 */
package com.galnodex.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnodex.android.R;
import com.galnodex.android.adapter.MyWithfundOrderAdapter;
import com.galnodex.android.api.Category;
import com.galnodex.android.api.MyWithfundOrder;
import com.galnodex.android.api.MyWithfundOrderInfo;
import com.galnodex.android.api.Response;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.manager.WithfundManager;
import com.galnodex.android.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyWithfundOrderActivity extends BaseActivity {

    /**
     * Request code that onActivityResult checks to recognise the filter result.
     */
    public static final int REQUEST_FILTER = 1;

    /**
     * -1 means no "id" extra was given; in that case "mainId" is left out of the request.
     */
    private long mMainId = -1;
    /**
     * Replaced by every successful response; mModelSelectedIndex points into it, and -1 means no
     * model filter.
     */
    private List<Category> mModelList;
    private int mModelSelectedIndex = -1;
    private List<Category> mStatusList;
    private int mStatusSelectedIndex = -1;
    private Dialog mProgressDialog;
    private PullToRefreshListView mListView;
    private MyWithfundOrderAdapter mMyWithfundOrderAdapter;
    private List<MyWithfundOrder> mMyWithfundOrderList;
    /**
     * Last page number reported by the server, 0 before any response; pull-up requests this value
     * plus one.
     */
    private int mCurrentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_withfund_order);

        mMainId = getIntent().getLongExtra("id", -1);

        mModelList = new ArrayList<Category>();

        mStatusList = new ArrayList<Category>();

        /** 返回 */
        ImageView btnBack = (ImageView) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(mBtnBackOnClickListener);

        /** 过滤 */
        TextView btnFilter = (TextView) findViewById(R.id.btn_filter);
        btnFilter.setOnClickListener(mBtnFilterOnClickListener);

        mMyWithfundOrderList = new ArrayList<MyWithfundOrder>();
        // The adapter shares this list instance, so the callback edits it in place instead of
        // replacing it.
        mMyWithfundOrderAdapter = new MyWithfundOrderAdapter(this, mMyWithfundOrderList);

        mListView = (PullToRefreshListView) findViewById(R.id.list_view);
        mListView.setOnRefreshListener(mOnRefreshListener);
        mListView.setOnItemClickListener(mOnItemClickListener);
        mListView.setEmptyView(findViewById(R.id.layout_empty));
        mListView.setAdapter(mMyWithfundOrderAdapter);

        mProgressDialog = AppUtils.createLoadingDialog(this);

        // The first load asks for page 1 with no filters, because both indexes start at -1.
        getMyWithfundOrderList(1);
    }

    @Override
    protected void onDestroy() {
        mProgressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_FILTER) {
            /** 获取过滤结果 */
            int[] indexs = data.getIntArrayExtra("indexs");
            mModelSelectedIndex = indexs[0];
            mStatusSelectedIndex = indexs[1];
            // New filters restart from page 1, so the callback clears the old rows before adding
            // new ones.
            getMyWithfundOrderList(1);
        }
    }

    /**
     * 返回
     */
    private OnClickListener mBtnBackOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * 过滤
     */
    private OnClickListener mBtnFilterOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The casts hold because getCategoryNameList always builds an ArrayList, which
            // putStringArrayListExtra requires.
            ArrayList<String> modelList = (ArrayList<String>) getCategoryNameList(mModelList);
            ArrayList<String> statusList = (ArrayList<String>) getCategoryNameList(mStatusList);

            Intent intent = new Intent(MyWithfundOrderActivity.this, FilterActivity.class);
            intent.putExtra("titles", new int[]{R.string.withfund_account_model, R.string.withfund_order_status});
            intent.putExtra("names", new String[]{"withModelList", "statusList"});
            // The current selections, -1 for none, are sent in the same order as the titles and
            // names.
            intent.putExtra("indexs", new int[]{mModelSelectedIndex, mStatusSelectedIndex});
            intent.putStringArrayListExtra("withModelList", modelList);
            intent.putStringArrayListExtra("statusList", statusList);
            startActivityForResult(intent, REQUEST_FILTER);
        }
    };

    /**
     * 获取Category名称列表
     */
    private List<String> getCategoryNameList(List<Category> categoryList) {
        List<String> descList = new ArrayList<String>();
        for (int i = 0; i < categoryList.size(); i++) {
            descList.add(categoryList.get(i).getName());
        }
        return descList;
    }

    /**
     * 异步获取我的定制订单列表回调
     */
    private WithfundManager.OnGetMyWithfundOrderListFinishedListener mOnGetMyWithfundOrderListFinishedListener = new WithfundManager.OnGetMyWithfundOrderListFinishedListener() {
        @Override
        public void onGetMyWithfundOrderListFinished(Response response, MyWithfundOrderInfo myWithfundOrderInfo) {
            if (response.isSuccess()) {
                /** 获取成功 */
                List<MyWithfundOrder> myWithfundOrderList = myWithfundOrderInfo.getMyWithfundOrderList();
                // The page number is taken from the response, not from the request, so pull-up
                // continues from the page the server reports.
                mCurrentPage = myWithfundOrderInfo.getPage().getCurrentPage();
                mModelList = myWithfundOrderInfo.getWithModelList();
                mStatusList = myWithfundOrderInfo.getStatusList();

                // Example: once pages 1 and 2 are loaded, pull-up requests page 3 and its rows (at
                // most 20) are appended; pull-down brings back page 1, which clears the list and
                // refills it.
                if (mCurrentPage == 1) {
                    /** 第一页 */
                    mMyWithfundOrderList.clear();
                    mMyWithfundOrderList.addAll(myWithfundOrderList);
                    mMyWithfundOrderAdapter.notifyDataSetInvalidated();
                } else {
                    /** 更多 */
                    mMyWithfundOrderList.addAll(myWithfundOrderList);
                    mMyWithfundOrderAdapter.notifyDataSetChanged();
                }
            } else {
                /** 加载失败 */
                AppUtils.handleErrorResponse(MyWithfundOrderActivity.this, response);
            }
            // Ends the pull gesture's refresh state and hides the dialog on success and on failure
            // alike.
            mListView.onRefreshComplete();
            mProgressDialog.hide();
        }
    };

    /**
     * 刷新监听器
     */
    private PullToRefreshBase.OnRefreshListener2<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            getMyWithfundOrderList(1);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            getMyWithfundOrderList(mCurrentPage + 1);
        }
    };

    private ListView.OnItemClickListener mOnItemClickListener = new ListView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };


    /**
     * 获取我的定制订单列表
     */
    private void getMyWithfundOrderList(int currentPage) {
        Map<String, Object> datas = new HashMap<String, Object>();
        // Each request asks for a fixed page size of 20 rows.
        datas.put("pageSize", 20);
        datas.put("currentPage", currentPage);
        if (mMainId != -1) {
            datas.put("mainId", mMainId);
        }
        if (mModelSelectedIndex != -1) {
            // The code sent is taken from the option list stored from the latest response, at the
            // index that was chosen in FilterActivity.
            datas.put("withModel", mModelList.get(mModelSelectedIndex).getCode());
        }
        if (mStatusSelectedIndex != -1) {
            datas.put("status", mStatusList.get(mStatusSelectedIndex).getCode());
        }
        mProgressDialog.show();
        GalnoDexApplication.getWithfundManager().getMyWithfundOrderList(datas, mOnGetMyWithfundOrderListFinishedListener);
    }


}
