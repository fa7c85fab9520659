/*
 * Holds the inputs for an interest or return calculation: a calc type code, the remaining days and
 * the period days, a daily rate, and text fields for the type, the unit price and the yearly
 * interest.
 */
package com.galnodex.android.api;

public class CalcParam {
	/**
	 * The setter stores any int, so nothing here rejects codes other than the three listed.
	 */
	private int mCalcType;//CalcType(0,"不展示计算价格"),CalcType(1,"展示总的预期收益"),CalcType(2,"展示预期年化收益")
	private int mLeftDays;
	private String mLoanPeriodDesc;
	private int mLoanPeriodDays;
	/**
	 * Kept as a double, while the unit price and the yearly interest stay as strings, so only this
	 * rate can be used in arithmetic without parsing.
	 */
	private double mDayInterestRate;
	private String mType;
	private String mUnitPrice;
	private String mLoanYearInterest;
	
	public int getCalcType() {
		return mCalcType;
	}
	public void setCalcType(int calcType) {
		this.mCalcType = calcType;
	}
	
	public String getLoanYearInterest() {
		return mLoanYearInterest;
	}
	public void setLoanYearInterest(String loanYearInterest) {
		this.mLoanYearInterest = loanYearInterest;
	}
	public String getLoanPeriodDesc() {
		return mLoanPeriodDesc;
	}
	public void setLoanPeriodDesc(String loanPeriodDesc) {
		this.mLoanPeriodDesc = loanPeriodDesc;
	}
	public int getLoanPeriodDays() {
		return mLoanPeriodDays;
	}
	public void setLoanPeriodDays(int loanPeriodDays) {
		this.mLoanPeriodDays = loanPeriodDays;
	}
	public double getDayInterestRate() {
		return mDayInterestRate;
	}
	public void setDayInterestRate(double dayInterestRate) {
		this.mDayInterestRate = dayInterestRate;
	}
	public String getType() {
		return mType;
	}
	public void setType(String type) {
		this.mType = type;
	}
	public int getLeftDays() {
		return mLeftDays;
	}
	public void setLeftDays(int leftDays) {
		this.mLeftDays = leftDays;
	}
	
	public String getUnitPrice() {
		return mUnitPrice;
	}
	public void setUnitPrice(String unitPrice) {
		this.mUnitPrice = unitPrice;
	}
}
