/*
 * Holds the options for extending an account's term: the account ID, a list of DelayCycle choices,
 * the resulting end date as text and a notice.
 */
package com.galnodex.android.api;

import java.util.List;

public class WithfundDelayApply {

	private long mId;					// 配资主账户ID
	/**
	 * Null until set; the setter keeps the caller's list object rather than a copy.
	 */
	private List<DelayCycle> mDelayCycleList;
	private String mDelayEndDate;		// 申请后的到期时间
	private String mNotice;				// 提示
	
	public long getId() {
		return mId;
	}

	public void setId(long id) {
		mId = id;
	}

	public List<DelayCycle> getDelayCycleList() {
		return mDelayCycleList;
	}

	public void setDelayCycleList(List<DelayCycle> delayCycleList) {
		mDelayCycleList = delayCycleList;
	}
	
	public String getDelayEndDate() {
		return mDelayEndDate;
	}

	public void setDelayEndDate(String delayEndDate) {
		mDelayEndDate = delayEndDate;
	}
	
	public String getNotice() {
		return mNotice;
	}

	public void setNotice(String notice) {
		mNotice = notice;
	}
	
}
