/*
 * Shows one row per LimitStock with its code and name, inflated from the limit stock item layout
 * and reused when a recycled row is offered.
 */
package com.galnodex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.api.LimitStock;

import java.util.List;

public class LimitStockAdapter extends BaseAdapter {

    private Context mContext;
    private List<LimitStock> mLimitStockList;

    public LimitStockAdapter(Context context, List<LimitStock> limitStockList) {
        this.mContext = context;
        this.mLimitStockList = limitStockList;
    }

    @Override
    public int getCount() {
        return mLimitStockList.size();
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_limit_stock_item, parent, false);
        }

        TextView txtCode = (TextView) convertView.findViewById(R.id.txt_code);
        TextView txtName = (TextView) convertView.findViewById(R.id.txt_name);
        LimitStock limitStock = mLimitStockList.get(position);
        txtCode.setText(limitStock.getCode());
        txtName.setText(limitStock.getName());
        // The background changes every two positions rather than every one. position/2 maps 0 and
        // 1 to 0 (white_gray), 2 and 3 to 1 (white), and 4 and 5 to 2 (white_gray again), so rows
        // are striped in pairs.
        convertView.setBackgroundResource((position / 2) % 2 == 0 ? R.color.white_gray : R.color.white);

        return convertView;
    }
}
