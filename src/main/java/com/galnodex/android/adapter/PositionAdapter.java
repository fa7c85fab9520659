/*
 * Shows stock positions in rows whose horizontal scroll area follows a header scroll view that
 * lives outside the list, in mView. Each newly inflated row gets a ViewHolder and registers a
 * listener on the header's MyHScrollView, so scrolling the header scrolls that row's view to the
 * same offset. getView then fills the holder from the Position at that index and colours every
 * figure by the sign of the income balance. It also wires the buy and sell taps back to the
 * hosting EntrustActivity. mHolderList collects each holder as it is created.
 */
package com.galnodex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.activity.EntrustActivity;
import com.galnodex.android.api.Position;
import com.galnodex.android.util.DataUtils;
import com.galnodex.android.widget.MyHScrollView;

import java.util.ArrayList;
import java.util.List;

public class PositionAdapter extends BaseAdapter{
	
	Context mContext;
	/**
	 * Parent view that must contain the header horizontalScrollView1. getView looks the header up
	 * there each time a row is inflated.
	 */
	View mView;
	List<Position> mPositionList;
	LayoutInflater mInflater;
	/**
	 * Gains one entry per inflated row and is never cleared in this class. It is public so other
	 * code can reach every row's holder.
	 */
	public List<ViewHolder> mHolderList=new ArrayList<ViewHolder>();
	
	public PositionAdapter(Context context,List<Position> positionList,View view){
		mContext=context;
		this.mPositionList=positionList;
		mView=view;
		mInflater=LayoutInflater.from(context);
	}
	
	/**
	 * Copies a scroll change from the view it is registered on onto one row's scroll view, using
	 * the same left and top offsets.
	 */
	class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener{
	    MyHScrollView mScrollViewArg ;
	    public OnScrollChangedListenerImp(MyHScrollView scrollViewar)
	    {
	        mScrollViewArg = scrollViewar;
	    }
		@Override
		public void onScrollChanged(int l, int t, int oldl, int oldt) {
			mScrollViewArg.smoothScrollTo(l, t);
		}
	};
	
	@Override
	public int getCount(){
		return mPositionList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parentView) {
		ViewHolder holder;
		// The holder and header listener are set up only for newly inflated rows. A recycled row
		// keeps its tagged holder and the listener it already has, so the number of listeners
		// follows the number of rows ever inflated, not the list size.
		if (convertView == null) {
			synchronized (mContext) {	
				convertView = mInflater.inflate(R.layout.layout_position_item,parentView,false);
				holder=new ViewHolder();
				holder.scrollView = (MyHScrollView) convertView.
					findViewById(R.id.horizontalScrollView1);
				holder.txtStockCode=(TextView)convertView.findViewById(R.id.txt_stock_code);
				holder.txtStockName=(TextView)convertView.findViewById(R.id.txt_stock_name);
				holder.txtIncomeBalance=(TextView)convertView.findViewById(R.id.txt_income_balance);
				holder.txtPositionPercent=(TextView)convertView.findViewById(R.id.txt_position_percent);
				holder.txtStockAmount=(TextView)convertView.findViewById(R.id.txt_stock_amount);
				holder.txtEnableAmount=(TextView)convertView.findViewById(R.id.txt_enable_amount);
				holder.txtCostPrice=(TextView)convertView.findViewById(R.id.txt_cost_price);
				holder.txtLastPrice=(TextView)convertView.findViewById(R.id.txt_last_price);
				holder.txtBuy=(TextView)convertView.findViewById(R.id.txt_buy);
				holder.txtSell=(TextView)convertView.findViewById(R.id.txt_sell);
				holder.layoutEntrust=(LinearLayout)convertView.findViewById(R.id.layout_entrust);
				holder.viewSep=convertView.findViewById(R.id.view_sep1);
				
				// The header must sit inside mView with the same id as the row's scroll view. If
				// it is missing, findViewById returns null and the listener call throws a
				// NullPointerException.
				MyHScrollView headSrcrollView = (MyHScrollView) mView
		                .findViewById(R.id.horizontalScrollView1);
		        headSrcrollView.AddOnScrollChangedListener(new OnScrollChangedListenerImp((MyHScrollView) holder.scrollView));
		        convertView.setTag(holder);
		        mHolderList.add(holder);
			}
		} else {
			holder=(ViewHolder) convertView.getTag();
		}
        // Everything from here on runs on every bind, so text, visibility, colours and click
        // handlers are all reset for the position now shown.
        final Position pos=mPositionList.get(position);
        holder.txtStockCode.setText(pos.getStockCode());
        holder.txtStockName.setText(pos.getStockName());
        // Income balance and float percent are shown with two decimals, prices with three, and
        // share counts as whole numbers.
        holder.txtIncomeBalance.setText(DataUtils.convertTwoDecimal(pos.getIncomeBalance()));
        holder.txtPositionPercent.setText(mContext.getString(
        		R.string.percent_number, DataUtils.convertTwoDecimal(pos.getFloatPercent())));
        holder.txtStockAmount.setText(Long.toString(pos.getStockAmount()));
        holder.txtEnableAmount.setText(Long.toString(pos.getEnableAmount()));
        holder.txtCostPrice.setText(DataUtils.convertThreeDecimal(pos.getCostPrice()));
        holder.txtLastPrice.setText(DataUtils.convertThreeDecimal(pos.getLastPrice()));
        // The entrust actions and their separator are shown or hidden together, depending on
        // whether the position allows entrust.
        if(pos.isOpenEntrust()){
        	holder.layoutEntrust.setVisibility(View.VISIBLE);
        	holder.viewSep.setVisibility(View.VISIBLE);
        }else{
        	holder.layoutEntrust.setVisibility(View.GONE);
        	holder.viewSep.setVisibility(View.GONE);
        }
        // The result of comparing the income balance with zero sets one colour for all eight
        // figures: -1 gives green, 0 gives gray and 1 gives red. For example, an income balance of
        // -12.5 turns the whole row green.
        if(-1 == DataUtils.compareDouble(pos.getIncomeBalance(), 0.0)){
        	holder.txtStockCode.setTextColor(mContext.getResources().getColor(R.color.green));
        	holder.txtStockName.setTextColor(mContext.getResources().getColor(R.color.green));
            holder.txtIncomeBalance.setTextColor(mContext.getResources().getColor(R.color.green));
            holder.txtPositionPercent.setTextColor(mContext.getResources().getColor(R.color.green));
            holder.txtStockAmount.setTextColor(mContext.getResources().getColor(R.color.green));
            holder.txtEnableAmount.setTextColor(mContext.getResources().getColor(R.color.green));
            holder.txtCostPrice.setTextColor(mContext.getResources().getColor(R.color.green));
            holder.txtLastPrice.setTextColor(mContext.getResources().getColor(R.color.green));
        }else if(0 == DataUtils.compareDouble(pos.getIncomeBalance(), 0.0)){
        	holder.txtStockCode.setTextColor(mContext.getResources().getColor(R.color.gray));
        	holder.txtStockName.setTextColor(mContext.getResources().getColor(R.color.gray));
            holder.txtIncomeBalance.setTextColor(mContext.getResources().getColor(R.color.gray));
            holder.txtPositionPercent.setTextColor(mContext.getResources().getColor(R.color.gray));
            holder.txtStockAmount.setTextColor(mContext.getResources().getColor(R.color.gray));
            holder.txtEnableAmount.setTextColor(mContext.getResources().getColor(R.color.gray));
            holder.txtCostPrice.setTextColor(mContext.getResources().getColor(R.color.gray));
            holder.txtLastPrice.setTextColor(mContext.getResources().getColor(R.color.gray));
        }else if(1 == DataUtils.compareDouble(pos.getIncomeBalance(), 0.0)){
        	holder.txtStockCode.setTextColor(mContext.getResources().getColor(R.color.red));
        	holder.txtStockName.setTextColor(mContext.getResources().getColor(R.color.red));
            holder.txtIncomeBalance.setTextColor(mContext.getResources().getColor(R.color.red));
            holder.txtPositionPercent.setTextColor(mContext.getResources().getColor(R.color.red));
            holder.txtStockAmount.setTextColor(mContext.getResources().getColor(R.color.red));
            holder.txtEnableAmount.setTextColor(mContext.getResources().getColor(R.color.red));
            holder.txtCostPrice.setTextColor(mContext.getResources().getColor(R.color.red));
            holder.txtLastPrice.setTextColor(mContext.getResources().getColor(R.color.red));
        }
        // The listeners capture this bind's final pos, so a recycled row buys or sells the stock
        // it currently shows.
        holder.txtBuy.setClickable(true);
        holder.txtSell.setClickable(true);
        holder.txtBuy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The adapter's context must be an EntrustActivity; otherwise this cast throws
				// ClassCastException when the user taps buy or sell.
				EntrustActivity entrustActivity = (EntrustActivity)mContext;
				entrustActivity.buyStock(pos.getStockCode());
			}
		});
        holder.txtSell.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				EntrustActivity entrustActivity = (EntrustActivity)mContext;
				entrustActivity.sellStock(pos.getStockCode());
			}
		});
        
		return convertView;
	}
	
	
	/**
	 * Holds the row's child views, found once per inflated row, so rebinding a recycled row skips
	 * the findViewById lookups.
	 */
	class ViewHolder{
		HorizontalScrollView scrollView;
		TextView txtStockCode;
		TextView txtStockName;
    	TextView txtIncomeBalance;
        TextView txtPositionPercent;
        TextView txtStockAmount;
        TextView txtEnableAmount;
        TextView txtCostPrice;
        TextView txtLastPrice;
        TextView txtBuy;
        TextView txtSell;
        LinearLayout layoutEntrust;
        View viewSep;
	}
	
}
