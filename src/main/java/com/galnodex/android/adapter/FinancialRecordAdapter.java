/*
 * Shows one row per FinancialRecordItem: the mobile, the paid amount formatted as currency through
 * DataUtils, and the creation time description. Rows use the loan record item layout, are reused
 * when a recycled view is offered, and alternate background colors.
 */
package com.galnodex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.api.FinancialRecordItem;
import com.galnodex.android.util.DataUtils;

import java.util.List;

public class FinancialRecordAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Kept by reference, so the caller's list is read directly for the count and for each bind.
     */
    private List<FinancialRecordItem> mFinancialRecordItemList;

    public FinancialRecordAdapter(Context context, List<FinancialRecordItem> financialRecordItemList) {
        this.mContext = context;
        this.mFinancialRecordItemList = financialRecordItemList;
    }

    @Override
    public int getCount() {
        return mFinancialRecordItemList.size();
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_loan_record_item, parent, false);
        }
        TextView txtMobile = (TextView) convertView.findViewById(R.id.txt_mobile);
        TextView txtAmount = (TextView) convertView.findViewById(R.id.txt_amount);
        TextView txtTime = (TextView) convertView.findViewById(R.id.txt_time);

        FinancialRecordItem financialRecordItem = mFinancialRecordItemList.get(position);
        txtMobile.setText(financialRecordItem.getMobile());
        txtAmount.setText(DataUtils.convertCurrencyFormat(mContext, financialRecordItem.getPayAmount()));
        txtTime.setText(financialRecordItem.getGmtCreateDesc());
        // Even positions get white_gray and odd ones get white, for example 0 gray, 1 white, 2
        // gray. The color is reset on every bind because a recycled row still carries its previous
        // background.
        convertView.setBackgroundResource(position % 2 == 0 ? R.color.white_gray : R.color.white);

        return convertView;
    }
}
