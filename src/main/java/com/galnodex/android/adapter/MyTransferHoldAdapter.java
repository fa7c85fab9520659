/*
 * Lists financial positions the user holds that can be transferred, one MyTransferHold per row,
 * showing amount, yearly interest, start and end dates, days held and next payment date. Each
 * row's button opens MyTransferPositionActivity for that holding and passes its position id and
 * financial id. The listener keeps only the row index and reads the list when tapped.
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
import com.galnodex.android.activity.MyTransferPositionActivity;
import com.galnodex.android.api.MyTransferHold;
import com.galnodex.android.util.DataUtils;

import java.util.List;

public class MyTransferHoldAdapter extends BaseAdapter{

    private Context mContext;
    /**
     * Held by reference and read by both getView and the click listener, so the caller's changes
     * reach taps as well as rows.
     */
    private List<MyTransferHold> mMyTransferHoldList;

    public MyTransferHoldAdapter(Context context, List<MyTransferHold> myTransferHoldList) {
        mContext = context;
        mMyTransferHoldList = myTransferHoldList;
    }

    @Override
    public int getCount() {
        return mMyTransferHoldList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the MyTransferHold stored there.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_my_transfer_hold_item, parent, false);
        }

        TextView txtName = (TextView) convertView.findViewById(R.id.txt_name);
        TextView txtCurrentAmount = (TextView) convertView.findViewById(R.id.txt_current_amount);
        TextView txtYearInterest = (TextView) convertView.findViewById(R.id.txt_year_interest);
        TextView txtCreateTime = (TextView) convertView.findViewById(R.id.txt_create_time);
        TextView txtEndTime = (TextView) convertView.findViewById(R.id.txt_end_time);
        TextView txtPositionDays = (TextView) convertView.findViewById(R.id.txt_position_days);
        TextView txtNextDay = (TextView) convertView.findViewById(R.id.txt_next_pay);
        Button btnTransfer = (Button) convertView.findViewById(R.id.btn_transfer);

        MyTransferHold myTransferHold = mMyTransferHoldList.get(position);
        txtName.setText(myTransferHold.getFinancialName());
        // The amount comes from getCurrentAmountValue and is formatted with the context-taking
        // DataUtils overload.
        txtCurrentAmount.setText(DataUtils.convertCurrencyFormat(mContext,
                myTransferHold.getCurrentAmountValue()));
        txtYearInterest.setText(mContext.getString(R.string.percent_number, myTransferHold.getYearInterest()));
        txtCreateTime.setText(myTransferHold.getGmtCreate());
        txtEndTime.setText(myTransferHold.getGmtEnd());
        // Days held are passed to the day_number string resource rather than set as a bare number.
        txtPositionDays.setText(mContext.getString(R.string.day_number, myTransferHold.getPositionDays()));
        txtNextDay.setText(myTransferHold.getGmtNextPay());
        // A fresh listener on each bind keeps a reused row's button tied to the position shown
        // now.
        btnTransfer.setOnClickListener(new BtnTransferOnClickListener(position));

        return convertView;
    }

    /**
     * Carries only the row index; both ids are read from the list at tap time, so they come from
     * whatever item then occupies that index.
     */
    private class BtnTransferOnClickListener implements View.OnClickListener {
        private int mPosition;

        private BtnTransferOnClickListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(mContext, MyTransferPositionActivity.class);
            // The target screen receives two extras, positionId and financialId, both read from
            // the same list index.
            intent.putExtra("positionId", mMyTransferHoldList.get(mPosition).getPositionId());
            intent.putExtra("financialId", mMyTransferHoldList.get(mPosition).getFinancialId());
            mContext.startActivity(intent);
        }
    }
}
