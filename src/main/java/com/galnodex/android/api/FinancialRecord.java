/*
 * Groups a list of FinancialRecordItem entries with an id, an invest amount held as a long, an
 * investor count and the Page object that goes with the list.
 */
package com.galnodex.android.api;

import java.util.List;

public class FinancialRecord {
	private long mId;
	private long mInvesetAmount;
	private int mInvestorCount;
	private Page mPage;
	/**
	 * Stays null until setRecordList is called; the list passed in is stored by reference, not
	 * copied.
	 */
	private List<FinancialRecordItem> mRecordList;
	
	public long getId() {
		return mId;
	}
	public void setId(long id) {
		this.mId = id;
	}
	public long getInvesetAmount() {
		return mInvesetAmount;
	}
	public void setInvesetAmount(long invesetAmount) {
		this.mInvesetAmount = invesetAmount;
	}
	public int getInvestorCount() {
		return mInvestorCount;
	}
	public void setInvestorCount(int investorCount) {
		this.mInvestorCount = investorCount;
	}
	public Page getPage() {
		return mPage;
	}
	public void setPage(Page page) {
		this.mPage = page;
	}
	public List<FinancialRecordItem> getRecordList() {
		return mRecordList;
	}
	public void setRecordList(List<FinancialRecordItem> recordList) {
		this.mRecordList = recordList;
	}
}
