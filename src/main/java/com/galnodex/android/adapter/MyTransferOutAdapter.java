/*
 * Binds outgoing transfer records to list rows, mirroring the incoming layout with the roles
 * swapped. The record's counterparty fills the receiving-member field and the current user fills
 * the transferring-member field. getView reuses a recycled row when one is offered and overwrites
 * every field on each bind, so no value from a previous entry survives. The protocol button in
 * each row is bound to a position-holding listener, which opens the transfer contract page for
 * that entry's order id.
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
import com.galnodex.android.api.MyTransferOut;
import com.galnodex.android.util.DataUtils;

import java.util.List;

public class MyTransferOutAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The caller's list itself, not a copy, so later edits to it are what the adapter counts and
     * binds.
     */
    private List<MyTransferOut> mMyTransferOutList;

    public MyTransferOutAdapter(Context context, List<MyTransferOut> list) {
        mContext = context;
        mMyTransferOutList = list;
    }

    @Override
    public int getCount() {
        return mMyTransferOutList.size();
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_my_transfer_out_item, viewGroup, false);
        }
        TextView txtMemberIn = (TextView) view.findViewById(R.id.txt_member_in);
        TextView txtFinancialValue = (TextView) view.findViewById(R.id.txt_financial_value);
        TextView txtUnitPrice = (TextView) view.findViewById(R.id.txt_unit_price);
        TextView txtTransferValue = (TextView) view.findViewById(R.id.txt_transfer_value);
        TextView txtMemberOut = (TextView) view.findViewById(R.id.txt_member_out);
        TextView txtTransferTime = (TextView) view.findViewById(R.id.txt_transfer_time);
        Button btnProtocol = (Button) view.findViewById(R.id.btn_protocol);

        // Only the counterparty name, quantity, transfer price and time vary per row; the unit
        // price and the self label are constant.
        MyTransferOut myTransferOut = mMyTransferOutList.get(position);
        String financialValue = DataUtils.convertNumberFormat(myTransferOut.getFinancialValue());
        txtMemberIn.setText(myTransferOut.getMemberIn());
        txtFinancialValue.setText(mContext.getString(R.string.copy_number, financialValue));
        // A fixed 100 is passed for every row, formatted the same way as the transfer price next
        // to it.
        txtUnitPrice.setText(DataUtils.convertCurrencyFormat(mContext, 100L));
        txtTransferValue.setText(DataUtils.convertCurrencyFormat(mContext, myTransferOut.getTransPrice()));
        txtMemberOut.setText(R.string.member_self);
        txtTransferTime.setText(myTransferOut.getGmtCreate());
        // The listener is replaced on each bind so a recycled button never fires for the position
        // it showed before.
        btnProtocol.setOnClickListener(new BtnProtocolOnClickListener(position));
        return view;
    }

    private class BtnProtocolOnClickListener implements View.OnClickListener {

        private int mPosition;

        private BtnProtocolOnClickListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View view) {
            // The position is resolved when the button is tapped, not when the row was bound.
            long transferOrderId = mMyTransferOutList.get(mPosition).getTransferOrderId();
            Intent intent = new Intent(mContext, WebActivity.class);
            // For example, order 7 produces the contract address with ?id=7 appended; the title
            // comes from the loan transfer protocol string.
            intent.putExtra("url", String.format("%s?id=%d", "https://app.sample-lender.example/transfer/trans_contract.json", transferOrderId));
            intent.putExtra("title", mContext.getString(R.string.loan_transfer_protocol));
            mContext.startActivity(intent);
        }
    }
}
