/*
 * Binds each with-fund order in a list to a row of layout_my_withfund_order_item and routes the
 * row's two buttons to follow-up screens. getView fills the row from the MyWithfundOrder at that
 * position. It derives the fee text from the order's model, and it hides the memo and time
 * sections based on the order's content and status. The detail button opens
 * MyWithfundDetailActivity directly. The operate button opens a bottom dialog whose options depend
 * on the order's status and model; each option starts an activity carrying the order id under the
 * key "id" and then closes the dialog.
 */
package com.galnodex.android.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.activity.MyWithfundDelayApplyActivity;
import com.galnodex.android.activity.MyWithfundDetailActivity;
import com.galnodex.android.activity.MyWithfundEndApplyActivity;
import com.galnodex.android.activity.MyWithfundPayDepositActivity;
import com.galnodex.android.api.MyWithfundOrder;
import com.galnodex.android.constant.WithfundModel;
import com.galnodex.android.constant.WithfundStatus;
import com.galnodex.android.util.DataUtils;

import java.util.List;

public class MyWithfundOrderAdapter extends BaseAdapter {
	
	private Context mContext;
	/**
	 * Held by reference, not copied. The caller's later changes are read by the next getCount,
	 * getView or click, but the caller must call notifyDataSetChanged for the list to redraw.
	 */
	private List<MyWithfundOrder> mMyWithfundOrderList;
	
	public MyWithfundOrderAdapter(Context context, List<MyWithfundOrder> myWithfundOrderList) {
		this.mContext = context;
		this.mMyWithfundOrderList = myWithfundOrderList;
	}

	@Override
	public int getCount() {
		return mMyWithfundOrderList.size();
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
		// A recycled row is reused when given. Every text, visibility, background and listener
		// below is set again on each call, so nothing from the previously shown order stays in the
		// reused row.
		if(convertView==null){
			convertView=LayoutInflater.from(mContext).inflate(R.layout.layout_my_withfund_order_item, parent,false);
		}
		TextView txtName = (TextView)convertView.findViewById(R.id.txt_name);
		TextView txtStatus = (TextView)convertView.findViewById(R.id.txt_status);
		TextView txtTotalAmount = (TextView)convertView.findViewById(R.id.txt_total_amount);
		TextView txtActualAmount = (TextView)convertView.findViewById(R.id.txt_actual_amount);
		TextView txtDeposit = (TextView)convertView.findViewById(R.id.txt_deposit);
		TextView txtRate = (TextView)convertView.findViewById(R.id.txt_rate);
		TextView txtPayInterest = (TextView)convertView.findViewById(R.id.txt_pay_interest);
		LinearLayout layoutMemo = (LinearLayout)convertView.findViewById(R.id.layout_memo);
		TextView txtMemo = (TextView)convertView.findViewById(R.id.txt_memo);
		LinearLayout layoutTime = (LinearLayout)convertView.findViewById(R.id.layout_time);
		TextView txtCreateTime = (TextView)convertView.findViewById(R.id.txt_create_time);
		TextView txtEndTime = (TextView)convertView.findViewById(R.id.txt_end_time);
		Button btnDetail = (Button)convertView.findViewById(R.id.btn_detail);
		Button btnOperate = (Button)convertView.findViewById(R.id.btn_operate);
		
		MyWithfundOrder myWithfundOrder = mMyWithfundOrderList.get(position);
		txtName.setText(myWithfundOrder.getWithNo());
		txtStatus.setText(myWithfundOrder.getRightTagDesc());
		txtStatus.setBackgroundResource(DataUtils.getWithfundStatusBackground(myWithfundOrder.getRightTag()));
		txtTotalAmount.setText(DataUtils.convertCurrencyFormat(mContext, myWithfundOrder.getOperateAmount()));
		txtActualAmount.setText(DataUtils.convertCurrencyFormat(mContext, myWithfundOrder.getActualAmount()));
		txtDeposit.setText(DataUtils.convertCurrencyFormat(mContext, myWithfundOrder.getDeposit()));
		// These two checks pick the fee text below. INTEREST shows the pay fee, MANA_FEE shows the
		// management fee, and any other model, or a null one, shows the free string.
		boolean isInterest = TextUtils.equals(myWithfundOrder.getWithModel(), WithfundModel.INTEREST);
		boolean isManaFee = TextUtils.equals(myWithfundOrder.getWithModel(), WithfundModel.MANA_FEE);
		// Only the INTEREST model gets the pay-fee label. Every other model, including one shown
		// as free, gets the management-fee label.
		txtRate.setText(mContext.getString(isInterest ? R.string.withfund_pay_fee : R.string.withfund_mana_fee));
		if(isInterest){
			String payFee = DataUtils.convertCurrencyFormat(myWithfundOrder.getPayFee());
			txtPayInterest.setText(mContext.getString(R.string.pay_fee_number, payFee));
		}else if(isManaFee){
			String manaFee = DataUtils.convertCurrencyFormat(myWithfundOrder.getManaFee());
			txtPayInterest.setText(mContext.getString(R.string.mana_fee_number, manaFee));
		}else{
			txtPayInterest.setText(mContext.getString(R.string.free));
		}
		// TextUtils.isEmpty treats null and "" alike, so an order without a memo hides the whole
		// memo row; its text is still set, just not shown.
		layoutMemo.setVisibility(TextUtils.isEmpty(myWithfundOrder.getMemo())?View.GONE:View.VISIBLE);
		txtMemo.setText(myWithfundOrder.getMemo());
		boolean isTrading = TextUtils.equals(myWithfundOrder.getStatus(), WithfundStatus.WITHFUND_TRADING);
		boolean isEnd = TextUtils.equals(myWithfundOrder.getStatus(), WithfundStatus.WITHFUND_END);
		// Start and end times are visible only for trading or ended orders. The times are written
		// regardless, so a recycled row never shows a stale time when it becomes visible.
		layoutTime.setVisibility((isTrading || isEnd)?View.VISIBLE:View.GONE);
		txtCreateTime.setText(myWithfundOrder.getGmtWithBegin());
		txtEndTime.setText(myWithfundOrder.getGmtWithEnd());
		// New listeners are created on each bind, so each one captures the position this row now
		// shows rather than one left over from a recycled row.
		btnDetail.setOnClickListener(new BtnDetailOnClickListener(position));
		btnOperate.setOnClickListener(new BtnOperateOnClickListener(position));
		return convertView;
	}
	

	/**
	 * Opens the detail screen for the captured position. It looks the order up in the list only
	 * when tapped, so the list must still hold that index at that moment.
	 */
	private class BtnDetailOnClickListener implements View.OnClickListener {
		
		private int mPosition;

		private BtnDetailOnClickListener(int position) {
			mPosition = position;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mContext, MyWithfundDetailActivity.class);
			intent.putExtra("id", mMyWithfundOrderList.get(mPosition).getId());
			mContext.startActivity(intent);
		}
		
	}
	
	/**
	 * Builds a fresh dialog on each tap that offers only the actions that fit the tapped order.
	 */
	private class BtnOperateOnClickListener implements View.OnClickListener {
		
		private int mPosition;
		
		private BtnOperateOnClickListener(int position) {
			mPosition = position;
		}
		
		@Override
		public void onClick(View v) {
			// The order is read once when the dialog opens and captured as final by every dialog
			// handler, so all options act on that same order.
			final MyWithfundOrder myWithfundOrder = mMyWithfundOrderList.get(mPosition);
			final Dialog dialog = new Dialog(mContext, R.style.custom_animation_dialog);
			dialog.setContentView(R.layout.dialog_withfund_order_operate);
			Button btnDetail = (Button)dialog.findViewById(R.id.btn_detail);
			Button btnConfirmPay = (Button)dialog.findViewById(R.id.btn_confirm_pay);
			Button btnDelayApply = (Button)dialog.findViewById(R.id.btn_delay_apply);
			Button btnEndApply = (Button)dialog.findViewById(R.id.btn_end_apply);
			Button btnCancel = (Button)dialog.findViewById(R.id.btn_cancel);
				
			String status = myWithfundOrder.getStatus();
			String model = myWithfundOrder.getWithModel();
			boolean waitPayDeposit = TextUtils.equals(status, WithfundStatus.WAIT_PAY_DEPOSIT);
			boolean withfundTrading = TextUtils.equals(status, WithfundStatus.WITHFUND_TRADING);
			boolean interest = TextUtils.equals(model, WithfundModel.INTEREST);
			boolean experience = TextUtils.equals(model, WithfundModel.EXPERIENCE);
			// Confirm pay shows only while waiting for the deposit, delay only while trading on
			// the INTEREST model, and end only while trading on any model but EXPERIENCE. Detail
			// and cancel always show. For example, a trading MANA_FEE order offers detail, end and
			// cancel.
			btnConfirmPay.setVisibility(waitPayDeposit ? View.VISIBLE : View.GONE);
			btnDelayApply.setVisibility(withfundTrading && interest ? View.VISIBLE : View.GONE);
			btnEndApply.setVisibility(withfundTrading && !experience ? View.VISIBLE : View.GONE);
			
			btnDetail.setOnClickListener(new android.view.View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Each action starts its screen with the order id under "id" and then
					// dismisses the dialog, so the dialog does not remain open behind the new
					// screen.
					Intent intent = new Intent(mContext, MyWithfundDetailActivity.class);
					intent.putExtra("id", myWithfundOrder.getId());
					mContext.startActivity(intent);
					dialog.dismiss();
				}			
			});
			
			btnConfirmPay.setOnClickListener(new android.view.View.OnClickListener() {
						
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, MyWithfundPayDepositActivity.class);
					intent.putExtra("id", myWithfundOrder.getId());
					mContext.startActivity(intent);
					dialog.dismiss();
				}				
			});
			
			btnDelayApply.setOnClickListener(new android.view.View.OnClickListener() {
						
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, MyWithfundDelayApplyActivity.class);
					intent.putExtra("id", myWithfundOrder.getId());
					mContext.startActivity(intent);
					dialog.dismiss();
				}				
			});
			
			btnEndApply.setOnClickListener(new android.view.View.OnClickListener() {
						
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, MyWithfundEndApplyActivity.class);
					intent.putExtra("id", myWithfundOrder.getId());
					mContext.startActivity(intent);
					dialog.dismiss();
				}				
			});
			
			btnCancel.setOnClickListener(new android.view.View.OnClickListener() {
						
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}				
			});
			
			// The window is sized before show, so the dialog spans the full screen width, wraps
			// its height and sits at the bottom edge.
			dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.show();
		}
		
	}
	
}
