/*
 * Shows the matches the user has joined, one MyMatch per row, with a status icon, a net asset
 * figure colored by sign, dates, days left and cash, stock and total assets. Each row has two
 * buttons: one opens trading for the match and one opens its details, and both pass the match id
 * under id. The trading button is enabled only when the match reports that it can be operated,
 * while the details button stays active.
 */
package com.galnodex.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.activity.EntrustActivity;
import com.galnodex.android.activity.MatchDetailActivity;
import com.galnodex.android.api.MyMatch;
import com.galnodex.android.constant.MatchStep;
import com.galnodex.android.util.DataUtils;

import java.util.List;

public class MyMatchAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference; each getView reads the item at its position, and getCount follows the
     * list's current size.
     */
    private List<MyMatch> mMyMatchList;

    public MyMatchAdapter(Context context, List<MyMatch> myMatchList) {
        mContext = context;
        mMyMatchList = myMatchList;
    }

    @Override
    public int getCount() {
        return mMyMatchList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_my_match_item, parent, false);
        }

        // Final so both click listeners capture this row's match; a recycled row gets new
        // listeners on its next bind.
        final MyMatch myMatch = mMyMatchList.get(position);

        TextView txtName = (TextView) convertView.findViewById(R.id.txt_name);
        ImageView imgStatus = (ImageView) convertView.findViewById(R.id.img_status);
        TextView txtNetAsset = (TextView) convertView.findViewById(R.id.txt_net_asset);
        TextView txtTime = (TextView) convertView.findViewById(R.id.txt_time);
        TextView txtLeftDays = (TextView) convertView.findViewById(R.id.txt_left_days);
        TextView txtCashAmount = (TextView) convertView.findViewById(R.id.txt_cash_amount);
        TextView txtStockAsset = (TextView) convertView.findViewById(R.id.txt_stock_asset);
        TextView txtTotalAsset = (TextView) convertView.findViewById(R.id.txt_total_asset);

        txtName.setText(myMatch.getName());
        // The icon comes from getStatus here, passed through the same MatchStep lookup that the
        // match list feeds with getCurrentStep.
        imgStatus.setImageResource(MatchStep.getResIconByValue(myMatch.getStatus()));
        // The sign picks the color: above zero is red, below zero green, and zero gray. For
        // example, 1500 shows red and -200 green. The color is set on every bind because a
        // recycled row keeps its old color.
        long netAsset = myMatch.getNetAsset();
        if (netAsset > 0) {
            txtNetAsset.setTextColor(mContext.getResources().getColor(R.color.red));
        } else if (netAsset < 0) {
            txtNetAsset.setTextColor(mContext.getResources().getColor(R.color.green));
        } else {
            txtNetAsset.setTextColor(mContext.getResources().getColor(R.color.gray));
        }

        // Net asset and the three amounts below use the one-argument DataUtils formatter, without
        // the context that the financial lists pass.
        txtNetAsset.setText(DataUtils.convertCurrencyFormat(netAsset));
        txtTime.setText(mContext.getString(R.string.date_between,
                myMatch.getGmtEffect(), myMatch.getGmtOverdue()));

        // The string resource is filled with the days left and then parsed as HTML, so markup
        // inside it becomes styled text.
        txtLeftDays.setText(Html.fromHtml(mContext.getString(R.string.match_left_days, myMatch.getLeftDays())));

        txtCashAmount.setText(DataUtils.convertCurrencyFormat(myMatch.getCashAmount()));

        txtStockAsset.setText(DataUtils.convertCurrencyFormat(myMatch.getStockAsset()));

        txtTotalAsset.setText(DataUtils.convertCurrencyFormat(myMatch.getTotalAsset()));

        Button btnEntrust = (Button) convertView.findViewById(R.id.btn_entrust);
        Button btnMatchDetail = (Button) convertView.findViewById(R.id.btn_match_detail);

        btnEntrust.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, EntrustActivity.class);
                intent.putExtra("id", myMatch.getId());
                mContext.startActivity(intent);
            }
        });

        btnMatchDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, MatchDetailActivity.class);
                intent.putExtra("id", myMatch.getId());
                mContext.startActivity(intent);
            }
        });

        // Comes after the listeners are set, because setOnClickListener makes a view clickable;
        // setting clickable to false afterwards is what actually blocks taps. Both branches also
        // swap the background so the look matches the state.
        if (!myMatch.getCanOperate()) {
            btnEntrust.setClickable(false);
            btnEntrust.setBackgroundResource(R.drawable.btn_orange_solid_bg_disabled);
        } else {
            btnEntrust.setClickable(true);
            btnEntrust.setBackgroundResource(R.drawable.btn_orange_solid_bg);
        }

        return convertView;
    }
}
