/*
 * Binds a list of the user's transfer listings to rows. Each row shows the product name, totals,
 * transferred quantities, annual interest, remaining period and next payment date, plus a cancel
 * button. The adapter does not cancel anything itself. It passes the tapped row's transfer id to
 * an OnTransferCancelListener, which the host registers through setOnTransferCancelListener. Rows
 * are inflated only when none is recycled, and every field is rewritten on each bind.
 */
package com.galnodex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.api.MyTransferTrans;
import com.galnodex.android.util.DataUtils;

import java.util.List;

public class MyTransferTransAdapter extends BaseAdapter {

    private Context mContext;
    private List<MyTransferTrans> mMyTransferTransList;
    /**
     * Null until setOnTransferCancelListener is called; cancel taps made before then are ignored.
     */
    private OnTransferCancelListener mOnTransferCancelListener;

    /**
     * Implemented by the host to carry out the cancel; it receives the transfer id of the tapped
     * row.
     */
    public interface OnTransferCancelListener {
        void onTransferCancel(long transferId);
    }

    public MyTransferTransAdapter(Context context, List<MyTransferTrans> list) {
        mContext = context;
        mMyTransferTransList = list;
    }

    @Override
    public int getCount() {
        return mMyTransferTransList.size();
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
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_my_transfer_trans_item, viewGroup, false);
        }
        TextView txtName = (TextView) view.findViewById(R.id.txt_name);
        TextView txtTotalValue = (TextView) view.findViewById(R.id.txt_total_value);
        TextView txtTransferValue = (TextView) view.findViewById(R.id.txt_transfer_value);
        TextView txtTotalAmount = (TextView) view.findViewById(R.id.txt_total_amount);
        TextView txtTransferAmount = (TextView) view.findViewById(R.id.txt_transfer_amount);
        TextView txtTransferTime = (TextView) view.findViewById(R.id.txt_transfer_time);
        TextView txtYearInterest = (TextView) view.findViewById(R.id.txt_year_interest);
        TextView txtRemainingPeriod = (TextView) view.findViewById(R.id.txt_remaining_period);
        TextView txtNextDay = (TextView) view.findViewById(R.id.txt_next_pay);
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);

        MyTransferTrans myTransferTrans = mMyTransferTransList.get(position);
        // Captured as a final local at bind time, so the cancel callback reports the id of the
        // record shown when the row was bound, not a lookup by position at tap time.
        final long transferId = myTransferTrans.getTransferId();
        txtName.setText(myTransferTrans.getFinancialName());
        // The total amount is multiplied by 100 before currency formatting, so an amount of 5 is
        // passed on as 500; the unscaled amount is shown again below as a count.
        txtTotalValue.setText(DataUtils.convertCurrencyFormat(mContext, myTransferTrans.getTotalAmount() * 100L));
        txtTransferValue.setText(DataUtils.convertCurrencyFormat(mContext, myTransferTrans.getTotalValue()));
        // Both counts go through convertNumberFormat first and are then placed into the
        // copy_number string.
        txtTotalAmount.setText(mContext.getString(R.string.copy_number, DataUtils.convertNumberFormat(myTransferTrans.getTotalAmount())));
        txtTransferAmount.setText(mContext.getString(R.string.copy_number, DataUtils.convertNumberFormat(myTransferTrans.getTransAmount())));
        txtTransferTime.setText(myTransferTrans.getGmtCreate());
        // The interest value is passed as is into the percent_number string, without any scaling.
        txtYearInterest.setText(mContext.getString(R.string.percent_number, myTransferTrans.getYearInterest()));
        txtRemainingPeriod.setText(myTransferTrans.getLoanPeriodDesc());
        txtNextDay.setText(myTransferTrans.getGmtNextPay());
        // A fresh anonymous listener is set on every bind, replacing the one a recycled button
        // held.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is read at tap time, so a listener registered after rows were bound
                // still receives their taps.
                if (mOnTransferCancelListener != null) {
                    mOnTransferCancelListener.onTransferCancel(transferId);
                }
            }
        });
        return view;
    }

    /**
     * Can be called at any time; passing null turns cancel taps back into no-ops.
     */
    public void setOnTransferCancelListener(OnTransferCancelListener listener) {
        mOnTransferCancelListener = listener;
    }
}
