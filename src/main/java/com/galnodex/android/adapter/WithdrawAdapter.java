/*
 * Renders each Withdraw in the list as a row. Its icon, text colour and buy or sell label depend
 * on its entrust BS value, and its stock, order and status fields follow as text. A row is
 * inflated only when no recycled view is passed in, so each call rewrites every field it shows.
 */
package com.galnodex.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.api.Withdraw;
import com.galnodex.android.constant.EntrustBS;

import java.util.List;

public class WithdrawAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Read by index in getView, so positions must stay below its size, which getCount reports.
	 */
	private List<Withdraw> mWithdrawList;

	public WithdrawAdapter(Context context, List<Withdraw> withdrawList) {
		this.mContext = context;
		this.mWithdrawList = withdrawList;
	}

	@Override
	public int getCount() {
		return mWithdrawList.size();
	}

	@Override
	public Object getItem(int postion) {
		return postion;
	}

	@Override
	public long getItemId(int postion) {
		return postion;
	}

	@Override
	public View getView(int postion, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_withdraw_item, parent, false);
		}

		Withdraw withdraw = mWithdrawList.get(postion);

		ImageView imgEntrustBS = (ImageView) convertView.findViewById(R.id.img_entrust_bs);
		TextView txtStockName = (TextView) convertView.findViewById(R.id.txt_stock_name);
		TextView txtStockCode = (TextView) convertView.findViewById(R.id.txt_stock_code);
		TextView txtEntrustNo = (TextView) convertView.findViewById(R.id.txt_entrust_no);
		TextView txtEntrustPrice = (TextView) convertView.findViewById(R.id.txt_entrust_price);
		TextView txtEntrustAmount = (TextView) convertView.findViewById(R.id.txt_entrust_amount);
		TextView txtBusinessAmount = (TextView) convertView.findViewById(R.id.txt_business_amount);
		TextView txtEntrustBS = (TextView) convertView.findViewById(R.id.txt_entrust_bs);
		TextView txtEntrustStatus = (TextView) convertView.findViewById(R.id.txt_entrust_status);

		// TextUtils.equals compares by content and treats two nulls as equal. A value that matches
		// neither EntrustBS constant skips both branches and sets no icon, colour or label, so a
		// recycled view keeps whatever an earlier row set.
		if (TextUtils.equals(EntrustBS.BUY, withdraw.getEntrustBS())) {
			imgEntrustBS.setBackgroundResource(R.drawable.icon_buy);

			// One colour is fetched once and applied to all eight text views, so the whole row
			// shares the buy colour; the sell branch does the same with green.
			int color = mContext.getResources().getColor(R.color.red);
			txtStockName.setTextColor(color);
			txtStockCode.setTextColor(color);
			txtEntrustNo.setTextColor(color);
			txtEntrustPrice.setTextColor(color);
			txtEntrustAmount.setTextColor(color);
			txtBusinessAmount.setTextColor(color);
			txtEntrustBS.setTextColor(color);
			txtEntrustStatus.setTextColor(color);

			txtEntrustBS.setText(mContext.getString(R.string.buy));
		} else if (TextUtils.equals(EntrustBS.SELL, withdraw.getEntrustBS())) {
			imgEntrustBS.setBackgroundResource(R.drawable.icon_sell);

			int color = mContext.getResources().getColor(R.color.green);
			txtStockName.setTextColor(color);
			txtStockCode.setTextColor(color);
			txtEntrustNo.setTextColor(color);
			txtEntrustPrice.setTextColor(color);
			txtEntrustAmount.setTextColor(color);
			txtBusinessAmount.setTextColor(color);
			txtEntrustBS.setTextColor(color);
			txtEntrustStatus.setTextColor(color);

			txtEntrustBS.setText(mContext.getString(R.string.sell));
		}

		txtStockName.setText(withdraw.getStockName());
		txtStockCode.setText(withdraw.getStockCode());
		txtEntrustNo.setText(withdraw.getEntrustNo());
		// Double.toString uses the default Java form, so a price of 10 shows as "10.0" and 12.5 as
		// "12.5". The amounts below use Long.toString, with no grouping.
		txtEntrustPrice.setText(Double.toString(withdraw.getEntrustPrice()));
		txtEntrustAmount.setText(Long.toString(withdraw.getEntrustAmount()));
		txtBusinessAmount.setText(Long.toString(withdraw.getBusinessAmount()));
		txtEntrustStatus.setText(withdraw.getEntrustStatus());

		return convertView;
	}

}
