/*
 * Lists the user's accounts page by page with pull-to-refresh, optionally narrowed by a nickname
 * keyword and a model chosen on a separate filter screen. dispatchNotification opens
 * FilterActivity with the current filter and the model names. onActivityResult stores the returned
 * choice and reloads page 1. getMyWithfundAccountList turns the stored keyword and model index
 * into request parameters. The list listener fills the shared adapter list, replacing it on page 1
 * and appending otherwise, and also swaps in the model options from each successful reply.
 */
package com.galnodex.android.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnodex.android.R;
import com.galnodex.android.activity.FilterActivity;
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

/**
 * 我的账户
 */
public class MyWithfundAccountFragment extends BaseFragment {

    /**
     * Request code that onActivityResult matches to recognise the filter screen's result.
     */
    public static final int REQUEST_FILTER = 1;
    private static final int NOTIFY_FILTER = 0;

    private MyWithfundAccountAdapter mMyWithfundAccountAdapter;
    private PullToRefreshListView mListView;
    private List<MyWithfundAccount> mMyWithfundAccountList;
    /**
     * Replaced by the model list from each successful reply. Until the first one arrives it is
     * empty, so the filter screen offers no models.
     */
    private List<Category> mModelList;
    private String mWithNick = "";
    /**
     * -1 means no model filter. Any other value is a position in mModelList and is turned into a
     * code only when a request is built, so it is looked up in whatever list the latest reply
     * stored.
     */
    private int mModelSelectedIndex = -1; // 保存模式的选中项

    private Dialog mProgressDialog;
    private int mCurrentPage = 0; // 当前页

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mModelList = new ArrayList<Category>();

        mProgressDialog = AppUtils.createLoadingDialog(getActivity());
    }

    @Override
    public View onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);

        mMyWithfundAccountList = new ArrayList<MyWithfundAccount>();
        mMyWithfundAccountAdapter = new MyWithfundAccountAdapter(getActivity(), mMyWithfundAccountList);
        mListView = (PullToRefreshListView) view.findViewById(R.id.list_view);
        mListView.setOnRefreshListener(mOnRefreshListener);
        mListView.setOnItemClickListener(mOnItemClickListener);
        mListView.setEmptyView(view.findViewById(R.id.layout_empty));
        mListView.setAdapter(mMyWithfundAccountAdapter);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both filters are cleared before the first load, so it fetches the unfiltered page 1.
        mWithNick = "";
        mModelSelectedIndex = -1;

        getMyWithfundAccountList(1);
    }

    @Override
    public void onDestroy() {
        mProgressDialog.dismiss();

        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the filter screen returns without RESULT_OK, the current filter and list are kept.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_FILTER:
                    // The filter screen returns one index per entry in names. Only one name is
                    // sent, so the model choice is element 0.
                    mModelSelectedIndex = data.getIntArrayExtra("indexs")[0];
                    mWithNick = data.getStringExtra("keyword");
                    // A new filter restarts at page 1, so the rows are replaced rather than mixed
                    // with rows from the old filter.
                    getMyWithfundAccountList(1);
                    break;
            }
        }
    }

    @Override
    public void dispatchNotification(int notifyName) {
        switch (notifyName) {
            case NOTIFY_FILTER:
                // The cast holds because getCategoryNameList builds an ArrayList, which
                // putStringArrayListExtra needs.
                ArrayList<String> modelList = (ArrayList<String>) getCategoryNameList(mModelList);
                Intent intent = new Intent(getActivity(), FilterActivity.class);
                // 配置参数
                intent.putExtra("titles", new int[]{R.string.withfund_account_model});
                // Each entry in names is the extra key under which that filter's options travel,
                // so it must match the key used for the list below. titles, names and indexs are
                // parallel arrays of the same length.
                intent.putExtra("names", new String[]{"withModelList"});
                intent.putExtra("indexs", new int[]{mModelSelectedIndex});
                intent.putStringArrayListExtra("withModelList", modelList);
                intent.putExtra("hint", getString(R.string.withfund_nick_hint));
                // The current keyword and index are sent so the filter screen opens showing the
                // active filter.
                intent.putExtra("keyword", mWithNick);
                startActivityForResult(intent, REQUEST_FILTER);
                break;
        }
    }

    private List<String> getCategoryNameList(List<Category> categoryList) {
        List<String> descList = new ArrayList<String>();
        // Keeps the source order, so a position picked on the filter screen is also a position in
        // mModelList.
        for (int i = 0; i < categoryList.size(); i++) {
            descList.add(categoryList.get(i).getName());
        }
        return descList;
    }

    private void getMyWithfundAccountList(int currentPage) {
        Map<String, Object> datas = new HashMap<String, Object>();
        datas.put("pageSize", 20);
        datas.put("currentPage", currentPage);
        // An empty keyword is left out entirely. Example: nickname "" and index 2 send only the
        // paging fields plus withModel set to the code of the third model.
        if (!TextUtils.isEmpty(mWithNick)) {
            datas.put("withNick", mWithNick);
        }
        if (mModelSelectedIndex != -1) {
            datas.put("withModel", mModelList.get(mModelSelectedIndex).getCode());
        }

        mProgressDialog.show();
        GalnoDexApplication.getWithfundManager().getMyWithfundAccountList(datas, mOnGetMyWithfundAccountListFinishedListener);
    }

    private WithfundManager.OnGetMyWithfundAccountListFinishedListener mOnGetMyWithfundAccountListFinishedListener = new WithfundManager.OnGetMyWithfundAccountListFinishedListener() {
        @Override
        public void onGetMyWithfundAccountListFinished(Response response, MyWithfundAccountInfo myWithfundAccountInfo) {
            // A reply that comes after the user has left finds no screen to fill.
            if (getActivity() == null) {
                return;
            }
            if (response.isSuccess()) {
                List<MyWithfundAccount> myWithfundAccountList = myWithfundAccountInfo.getMyWithfundAccountList();
                // The reported page drives both pull-up paging and the replace-or-append choice
                // below.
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
                AppUtils.handleErrorResponse(getActivity(), response);
            }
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
            // Continues from the last reported page with the same filter fields. Example: with
            // page 1 shown, this requests page 2.
            getMyWithfundAccountList(mCurrentPage + 1);
        }
    };

    @SuppressWarnings("FieldCanBeLocal")
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };
}
