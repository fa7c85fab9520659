/*
 * Lists financial products the user has already left, one MyFinancialPassaway per row, with the
 * same fields as held products and a button that opens the contract in a web screen. Unlike the
 * held list, the contract address is not read from the item: the click listener builds it from a
 * fixed server address plus the item's financial id. The listener stores the row position and
 * reads the list only when tapped.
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
import com.galnodex.android.api.MyFinancialPassaway;
import com.galnodex.android.util.DataUtils;

import java.util.List;

public class MyFinancialPassawayAdapter extends BaseAdapter{

    private Context mContext;
    /**
     * Held by reference and read both while binding rows and at click time.
     */
    private List<MyFinancialPassaway> mMyFinancialPassawayList;

    public MyFinancialPassawayAdapter(Context context, List<MyFinancialPassaway> myFinancialPassawayList) {
        mContext = context;
        mMyFinancialPassawayList = myFinancialPassawayList;
    }

    @Override
    public int getCount() {
        return mMyFinancialPassawayList.size();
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
        // Recycled rows keep their previous values, so every field and the listener are set again
        // below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_my_financial_passaway_item, parent, false);
        }

        TextView txtName = (TextView) convertView.findViewById(R.id.txt_name);
        TextView txtCurrentAmount = (TextView) convertView.findViewById(R.id.txt_current_amount);
        TextView txtYearInterest = (TextView) convertView.findViewById(R.id.txt_year_interest);
        TextView txtCreateTime = (TextView) convertView.findViewById(R.id.txt_create_time);
        TextView txtEndTime = (TextView) convertView.findViewById(R.id.txt_end_time);
        TextView txtPositionDays = (TextView) convertView.findViewById(R.id.txt_position_days);
        TextView txtNextDay = (TextView) convertView.findViewById(R.id.txt_next_pay);
        Button btnProtocol = (Button) convertView.findViewById(R.id.btn_protocol);

        MyFinancialPassaway myFinancialPassaway = mMyFinancialPassawayList.get(position);
        txtName.setText(myFinancialPassaway.getFinancialName());
        txtCurrentAmount.setText(DataUtils.convertCurrencyFormat(mContext, myFinancialPassaway.getCurrPositionAmount()));
        txtYearInterest.setText(mContext.getString(R.string.percent_number, myFinancialPassaway.getYearInterest()));
        txtCreateTime.setText(myFinancialPassaway.getGmtCreate());
        txtEndTime.setText(myFinancialPassaway.getGmtEnd());
        // Days held go through the day_number string resource instead of being shown as a bare
        // number.
        txtPositionDays.setText(mContext.getString(R.string.day_number, myFinancialPassaway.getPositionDays()));
        txtNextDay.setText(myFinancialPassaway.getGmtInterestNext());

        // Replaced on each bind so a reused row's button refers to the position being shown now.
        btnProtocol.setOnClickListener(new BtnProtocolOnClickListener(position));

        return convertView;
    }

    private class BtnProtocolOnClickListener implements View.OnClickListener {
        /**
         * Only the index is stored; the item is looked up again inside onClick.
         */
        private int mPosition;

        private BtnProtocolOnClickListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View view) {
            // The id is read when the button is tapped, from whatever item is then at the stored
            // position, so the list must not have shrunk below it.
            long financialId = mMyFinancialPassawayList.get(mPosition).getFinancialId();
            // The query is built with %d, so the id appears as a plain decimal: an id of 42 gives
            // the contract address followed by ?id=42.
            Intent intent = new Intent(mContext, WebActivity.class);

//          点击查看合同链接，协议来自服务器
            intent.putExtra("url", String.format("%s?id=%d", "https://app.stockgame.example/financial/fin_contract.json", financialId));
            intent.putExtra("title", mContext.getString(R.string.loan_financial_protocol));
            mContext.startActivity(intent);
        }
    }
}
