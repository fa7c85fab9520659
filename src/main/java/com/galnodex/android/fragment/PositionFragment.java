/*
 * Shows an account summary and the list of positions for the match id of the host EntrustActivity,
 * reloading each time the fragment becomes visible to the user. getMyPosition asks the user
 * manager for the data, and the callback stores the PositionList, refreshes the summary texts once
 * the views exist and refills the row list that the adapter shares. A single touch listener class,
 * attached to both the header and the list, feeds every gesture to the header's horizontal scroll
 * view and swallows wide sideways swipes. Tapping a row toggles its open state.
 */
package com.galnodex.android.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.activity.EntrustActivity;
import com.galnodex.android.adapter.PositionAdapter;
import com.galnodex.android.api.Position;
import com.galnodex.android.api.PositionList;
import com.galnodex.android.api.Response;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.manager.UserManager;
import com.galnodex.android.util.AppUtils;
import com.galnodex.android.util.DataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PositionFragment extends BaseFragment {

	/**
	 * The adapter holds this instance, so it is only cleared and refilled, never reassigned.
	 */
	private List<Position> mPosList = new ArrayList<Position>();
	private ListView mListView;
	private PositionAdapter mPositionAdapter;
	private Dialog mProgressDialog;
	// account
	private TextView mTxtTotalAsset;
	private TextView mTxtPositionFloat;
	private TextView mTxtStockAsset;
	private TextView mTxtPositionPercent;
	private TextView mTxtFundBalance;
	private TextView mTxtEnableBalance;
	/**
	 * setUserVisibleHint can fire before onInitView, so the callback touches the text views only
	 * after this is set.
	 */
	private boolean mViewInited;
	private RelativeLayout mHead;
	
	/**
	 * Both listener instances share these fields, so a gesture's start and end are read from the
	 * same pair of fields.
	 */
	private int mStartX;
	private int mEndX;
	/**
	 * A gesture whose x position moves more than 50 pixels between down and up counts as a
	 * sideways swipe.
	 */
	private static final int mThreX = 50;
	
	/**
	 * Starts as an empty object so that setViewInfo in onInitView has something to read before any
	 * response arrives.
	 */
	private PositionList mPositionList = new PositionList();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
//		init loading dialog
		mProgressDialog = AppUtils.createLoadingDialog(getActivity());
	}
	
	@Override
	public View onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_position, container, false);
		//links
		mTxtTotalAsset = (TextView) view.findViewById(R.id.txt_total_asset);
		mTxtPositionFloat = (TextView) view.findViewById(R.id.txt_position_float);
		mTxtStockAsset = (TextView) view.findViewById(R.id.txt_stock_asset);
		mTxtPositionPercent = (TextView) view.findViewById(R.id.txt_position_percent);
		mTxtFundBalance = (TextView) view.findViewById(R.id.txt_fund_balance);
		mTxtEnableBalance = (TextView) view.findViewById(R.id.txt_enable_balance);
		
//		account info init part
		setViewInfo();
		
		//here set the top header 
		mHead = (RelativeLayout) view.findViewById(R.id.head);
		// Being clickable lets the header keep getting the move and up events of a gesture after
		// its listener returns false.
		mHead.setFocusable(true);
		mHead.setClickable(true);
		mHead.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
		
		mListView = (ListView) view.findViewById(R.id.list_view);
		mListView.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
		mPositionAdapter = new PositionAdapter(getActivity(), mPosList, mHead);
		mListView.setAdapter(mPositionAdapter);
		mListView.setOnItemClickListener(mOnItemClickListener);
		mViewInited = true;
		return view;
	}

	@Override
	public void onDestroy() {
		mProgressDialog.dismiss();
		super.onDestroy();
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Each time the page becomes visible it asks the server again, so the figures are fresh on
		// every return.
		if (isVisibleToUser) {
			// init load list
			getMyPosition();
		}
	}

	//toggle the open state of the clicked item
	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The list has no header row, so the click position indexes mPosList directly.
			mPosList.get(position).toggleOpen();
			mPositionAdapter.notifyDataSetChanged();
		}
		
	};

	// load my position by condition
	private void getMyPosition() {
		// The cast requires the host to be an EntrustActivity.
		EntrustActivity entrustActivity = (EntrustActivity) getActivity();
		Map<String, Object> datas = new HashMap<String, Object>();
		datas.put("stockMatchId", entrustActivity.getMatchId());
		// show dialog
		mProgressDialog.show();
		GalnoDexApplication.getUserManager().getMyPosition(datas, mOnGetMyPositionFinishedListener);
	}
	
	private UserManager.OnGetMyPositionFinishedListener mOnGetMyPositionFinishedListener =
			new UserManager.OnGetMyPositionFinishedListener() {
		@Override
		public void OnGetMyPositionFinished(Response response,
				PositionList positionList) {
			// A reply that comes after the user has left finds no screen to fill.
			if (getActivity() == null) {
				return;
			}
			if (response.isSuccess()) {
				// Kept so that a view created after this reply still shows these figures through
				// setViewInfo.
				mPositionList = positionList;
				if (mViewInited) {
					setViewInfo();
				}
				//update
				mPosList.clear();
				mPosList.addAll(positionList.getPositionList());
				// A reply can come before onInitView has built the adapter, in which case only the
				// list data is updated.
				if (null != mPositionAdapter) {
					mPositionAdapter.notifyDataSetChanged();
				}
			} else {
				// handle error response
				AppUtils.handleErrorResponse(getActivity(), response);
			}
			// hide progress dialog
			mProgressDialog.hide();
		}
	};

	private void setViewInfo() {
		mTxtTotalAsset.setText(DataUtils.convertTwoDecimal(mPositionList.getTotalAsset()));
		mTxtPositionFloat.setText(DataUtils.convertTwoDecimal(mPositionList.getPositionFloat()));
		mTxtStockAsset.setText(DataUtils.convertTwoDecimal(mPositionList.getStockAsset()));
		mTxtPositionPercent.setText(
				getActivity().getString(R.string.percent_number,
						DataUtils.convertTwoDecimal(mPositionList.getPositionPercent())));
		mTxtFundBalance.setText(DataUtils.convertTwoDecimal(mPositionList.getFundBalance()));
		mTxtEnableBalance.setText(DataUtils.convertTwoDecimal(mPositionList.getEnableBalance()));
		// The colour follows the sign of the float: 12.5 gives red, -3 gives green and 0 gives
		// dark gray; any other compareDouble result leaves the colour unchanged.
		if (1==DataUtils.compareDouble(mPositionList.getPositionFloat(),0)) {
			mTxtPositionFloat.setTextColor(getActivity().getResources().getColor(R.color.red));
		}else if(-1==DataUtils.compareDouble(mPositionList.getPositionFloat(),0)){
			mTxtPositionFloat.setTextColor(getActivity().getResources().getColor(R.color.green));
		}else if(0==DataUtils.compareDouble(mPositionList.getPositionFloat(),0)){
			mTxtPositionFloat.setTextColor(getActivity().getResources().getColor(R.color.dark_gray));
		}
	}
	
	//make the header and middle move together
		class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener{

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// The header's scroll view gets every event from both the header and the list, so
				// a swipe on either scrolls the header.
				HorizontalScrollView headSrcrollView = (HorizontalScrollView) mHead
						.findViewById(R.id.horizontalScrollView1);
				headSrcrollView.onTouchEvent(event);

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mStartX = (int) event.getX();
					break;
				case MotionEvent.ACTION_UP:
					mEndX = (int) event.getX();
					// For example, down at x 100 and up at x 180 gives dx 80, above 50, so the up
					// event is consumed and the list fires no item click.
					int dx = Math.abs(mEndX - mStartX);
					// lateral is bigger than the threshold we stop the event for list view
					if (dx > mThreX) {
						return true;
					}
					break;
				}

				// Returning false lets the view handle the event as usual, so taps and vertical
				// scrolling still work.
				return false;
			}

		}
}
