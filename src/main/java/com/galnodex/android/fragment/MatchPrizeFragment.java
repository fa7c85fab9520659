/*
 * Shows the prize table for one match. The match id comes from the fragment arguments. When the
 * view is built, getMatchPrize sends that id to WithfundManager behind a loading dialog. On a
 * successful reply, the callback fills a plain LinearLayout with four rows: three carry prize and
 * winner text from the reply, and the fourth uses two fixed string resources. Each row travels as
 * a small map from buildPrize to initMatchPrizeView, so both methods must agree on its keys and
 * value types.
 */
package com.galnodex.android.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.api.MatchPrize;
import com.galnodex.android.api.Response;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.manager.WithfundManager;
import com.galnodex.android.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Title: MatchPrizeFragment
 * Description: 奖项的片段
 */
public class MatchPrizeFragment extends BaseFragment {

    /**
     * Created in onCreate, shown by each request and hidden after each reply, so one dialog
     * instance is reused until onDestroy dismisses it.
     */
    private Dialog mProgressDialog;

    /**
     * Rows are added to this layout by hand rather than through an adapter, so they are rebuilt in
     * full on every reply.
     */
    private LinearLayout mListView;

    /**
     * Sent to the server as the matchId parameter.
     */
    private long mMatchId;

    private WithfundManager.OnGetMatchPrizeFinishedListener mOnGetMatchPrizeFinishedListener = new WithfundManager.OnGetMatchPrizeFinishedListener() {

        public void onGetMatchPrizeFinished(Response response, MatchPrize matchPrize) {
            // A reply that comes after the user has left finds no screen to fill.
            if (getActivity() == null) {
                return;
            }
            // On failure the shared error handler reports the problem and the current rows stay as
            // they were.
            if (response.isSuccess()) {
                String onePrize = matchPrize.getFirstPrize();
                String oneName = matchPrize.getFirstMan();
                String twoPrize = matchPrize.getSecondPrize();
                String twoName = matchPrize.getSecondMan();
                String threePrize = matchPrize.getThirdPrize();
                String threeName = matchPrize.getThirdMan();
                // The fourth row is not read from the reply; both of its texts come from fixed
                // string resources.
                String fourPrize = getString(R.string.match_prize_assert);
                String fourName = getString(R.string.match_prize_account);

                // The order of the adds sets the display order and each row's position, and
                // position 0 is the only row without a top margin.
                List<Map<String, Object>> datas = new ArrayList<Map<String, Object>>();
                datas.add(buildPrize(R.drawable.icon_match_prize_one, R.string.match_prize_one, onePrize, oneName));
                datas.add(buildPrize(R.drawable.icon_match_prize_two, R.string.match_prize_two, twoPrize, twoName));
                datas.add(buildPrize(R.drawable.icon_match_prize_three, R.string.match_prize_three, threePrize,
                        threeName));
                datas.add(buildPrize(R.drawable.icon_match_prize_four, R.string.match_prize_four, fourPrize, fourName));
                // Clearing first makes a repeated reply replace the rows instead of stacking a
                // second set of four.
                mListView.removeAllViews();
                for (int i = 0; i < datas.size(); i++) {
                    initMatchPrizeView(mListView, i, datas.get(i));
                }
            } else {
                AppUtils.handleErrorResponse(getActivity(), response);
            }
            // Reached on success and failure alike, so the dialog never stays up after a reply is
            // handled.
            mProgressDialog.hide();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the arguments have no "id" entry, getLong returns 0 and that value is what gets
        // requested.
        mMatchId = getArguments().getLong("id");

        mProgressDialog = AppUtils.createLoadingDialog(getActivity());
    }

    @Override
    public View onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_prize, container, false);

        mListView = (LinearLayout) view.findViewById(R.id.list_view);

        // The request runs each time the view is built, so a rebuilt view fetches the prizes
        // again.
        getMatchPrize();

        return view;
    }

    @Override
    public void onDestroy() {
        // Dismissed here rather than hidden, which releases the dialog's window along with the
        // fragment.
        mProgressDialog.dismiss();

        super.onDestroy();
    }

    private void getMatchPrize() {
        Map<String, Object> datas = new HashMap<String, Object>();
        datas.put("matchId", mMatchId);
        mProgressDialog.show();
        GalnoDexApplication.getWithfundManager().getMatchPrize(datas, mOnGetMatchPrizeFinishedListener);
    }

    /**
     * Icon and title are resource ids boxed as Integer, while prize and name are plain strings;
     * initMatchPrizeView casts each value back by the same key.
     */
    private Map<String, Object> buildPrize(int prizeIcon, int prizeTitle, String prize, String name) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("icon", prizeIcon);
        data.put("title", prizeTitle);
        data.put("prize", prize);
        data.put("name", name);
        return data;
    }

    private void initMatchPrizeView(LinearLayout layout, int position, Map<String, Object> data) {
        // The parent is passed only so that the row gets LinearLayout parameters; attachToRoot is
        // false and the row is added at the end.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_match_prize_item, layout, false);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        // Example: position 0 gets a 0 top margin, while positions 1 to 3 each get 10dp converted
        // to pixels for the current screen density.
        params.topMargin = position == 0 ? 0 : AppUtils.dip2px(getActivity(), 10);
        ImageView imgPrize = (ImageView) view.findViewById(R.id.img_prize);
        TextView txtRank = (TextView) view.findViewById(R.id.txt_rank);
        TextView txtPrize = (TextView) view.findViewById(R.id.txt_prize);
        TextView txtName = (TextView) view.findViewById(R.id.txt_name);
        imgPrize.setImageResource((Integer) data.get("icon"));
        // The int overload of setText treats the value as a string resource id, so the stored
        // title must be an R.string id.
        txtRank.setText((Integer) data.get("title"));
        txtPrize.setText((String) data.get("prize"));
        txtName.setText((String) data.get("name"));
        layout.addView(view);
    }

}
