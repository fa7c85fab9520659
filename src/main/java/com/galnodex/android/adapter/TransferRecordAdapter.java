/*
 * Feeds a list view with one row per TransferRecordItem, showing its mobile, its formatted pay
 * amount and its creation-time text, on rows whose backgrounds alternate between two colours. The
 * list given to the constructor is read on every getCount and getView call, so it must stay
 * non-null and match the rows shown.
 */
package com.galnodex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.api.TransferRecordItem;
import com.galnodex.android.util.DataUtils;

import java.util.List;

public class TransferRecordAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Holds the caller's list itself, not a copy, so later getCount and getView calls read any
	 * edits made to it.
	 */
	private List<TransferRecordItem> mTransferRecordItemList;
	
	public TransferRecordAdapter(Context context,List<TransferRecordItem> transferRecordItemList) {
		this.mContext = context;
		this.mTransferRecordItemList = transferRecordItemList;
	}

	@Override
	public int getCount() {
		return mTransferRecordItemList.size();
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
		// Inflates a new row only when no recycled view is passed in; otherwise the old row's
		// widgets are looked up again and overwritten.
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_loan_record_item, parent, false);
		}
		
		TextView txtMobile = (TextView) convertView.findViewById(R.id.txt_mobile);
		TextView txtAmount = (TextView) convertView.findViewById(R.id.txt_amount);
		TextView txtTime = (TextView) convertView.findViewById(R.id.txt_time);
		
		TransferRecordItem transferRecordItem = mTransferRecordItemList.get(position);
		
		String payAmount = DataUtils.convertNumberFormat(transferRecordItem.getPayAmount());
		
		txtMobile.setText(transferRecordItem.getMobile());
		txtAmount.setText(mContext.getString(R.string.copy_number,payAmount));
		txtTime.setText(transferRecordItem.getGmtCreateDesc());
		
		// Set on every call because a recycled convertView keeps the previous row's background.
		// Position 0 gets white_gray, 1 gets white, 2 gets white_gray, and so on.
		convertView.setBackgroundResource(position % 2 == 0 ? R.color.white_gray:R.color.white);
		
		return convertView;
	}

}
