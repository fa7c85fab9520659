/*
 * Binds each ChargeRecord to a list row. The row's three TextViews are looked up once and kept in
 * a ViewHolder stored as the row's tag, so later binds reuse them. Each bind sets the time, the
 * formatted amount, the status text and the row background.
 */
package com.galnodex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.api.ChargeRecord;
import com.galnodex.android.util.DataUtils;

import java.util.List;

/**
 * Lists top-up records in the columns of layout_charge_record_header: time, amount, status.
 * The list is kept by reference, so changes to it show after a notify call.
 */
public class ChargeRecordAdapter extends BaseAdapter {

    private Context mContext;
    private List<ChargeRecord> mChargeRecordList;

    public ChargeRecordAdapter(Context context, List<ChargeRecord> chargeRecordList) {
        this.mContext = context;
        this.mChargeRecordList = chargeRecordList;
    }

    @Override
    public int getCount() {
        // The row count follows the list's current size, so the list must not be null.
        return mChargeRecordList.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns the position itself, boxed, not the ChargeRecord.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_charge_record_item, parent, false);
            holder = new ViewHolder();
            holder.txtTime = (TextView) convertView.findViewById(R.id.txt_time);
            holder.txtAmount = (TextView) convertView.findViewById(R.id.txt_amount);
            holder.txtStatus = (TextView) convertView.findViewById(R.id.txt_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ChargeRecord chargeRecord = mChargeRecordList.get(position);
        holder.txtTime.setText(chargeRecord.getGmtCreate());
        // The amount is formatted by DataUtils from the record's raw value.
        holder.txtAmount.setText(DataUtils.convertCurrencyFormat(mContext, chargeRecord.getInMoney()));
        holder.txtStatus.setText(chargeRecord.getStatusDesc());
        // Rows alternate white_gray and white, set on every bind because recycled rows keep the
        // previous background.
        convertView.setBackgroundResource(position % 2 == 0 ? R.color.white_gray : R.color.white);

        return convertView;
    }

    class ViewHolder {
        TextView txtTime;
        TextView txtAmount;
        TextView txtStatus;
    }
}
