/*
 * Binds each MyWithfundRecord in a list to a row showing its description, amount and creation
 * time, colouring the amount by its sign and striping rows by position.
 */
package com.galnodex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.api.MyWithfundRecord;
import com.galnodex.android.util.DataUtils;

import java.util.List;

public class MyWithfundRecordAdapter extends BaseAdapter {
	
	private Context mContext;
	private List<MyWithfundRecord> mMyWithfundRecordList;
	
	public MyWithfundRecordAdapter(Context context, List<MyWithfundRecord> myWithfundRecordList) {
		this.mContext = context;
		this.mMyWithfundRecordList = myWithfundRecordList;
	}

	@Override
	public int getCount() {
		return mMyWithfundRecordList.size();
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
		if(convertView==null){
			convertView = LayoutInflater.from(mContext)
					.inflate(R.layout.layout_my_withfund_record_item, parent,false);
		}
		TextView txtType = (TextView)convertView.findViewById(R.id.txt_type);
		TextView txtAmount = (TextView)convertView.findViewById(R.id.txt_amount);
		TextView txtTime = (TextView)convertView.findViewById(R.id.txt_time);
		
		MyWithfundRecord myWithfundRecord = mMyWithfundRecordList.get(position);
		txtType.setText(myWithfundRecord.getDescription());
		txtAmount.setText(DataUtils.convertCurrencyFormat(mContext, myWithfundRecord.getTransAmount()));
		// Negative amounts are green; zero and positive amounts are red. For example, -50 shows
		// green and 0 shows red.
		txtAmount.setTextColor(mContext.getResources()
				.getColor(myWithfundRecord.getTransAmount() < 0 ? R.color.green : R.color.red));
		txtTime.setText(myWithfundRecord.getGmtCreate());
		
		// Even positions (0, 2, 4…) get white_gray and odd ones get white. This is set on every
		// bind, so a recycled row takes the stripe of its new position.
		convertView.setBackgroundResource(position % 2 == 0 ? R.color.white_gray : R.color.white);
		return convertView;
	}
	
}
