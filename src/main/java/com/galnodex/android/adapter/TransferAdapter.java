/*
 * Binds each Transfer in a list to a row with its icon, name, annual rate, days left and remaining
 * amount, plus a button that starts the transfer flow. A tap goes to login if the user is not
 * logged in, to name verification if logged in but not authed, and otherwise to the confirm
 * screen. Each screen receives the transfer id under "id", and the first two also get
 * SrcType.SRC_TRANSFER as "srcType". A transfer with nothing remaining shows a disabled-looking,
 * unclickable button instead.
 */
package com.galnodex.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.activity.LoginActivity;
import com.galnodex.android.activity.TransferConfirmActivity;
import com.galnodex.android.activity.VerifyNameActivity;
import com.galnodex.android.api.Transfer;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.constant.SrcType;
import com.galnodex.android.util.AppUtils;
import com.galnodex.android.util.DataUtils;

import java.util.List;

public class TransferAdapter extends BaseAdapter {
	
	private Context mContext;
	private List<Transfer> mTransferList;
	
	public TransferAdapter(Context context, List<Transfer> transferList) {
		this.mContext = context;
		this.mTransferList = transferList;
	}

	@Override
	public int getCount() {
		return mTransferList.size();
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
			convertView=LayoutInflater.from(mContext).inflate(R.layout.layout_transfer_item, parent,false);
		}
		final Transfer transfer = mTransferList.get(position);
		TextView txtName = (TextView)convertView.findViewById(R.id.txt_name);
		TextView txtYearInterest = (TextView)convertView.findViewById(R.id.txt_year_interest);
		TextView txtLeftDays = (TextView)convertView.findViewById(R.id.txt_left_days);
		TextView txtRemaining = (TextView)convertView.findViewById(R.id.txt_remaining);
		Button btnTransfer = (Button)convertView.findViewById(R.id.btn_transfer);
		ImageView iconTransfer = (ImageView)convertView.findViewById(R.id.icon_transfer);
		
		// Login and auth state are read at tap time, not at bind time, so a user who logs in after
		// the row was drawn goes straight on to the next step.
		btnTransfer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!GalnoDexApplication.getConfigManager().isLogined()){
					Intent intent = new Intent(mContext, LoginActivity.class);
					intent.putExtra("srcType", SrcType.SRC_TRANSFER);
					intent.putExtra("id", transfer.getId());
					mContext.startActivity(intent);
				} else if(!GalnoDexApplication.getConfigManager().isAuthed()) {
					Intent intent = new Intent(mContext, VerifyNameActivity.class);
					intent.putExtra("srcType", SrcType.SRC_TRANSFER);
					intent.putExtra("id", transfer.getId());
					mContext.startActivity(intent);
				}else{
					Intent intent = new Intent(mContext, TransferConfirmActivity.class);
					intent.putExtra("id", transfer.getId());
					mContext.startActivity(intent);									
				}	
			}			
		});
		
		AppUtils.setLoanIcon(iconTransfer, transfer.getProductType());
		txtName.setText(transfer.getName());
		txtYearInterest.setText(transfer.getAnnualRateString());
		txtLeftDays.setText(Integer.toString(transfer.getLeftDays()));
		txtRemaining.setText(DataUtils.convertNumberFormat(transfer.getRemaining()));
		// Only exactly zero remaining marks the transfer complete. setClickable(false) must come
		// after setOnClickListener, because setting a listener makes the view clickable again. The
		// same order means a recycled button becomes clickable again when it is bound to a
		// transfer with an amount remaining.
		if(transfer.getRemaining() == 0){
			btnTransfer.setBackgroundResource(R.drawable.btn_orange_solid_bg_disabled);
			btnTransfer.setText(R.string.loan_complete);
			btnTransfer.setClickable(false);
		}else{
			btnTransfer.setBackgroundResource(R.drawable.btn_orange_solid_bg);
			btnTransfer.setText(R.string.transfer_now);
		}
		return convertView;
	}
	
}
