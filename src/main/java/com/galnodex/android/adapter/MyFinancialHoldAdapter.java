/*
 * Lists financial products the user holds, one MyFinancialHold per row, and lets each row open its
 * loan contract in a web screen. getView fills in the amount, yearly interest, start and end
 * dates, days held and next interest date. It then attaches a listener that remembers only the row
 * position. On a tap, the listener reads the hold at that position from the shared list and starts
 * WebActivity with its contract URL and a fixed title.
 */
package com.galnodex.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.activity.WebActivity;
import com.galnodex.android.api.MyFinancialHold;
import com.galnodex.android.util.DataUtils;

import java.util.List;

public class MyFinancialHoldAdapter extends BaseAdapter{

    private Context mContext;
    /**
     * Shared by getView and the listener; the listener looks items up here at tap time, so the
     * list must still hold an item at that index when the button is pressed.
     */
    private List<MyFinancialHold> mMyFinancialHoldList;

    public MyFinancialHoldAdapter(Context context, List<MyFinancialHold> myFinancialHoldList) {
        mContext = context;
        mMyFinancialHoldList = myFinancialHoldList;
    }

    @Override
    public int getCount() {
        return mMyFinancialHoldList.size();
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_my_financial_hold_item, parent, false);
        }

        TextView txtName = (TextView) convertView.findViewById(R.id.txt_name);
        TextView txtCurrentAmount = (TextView) convertView.findViewById(R.id.txt_current_amount);
        TextView txtYearInterest = (TextView) convertView.findViewById(R.id.txt_year_interest);
        TextView txtCreateTime = (TextView) convertView.findViewById(R.id.txt_create_time);
        TextView txtEndTime = (TextView) convertView.findViewById(R.id.txt_end_time);
        TextView txtPositionDays = (TextView) convertView.findViewById(R.id.txt_position_days);
        TextView txtNextDay = (TextView) convertView.findViewById(R.id.txt_next_pay);
        Button btnProtocol = (Button) convertView.findViewById(R.id.btn_protocol);

        MyFinancialHold myFinancialHold = mMyFinancialHoldList.get(position);
        txtName.setText(myFinancialHold.getFinancialName());
        txtCurrentAmount.setText(DataUtils.convertCurrencyFormat(mContext, myFinancialHold.getCurrPositionAmount()));
        txtYearInterest.setText(mContext.getString(R.string.percent_number, myFinancialHold.getYearInterest()));
        txtCreateTime.setText(myFinancialHold.getGmtCreate());
        txtEndTime.setText(myFinancialHold.getGmtEnd());
        // Days held are passed into the day_number string resource rather than set directly as a
        // number.
        txtPositionDays.setText(mContext.getString(R.string.day_number, myFinancialHold.getPositionDays()));
        txtNextDay.setText(myFinancialHold.getGmtInterestNext());

        // A new listener is made on every bind, so a recycled row's button points at the position
        // it now shows, not the one it was first built for.
        btnProtocol.setOnClickListener(new BtnProtocolOnClickListener(position));

        return convertView;
    }

    /**
     * Carries only the index; the URL is fetched from the list when clicked, so if the list
     * changes between bind and tap, the URL belongs to whatever item then sits at that index.
     */
    private class BtnProtocolOnClickListener implements View.OnClickListener {
        private int mPosition;

        private BtnProtocolOnClickListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(mContext, WebActivity.class);
            intent.putExtra("url", mMyFinancialHoldList.get(mPosition).getLoanContractUrl());
            // WebActivity receives the address under url and its heading under title, the title
            // coming from a string resource.
            intent.putExtra("title", mContext.getString(R.string.loan_financial_protocol));
            mContext.startActivity(intent);
        }
    }
}
