/*
 * One financial record entry: a mobile, a pay amount held as a long, a creation-time description
 * and an automate flag.
 */
package com.galnodex.android.api;

public class FinancialRecordItem {
	private String mMobile;
	private long mPayAmount;
	private String mGmtCreateDesc;
	private boolean mIsAutomate;
	
	public String getMobile() {
		return mMobile;
	}
	public void setMobile(String mobile) {
		this.mMobile = mobile;
	}
	public long getPayAmount() {
		return mPayAmount;
	}
	public void setPayAmount(long payAmount) {
		this.mPayAmount = payAmount;
	}
	public String getGmtCreateDesc() {
		return mGmtCreateDesc;
	}
	public void setGmtCreateDesc(String gmtCreateDesc) {
		this.mGmtCreateDesc = gmtCreateDesc;
	}
	/**
	 * The boolean getter is named isAutomate, with setAutomate as its setter, following the
	 * JavaBeans form for the field mIsAutomate.
	 */
	public boolean isAutomate() {
		return mIsAutomate;
	}
	public void setAutomate(boolean isAutomate) {
		this.mIsAutomate = isAutomate;
	}
}
