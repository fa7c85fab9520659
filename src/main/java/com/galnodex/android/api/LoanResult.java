/*
 * Carries a loan result: the invest amount and the income amount as longs, and the fund return,
 * next interest payment and interest start dates as strings.
 */
package com.galnodex.android.api;

import java.io.Serializable;

public class LoanResult implements Serializable{
	/**
	 * A fixed serialVersionUID keeps this Serializable class readable from older serialized data
	 * across compatible field changes, because Java serialization ignores unknown fields and gives
	 * missing ones default values.
	 */
	private static final long serialVersionUID = 1L;
	private long mInvestAmount;
	private long mIncomeAmount;
	private String mFundReturnDate;
	private String mNextPayInterestDate;
	private String mStartInterestDate;
	
	public long getInvestAmount() {
		return mInvestAmount;
	}
	public void setInvestAmount(long investAmount) {
		this.mInvestAmount = investAmount;
	}
	public long getIncomeAmount() {
		return mIncomeAmount;
	}
	public void setIncomeAmount(long incomeAmount) {
		this.mIncomeAmount = incomeAmount;
	}
	public String getFundReturnDate() {
		return mFundReturnDate;
	}
	public void setFundReturnDate(String fundReturnDate) {
		this.mFundReturnDate = fundReturnDate;
	}
	public String getNextPayInterestDate() {
		return mNextPayInterestDate;
	}
	public void setNextPayInterestDate(String nextPayInterestDate) {
		this.mNextPayInterestDate = nextPayInterestDate;
	}
	public String getStartInterestDate() {
		return mStartInterestDate;
	}
	public void setStartInterestDate(String startInterestDate) {
		this.mStartInterestDate = startInterestDate;
	}
}
