/*
 * Lets the user pick a date on three wheels and reports it as an unpadded "year-month-day" string.
 * onCreate builds the wheels, all starting on today: years from 60 before to 10 after the current
 * year, months 1 to 12, and days sized to the chosen month. Changes on the year or month wheel
 * call updateDays, which rebuilds the day range and clamps the selected day. Complete turns the
 * wheel indexes back into values and passes the string to the listener, if one was set. Complete
 * then dismisses the dialog, and cancel only dismisses it.
 */
package com.galnodex.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.galnodex.android.R;

import java.util.Calendar;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class SelectDateDialog extends Dialog {

	/**
	 * This is the count of earlier years on the year wheel, and also the index of the current
	 * year. The chosen year is therefore current year + index - YEAR_DIFF.
	 */
	private static final int YEAR_DIFF = 60;
	
	private WheelView mWheelYear;
	private WheelView mWheelMonth;
	private WheelView mWheelDay;
	
	private OnCompletedListener mOnCompletedListener;
	
	public SelectDateDialog(Context context, int theme) {
		super(context, theme);
	}

	public SelectDateDialog(Context context) {
		super(context);
	}
	
	public void setOnCompletedListener(OnCompletedListener listener) {
		mOnCompletedListener = listener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_select_date);
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		TextView btnCancel = (TextView) findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(mBtnCancelOnClickListener);
		TextView btnComplete = (TextView) findViewById(R.id.btn_complete);
		btnComplete.setOnClickListener(mBtnCompleteOnClickListener);
		
		Calendar calendar = Calendar.getInstance();
		mWheelYear = (WheelView) findViewById(R.id.wheel_view_year);
		mWheelYear.setShadowColor(Color.WHITE, 0xFFFFFF, 0xFFFFFF);
		mWheelYear.setWheelForeground(R.color.transparent);
		mWheelYear.setWheelBackground(R.drawable.img_wheel_bg);
		
		mWheelMonth = (WheelView) findViewById(R.id.wheel_view_month);
		mWheelMonth.setShadowColor(Color.WHITE, 0xFFFFFF, 0xFFFFFF);
		mWheelMonth.setWheelForeground(R.color.transparent);
		mWheelMonth.setWheelBackground(R.drawable.img_wheel_bg);
		
		mWheelDay = (WheelView) findViewById(R.id.wheel_view_day);
		mWheelDay.setShadowColor(Color.WHITE, 0xFFFFFF, 0xFFFFFF);
		mWheelDay.setWheelForeground(R.color.transparent);
		mWheelDay.setWheelBackground(R.drawable.img_wheel_bg);
				
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		// Calendar.MONTH is zero-based like the wheel index, so item 0 shows month 1 and
		// setCurrentItem(month) lands on today's month.
		mWheelMonth.setViewAdapter(new NumericWheelAdapter(getContext(), 1, 12));
		mWheelMonth.setCurrentItem(month);
		mWheelMonth.addChangingListener(mOnWheelChangedListener);
		
		// This gives 71 entries. In 2024, items 0 to 70 show 1964 to 2094, and item 60 is 2024.
		mWheelYear.setViewAdapter(new NumericWheelAdapter(getContext(), year - YEAR_DIFF, year + 10));
		mWheelYear.setCurrentItem(YEAR_DIFF);
		mWheelYear.addChangingListener(mOnWheelChangedListener);
		
		// The day adapter can only be built once year and month are set. Item index day - 1 is
		// used because item 0 shows day 1.
		updateDays(mWheelYear, mWheelMonth, mWheelDay);
		mWheelDay.setCurrentItem(day - 1);
	}
	
	private View.OnClickListener mBtnCancelOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			dismiss();
		}
	};
	
	private View.OnClickListener mBtnCompleteOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (mOnCompletedListener != null) {
				Calendar calendar = Calendar.getInstance();
				// The year is recomputed from the clock with the same offset updateDays uses. In
				// 2024, index 58 gives 2022.
				String year = String.valueOf(calendar.get(Calendar.YEAR) + mWheelYear.getCurrentItem() - YEAR_DIFF);
				String month = String.valueOf(mWheelMonth.getCurrentItem() + 1);
				String day = String.valueOf(mWheelDay.getCurrentItem() + 1);
				// No zero padding is added, so March 5 2024 comes out as "2024-3-5".
				String date = new StringBuilder(year).append("-").append(month).append("-").append(day).toString();
				mOnCompletedListener.onCompletedFinished(date);
			}
			dismiss();
		}
	};
	
	private OnWheelChangedListener mOnWheelChangedListener = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			updateDays(mWheelYear, mWheelMonth, mWheelDay);
		}
	};
	
	/**
	 * Builds the day wheel from the real length of the selected month, e.g. 28 for February 2023.
	 * It keeps the selected day unless that day no longer exists. Only the year and month wheels
	 * call this, because picking a day never changes the month length.
	 */
	void updateDays(WheelView year, WheelView month, WheelView day) {
        Calendar calendar = Calendar.getInstance();
        // Start from the first day so that changing year/month does not roll over into the next month
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) +  year.getCurrentItem() - YEAR_DIFF);
        calendar.set(Calendar.MONTH, month.getCurrentItem());
        
        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        day.setViewAdapter(new NumericWheelAdapter(getContext(), 1, maxDays));
        // Worked case: day 31 is selected (item 30) and the month moves to April. maxDays is 30,
        // so curDay is min(30, 31) = 30, and item 29 is selected.
        int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
        day.setCurrentItem(curDay - 1, true);
    }
	
	/**
	 * Receives the formatted date string when complete is pressed; it is not called on cancel.
	 */
	public interface OnCompletedListener {
		public void onCompletedFinished(String date);
	}
}
