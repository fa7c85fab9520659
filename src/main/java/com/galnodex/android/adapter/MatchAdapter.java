/*
 * Binds a list of Match objects to list rows and makes each row's button the way to join or trade
 * in that match. getView inflates a row or reuses one, then fills the text fields and status icon
 * from the Match at that position. It then sets the button's label, background and clickability
 * from the match's canOperate and canApply flags. A tap on the button checks login first, then
 * real-name verification, and finally opens either the entrust screen or the apply dialog.
 */
package com.galnodex.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.activity.EntrustActivity;
import com.galnodex.android.activity.LoginActivity;
import com.galnodex.android.activity.VerifyNameActivity;
import com.galnodex.android.api.Match;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.constant.MatchStep;
import com.galnodex.android.constant.SrcType;
import com.galnodex.android.dialog.ApplyDialog;

import java.util.List;

public class MatchAdapter extends BaseAdapter {

    /**
     * Context used to inflate rows, read string resources, build intents and start activities from
     * the button handler.
     */
    private Context mContext;
    /**
     * Held by reference, not copied, so the row count and contents follow whatever the caller puts
     * in this list; changes appear after notifyDataSetChanged.
     */
    private List<Match> mMatchList;

    public MatchAdapter(Context context, List<Match> matchList) {
        mContext = context;
        mMatchList = matchList;
    }

    @Override
    public int getCount() {
        return mMatchList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the Match, so code that reads items through getItem
        // gets an Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so an id matches the same match only while the list
        // order stays the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row comes back with the previous item's values, so every view below is set
        // again on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_match_item, parent, false);
        }

        // Final so the click listener below captures the Match of this binding; when the row is
        // recycled, the next getView installs a new listener holding the new Match.
        final Match match = mMatchList.get(position);
        TextView txtName = (TextView) convertView.findViewById(R.id.txt_name);
        TextView txtRealNumber = (TextView) convertView.findViewById(R.id.txt_real_number);
        ImageView imgStatus = (ImageView) convertView.findViewById(R.id.img_status);

        TextView txtTime = (TextView) convertView.findViewById(R.id.txt_time);
        TextView txtFirstPrize = (TextView) convertView.findViewById(R.id.txt_first_prize);
        TextView txtSecondPrize = (TextView)convertView.findViewById(R.id.txt_second_prize);
        TextView txtThirdPrize = (TextView)convertView.findViewById(R.id.txt_third_prize);

        Button btnApply = (Button)convertView.findViewById(R.id.btn_apply);

        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The checks run in order: without login the user goes to the login screen,
                // otherwise without verification to the verify-name screen. Both pass
                // SrcType.SRC_MATCH under srcType and return, so only one screen opens per tap.
                if (!GalnoDexApplication.getConfigManager().isLogined()) {
                    //转到登陆界面
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.putExtra("srcType", SrcType.SRC_MATCH);
                    mContext.startActivity(intent);
                    return;
                }

                if (!GalnoDexApplication.getConfigManager().isAuthed()) {
                    Intent intent = new Intent(mContext, VerifyNameActivity.class);
                    intent.putExtra("srcType", SrcType.SRC_MATCH);
                    mContext.startActivity(intent);
                    return;
                }

                // The button is made unclickable further down when neither canOperate nor canApply
                // holds, so the dialog branch is reached by tap for matches whose isCanApply is
                // true.
                if (match.getCanOperate()) {
                    //如果是可以操作的状态，转到操作界面
                    Intent intent = new Intent(mContext, EntrustActivity.class);
                    intent.putExtra("id", match.getId());
                    mContext.startActivity(intent);
                } else {
                    //如果是等待报名的状态，则弹出报名界面
                    ApplyDialog applyDialog = new ApplyDialog(mContext, match.getName(), match.getId());
                    applyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    applyDialog.show();
                }
            }
        });

        txtName.setText(match.getName());
        // Integer.toString is needed because setText(int) would treat the number as a string
        // resource id.
        txtRealNumber.setText(Integer.toString(match.getRealNumber()));
        imgStatus.setImageResource(MatchStep.getResIconByValue(match.getCurrentStep()));
        // The date_between resource gets the apply start and the match end as its two format
        // arguments.
        txtTime.setText(mContext.getString(R.string.date_between,
                match.getGmtApplyStart(), match.getGmtMatchOver()));
        txtFirstPrize.setText(Integer.toString(match.getFirstPrize()));
        txtSecondPrize.setText(Integer.toString(match.getSecondPrize()));
        txtThirdPrize.setText(Integer.toString(match.getThirdPrize()));

        // This block runs after setOnClickListener on purpose, because setting a listener makes a
        // view clickable again; setClickable(false) must come later to disable the button.
        // Operable matches show the entrust label and applicable ones the apply label. Any other
        // match shows its server status text on a disabled background.
        if (match.getCanOperate()) {
            btnApply.setText(mContext.getString(R.string.stock_entrust));
            btnApply.setClickable(true);
            btnApply.setBackgroundResource(R.drawable.btn_orange_solid_bg);
        } else if (match.isCanApply()){
            btnApply.setText(mContext.getString(R.string.apply_now));
            btnApply.setClickable(true);
            btnApply.setBackgroundResource(R.drawable.btn_orange_solid_bg);
        } else {
            btnApply.setText(match.getStatusDesc());
            btnApply.setBackgroundResource(R.drawable.btn_orange_solid_bg_disabled);
            btnApply.setClickable(false);
        }

        return convertView;
    }
}
