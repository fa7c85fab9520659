/*
 * Shows the ranking for one match. Its lifecycle matches the prize screen: the match id comes from
 * the arguments, and the request is sent when the view is built, behind a loading dialog. On
 * success the list is rebuilt in reply order, and each row shows a 1-based rank, the account and
 * the fund asset formatted as currency. Separator lines go before the first row and after every
 * row, so n rows give n + 1 separators and an empty list shows nothing.
 */
package com.galnodex.android.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.api.MatchRank;
import com.galnodex.android.api.MatchRankItem;
import com.galnodex.android.api.Response;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.manager.WithfundManager;
import com.galnodex.android.util.AppUtils;
import com.galnodex.android.util.DataUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Title: MatchRankFragment
 * Description: 排行榜的片段
 */
public class MatchRankFragment extends BaseFragment {

    private Dialog mProgressDialog;

    /**
     * A plain LinearLayout filled by hand; every row and separator view is created afresh on each
     * reply.
     */
    private LinearLayout mListView;

    /**
     * Read from the "id" argument and sent as matchId.
     */
    private long mMatchId;

    private WithfundManager.OnGetMatchRankFinishedListener mOnGetMatchRankFinishedListener = new WithfundManager.OnGetMatchRankFinishedListener() {

        public void onGetMatchRankFinished(Response response, MatchRank matchRank) {
            // A reply that comes after the user has left finds no screen to fill.
            if (getActivity() == null) {
                return;
            }
            if (response.isSuccess()) {
                // Removing every child also removes the old separators, so the count stays at rows
                // + 1 after a reload.
                mListView.removeAllViews();
                // The leading separator is drawn only when at least one row follows, so an empty
                // ranking leaves the area blank.
                if (matchRank.getRankList().size() > 0) {
                    initSeparator(mListView);
                }
                // The rank shown is the index in the list the server returned; no sorting happens
                // on the device.
                for (int i = 0; i < matchRank.getRankList().size(); i++) {
                    initMatchRankView(mListView, i, matchRank.getRankList().get(i));
                }
            } else {
                AppUtils.handleErrorResponse(getActivity(), response);
            }
            mProgressDialog.hide();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing "id" entry makes getLong return 0, and that value is requested.
        mMatchId = getArguments().getLong("id");

        mProgressDialog = AppUtils.createLoadingDialog(getActivity());
    }

    @Override
    public View onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_rank, container, false);

        mListView = (LinearLayout) view.findViewById(R.id.list_view);

        // Runs on every view build, so a rebuilt view loads the ranking again.
        getMatchRank();

        return view;
    }

    @Override
    public void onDestroy() {
        mProgressDialog.dismiss();

        super.onDestroy();
    }

    private void getMatchRank() {
        Map<String, Object> datas = new HashMap<String, Object>();
        datas.put("matchId", mMatchId);
        mProgressDialog.show();
        GalnoDexApplication.getWithfundManager().getMatchRank(datas, mOnGetMatchRankFinishedListener);
    }

    private void initMatchRankView(LinearLayout layout, int position, MatchRankItem matchRankItem) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_match_rank_item, layout, false);
        TextView txtRank = (TextView) view.findViewById(R.id.txt_rank);
        TextView txtName = (TextView) view.findViewById(R.id.txt_name);
        TextView txtFundAssert = (TextView) view.findViewById(R.id.txt_fund_assert);
        // Example: the item at index 0 shows "1", and the item at index 9 shows "10".
        txtRank.setText(String.valueOf(position + 1));
        txtName.setText(matchRankItem.getAccount());
        // The formatting is done by DataUtils with the activity as context, so the currency text
        // follows its rules.
        txtFundAssert.setText(DataUtils.convertCurrencyFormat(getActivity(), matchRankItem.getFundAssert()));
        layout.addView(view);
        // Adding the separator after each row gives the closing line under the last row as well.
        initSeparator(mListView);
    }

    private void initSeparator(LinearLayout layout) {
        View view = new View(getActivity());
        // The height is 1 raw pixel, not dp, so the line stays one physical pixel thick on every
        // screen.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        // The colour comes from the separator colour resource.
        view.setBackgroundColor(getResources().getColor(R.color.separator));
        layout.addView(view);
    }

}
