/*
 * Shows the user's financial product applications as list rows, one MyFinancialApply per row.
 * getView reuses or inflates a row and writes into it the name, current position amount, yearly
 * interest, loan period text and creation time. The rows have no click handling.
 */
package com.galnodex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.api.MyFinancialApply;
import com.galnodex.android.util.DataUtils;

import java.util.List;

public class MyFinancialApplyAdapter extends BaseAdapter{

    private Context mContext;
    /**
     * Held by reference and read on each getCount and getView, so edits by the caller show after
     * notifyDataSetChanged.
     */
    private List<MyFinancialApply> mMyFinancialApplyList;

    public MyFinancialApplyAdapter(Context context, List<MyFinancialApply> myFinancialApplyList) {
        mContext = context;
        mMyFinancialApplyList = myFinancialApplyList;
    }

    @Override
    public int getCount() {
        return mMyFinancialApplyList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the MyFinancialApply stored there.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reused rows keep their old text, so all five fields are written on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_my_financial_apply_item, parent, false);
        }

        TextView txtName = (TextView) convertView.findViewById(R.id.txt_name);
        TextView txtCurrentAmount = (TextView) convertView.findViewById(R.id.txt_current_amount);
        TextView txtYearInterest = (TextView) convertView.findViewById(R.id.txt_year_interest);
        TextView txtLoanPeriod = (TextView) convertView.findViewById(R.id.txt_loan_period);
        TextView txtCreateTime = (TextView) convertView.findViewById(R.id.txt_create_time);

        MyFinancialApply myFinancialApply = mMyFinancialApplyList.get(position);
        txtName.setText(myFinancialApply.getFinancialName());
        // The amount goes through the context-taking DataUtils formatter, and the interest is
        // passed as the argument of the percent_number string resource rather than set as a raw
        // number.
        txtCurrentAmount.setText(DataUtils.convertCurrencyFormat(mContext, myFinancialApply.getCurrPositionAmount()));
        txtYearInterest.setText(mContext.getString(R.string.percent_number, myFinancialApply.getYearInterest()));
        txtLoanPeriod.setText(myFinancialApply.getLoanPeriodDesc());
        txtCreateTime.setText(myFinancialApply.getGmtCreate());

        return convertView;
    }
}
