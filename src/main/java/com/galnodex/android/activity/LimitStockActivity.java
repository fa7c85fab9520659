/*
 * Shows the limit-stock items in a grid, loaded once when the screen is created. onCreate builds
 * the list, adapter, grid and loading dialog, and then calls getLimitStock. That method shows the
 * dialog and asks CommonManager for the data, passing a listener. The listener refills the shared
 * list on success or reports the error, and hides the dialog in either case. The back button only
 * finishes the activity.
 */
package com.galnodex.android.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.galnodex.android.R;
import com.galnodex.android.adapter.LimitStockAdapter;
import com.galnodex.android.api.LimitStock;
import com.galnodex.android.api.Response;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.manager.CommonManager;
import com.galnodex.android.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class LimitStockActivity extends BaseActivity {

    private GridView mGridView;
    private Dialog mProgressDialog;
    /**
     * Shared by reference with mLimitStockAdapter, so the listener fills it in place and never
     * swaps in a new list.
     */
    private List<LimitStock> mLimitStockList;
    private LimitStockAdapter mLimitStockAdapter;

    private View.OnClickListener mBtnBackOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Runs for both success and failure, so the dialog is hidden either way.
     */
    private CommonManager.OnGetLimitStockFinishedListener mOnGetLimitStockFinishedListener = new CommonManager.OnGetLimitStockFinishedListener() {
        public void onGetLimitStockFinished(Response response, List<LimitStock> limitStockList) {
            if (response.isSuccess()) {
                mLimitStockList.clear();
                mLimitStockList.addAll(limitStockList);
                // The whole list was replaced, so the adapter is invalidated rather than just told
                // that items were added.
                mLimitStockAdapter.notifyDataSetInvalidated();
            } else {
                AppUtils.handleErrorResponse(LimitStockActivity.this, response);
            }

            // hide keeps the dialog alive so getLimitStock can show it again; it is released only
            // in onDestroy.
            mProgressDialog.hide();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_limit_stock);

        ImageView btnBack = (ImageView) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(mBtnBackOnClickListener);

        // The list and adapter must exist before getLimitStock runs, because the listener writes
        // to both.
        mLimitStockList = new ArrayList<LimitStock>();
        mLimitStockAdapter = new LimitStockAdapter(this, mLimitStockList);
        mGridView = (GridView) this.findViewById(R.id.list_view);
        mGridView.setEmptyView(this.findViewById(R.id.layout_empty));
        mGridView.setAdapter(mLimitStockAdapter);

        // Created before getLimitStock, which calls show on it.
        mProgressDialog = AppUtils.createLoadingDialog(this);
        getLimitStock();
    }

    @Override
    protected void onDestroy() {
        mProgressDialog.dismiss();
        super.onDestroy();
    }

    private void getLimitStock() {
        mProgressDialog.show();
        GalnoDexApplication.getCommonManager().getLimitStock(mOnGetLimitStockFinishedListener);
    }
}
