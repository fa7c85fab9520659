/*
 * Binds AccountLog entries to the fund log layout, one row per entry. Each row shows the time, the
 * transaction description, a signed amount colored by transaction type, and the post balance. Both
 * amounts go through DataUtils currency formatting with this adapter's context, and rows alternate
 * gray and white.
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

public class FundAccountLogAdapter extends BaseAdapter {

    private Context mContext;
    private List<AccountLog> mAccountLogList;

    public FundAccountLogAdapter(Context context, List<AccountLog> accountLogList) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_fund_account_log_item, parent, false);
        }
        TextView txtTime = (TextView) convertView.findViewById(R.id.txt_time);
        TextView txtType = (TextView) convertView.findViewById(R.id.txt_type);
        TextView txtAmount = (TextView) convertView.findViewById(R.id.txt_amount);
        TextView txtPost = (TextView) convertView.findViewById(R.id.txt_post);

        AccountLog accountLog = mAccountLogList.get(position);
        txtTime.setText(accountLog.getGmtCreate());
        txtType.setText(accountLog.getTransDesc());
        String transAmount = DataUtils.convertCurrencyFormat(mContext, accountLog.getTransAmount());
        // The '+' is added only when the amount is above zero and the type is exactly "in". For
        // example, 200 "in" shows "+" before the formatted 200, while an "out" entry or a zero
        // amount is left as formatted.
        boolean hasSign = (accountLog.getTransAmount() > 0 && TextUtils.equals(accountLog.getTransType(), "in"));
        if (hasSign) {
            transAmount = String.format("+%s", transAmount);
        }
        txtAmount.setText(transAmount);
        // The color comes from TransType's mapping for the type string and is reapplied on each
        // bind, so recycled rows never keep a stale color.
        txtAmount.setTextColor(mContext.getResources().getColor(TransType.getResColorByValue(accountLog.getTransType())));
        // The post balance gets no sign or color handling; only the currency formatter is applied.
        txtPost.setText(DataUtils.convertCurrencyFormat(mContext, accountLog.getPostBalance()));
        // Stripes by single position: even positions are white_gray and odd ones are white.
        convertView.setBackgroundResource(position % 2 == 0 ? R.color.white_gray : R.color.white);

        return convertView;
    }
}
