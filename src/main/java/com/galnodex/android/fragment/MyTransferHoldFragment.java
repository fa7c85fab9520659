/*
 * Shows the user's held transfer records in a pull-to-refresh list that loads twenty rows per
 * page, with a fixed notice footer below the rows. The first load asks for page 1 once the host
 * activity exists; pulling down reloads page 1, and pulling up asks for the page after the last
 * one received. Each request shows a loading dialog, and the asynchronous reply replaces the rows
 * for page 1 or appends later pages, then stops the spinner and hides the dialog. The reply fills
 * the same list object the adapter was built on.
 */
package com.galnodex.android.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnodex.android.R;
import com.galnodex.android.adapter.MyTransferHoldAdapter;
import com.galnodex.android.api.MyTransferHold;
import com.galnodex.android.api.Page;
import com.galnodex.android.api.Response;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.manager.LoanManager;
import com.galnodex.android.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyTransferHoldFragment extends BaseFragment {

    private PullToRefreshListView mListView;
    private List<MyTransferHold> mMyTransferHoldList;
    private MyTransferHoldAdapter mMyTransferHoldAdapter;

    /**
     * Holds the page number from the last successful reply; it stays 0 before any success, so a
     * pull-up then asks for page 1.
     */
    private int mCurrentPage = 0;

    private Dialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made once per fragment with the activity as context, so requests and onDestroy can use
        // it.
        mProgressDialog = AppUtils.createLoadingDialog(getActivity());
    }

    @Override
    public View onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);

        // The adapter keeps this exact list, so replies change it in place rather than replacing
        // it.
        mMyTransferHoldList = new ArrayList<MyTransferHold>();
        mMyTransferHoldAdapter = new MyTransferHoldAdapter(getActivity(), mMyTransferHoldList);

        mListView = (PullToRefreshListView) view.findViewById(R.id.list_view);
        // Inflated against the inner ListView so its layout params fit a list row, but not
        // attached yet because the last argument is false.
        View footerView = inflater.inflate(R.layout.layout_my_transfer_hold_footer, mListView.getRefreshableView(), false);
        TextView txtNotice = (TextView) footerView.findViewById(R.id.txt_notice);
        // The string resource holds markup that Html.fromHtml turns into styled text for the
        // notice.
        txtNotice.setText(Html.fromHtml(getString(R.string.transfer_desc)));
        // The footer is passed as not selectable, so tapping the notice is not delivered as an
        // item click; it is added before setAdapter, which older Android versions require.
        mListView.getRefreshableView().addFooterView(footerView, null, false);
        mListView.setOnRefreshListener(mOnRefreshListener);
        mListView.setOnItemClickListener(mOnItemClickListener);
        mListView.setEmptyView(view.findViewById(R.id.layout_empty));
        mListView.setAdapter(mMyTransferHoldAdapter);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The first load waits until the view and adapter exist, since the reply writes to both.
        getMyTransferHoldList(1);
    }

    @Override
    public void onDestroy() {
        mProgressDialog.dismiss();
        super.onDestroy();
    }

    private void getMyTransferHoldList(int currentPage) {
        Map<String, Object> datas = new HashMap<String, Object>();
        // Every request asks for 20 rows; the page number in the reply decides whether they
        // replace or extend the list.
        datas.put("pageSize", 20);
        datas.put("currentPage", currentPage);

        mProgressDialog.show();
        GalnoDexApplication.getLoanManager().getMyTransferHoldList(datas, mOnGetMyTransferHoldListFinishedListener);
    }

    private LoanManager.OnGetMyTransferHoldListFinishedListener mOnGetMyTransferHoldListFinishedListener = new LoanManager.OnGetMyTransferHoldListFinishedListener() {

        @Override
        public void onGetMyTransferHoldListFinished(Response response, Page page, List<MyTransferHold> myTransferHoldList) {
            // A reply that comes after the user has left finds no screen to fill.
            if (getActivity() == null) {
                return;
            }
            if (response.isSuccess()) {
                // Uses the page the server returns, so after page 2 arrives a pull-up asks for 3.
                mCurrentPage = page.getCurrentPage();
                // Page 1 drops the old rows and invalidates the whole set; later pages are
                // appended and only a change is signalled.
                if (mCurrentPage == 1) {
                    mMyTransferHoldList.clear();
                    mMyTransferHoldList.addAll(myTransferHoldList);
                    mMyTransferHoldAdapter.notifyDataSetInvalidated();
                } else {
                    mMyTransferHoldList.addAll(myTransferHoldList);
                    mMyTransferHoldAdapter.notifyDataSetChanged();
                }
            } else {
                // A failed reply leaves the rows and the page counter as they were, so the next
                // pull-up repeats that page.
                AppUtils.handleErrorResponse(getActivity(), response);
            }
            // Runs after either branch so the pull spinner stops and the dialog hides on every
            // reply.
            mListView.onRefreshComplete();
            mProgressDialog.hide();
        }
    };

    private PullToRefreshBase.OnRefreshListener2<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            getMyTransferHoldList(1);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            getMyTransferHoldList(mCurrentPage + 1);
        }
    };

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };
}
