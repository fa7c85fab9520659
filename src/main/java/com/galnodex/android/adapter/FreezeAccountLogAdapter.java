/*
 * Binds AccountLog entries to the freeze log layout, one row per entry, showing the time, the
 * transaction description and an amount. The amount is signed and is colored by transaction type
 * through TransType. Rows alternate gray and white backgrounds.
 */
package com.galnodex.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.api.AccountLog;
import com.galnodex.android.constant.TransType;
import com.galnodex.android.util.DataUtils;

import java.util.List;

public class FreezeAccountLogAdapter extends BaseAdapter {

    private Context mContext;
    private List<AccountLog> mAccountLogList;

    public FreezeAccountLogAdapter(Context context, List<AccountLog> accountLogList) {
        this.mContext = context;
        this.mAccountLogList = accountLogList;
    }

    @Override
    public int getCount() {
        return mAccountLogList.size();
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_freeze_account_log_item, parent, false);
        }
        TextView txtTime = (TextView) convertView.findViewById(R.id.txt_time);
        TextView txtType = (TextView) convertView.findViewById(R.id.txt_type);
        TextView txtAmount = (TextView) convertView.findViewById(R.id.txt_amount);

        AccountLog accountLog = mAccountLogList.get(position);
        txtTime.setText(accountLog.getGmtCreate());
        txtType.setText(accountLog.getTransDesc());
        String transAmount = DataUtils.convertCurrencyFormat(mContext, accountLog.getTransAmount());
        // A '+' is prefixed only to a positive amount whose type is "in". For example, 500 with
        // type "in" becomes "+" followed by the formatted value. Any other type, or a zero or
        // negative amount, shows the formatter's output unchanged.
        boolean hasSign = (accountLog.getTransAmount() > 0 && TextUtils.equals(accountLog.getTransType(), "in"));
        if (hasSign) {
            transAmount = String.format("+%s", transAmount);
        }
        txtAmount.setText(transAmount);
        // TransType maps the type string to a color resource, which is resolved here. The color is
        // set on every bind, so a recycled row takes the current entry's color.
        txtAmount.setTextColor(mContext.getResources().getColor(TransType.getResColorByValue(accountLog.getTransType())));
        // Even positions get white_gray and odd positions get white; this is reassigned each bind
        // for recycled rows.
        convertView.setBackgroundResource(position % 2 == 0 ? R.color.white_gray : R.color.white);

        return convertView;
    }
}
