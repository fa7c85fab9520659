package com.galnodex.android.api;

/**
 * 转让购买记录(公共部份)
 * 
 */
public class TransferRecordItem {

	/** 购买人手机号 **/
	private String mMobile;
	/** 购买金额 **/
	private long mPayAmount;
	/** 购买时间   **/
	private String mGmtCreateDesc;
	
	/**
	 * @return the mMobile
	 */
	public String getMobile() {
		return mMobile;
	}
	/**
	 * @param mMobile the mMobile to set
	 */
	public void setMobile(String mobile) {
		this.mMobile = mobile;
	}
	/**
	 * @return the mPayAmount
	 */
	public long getPayAmount() {
		// A long amount, 0 until set.
		return mPayAmount;
	}
	/**
	 * @param mPayAmount the mPayAmount to set
	 */
	public void setPayAmount(long payAmount) {
		this.mPayAmount = payAmount;
	}
	/**
	 * @return the mGmtCreateDesc
	 */
	public String getGmtCreateDesc() {
		// Display text for the purchase time; nothing here parses it into a date, so sorting by it
		// is by string.
		return mGmtCreateDesc;
	}
	/**
	 * @param mGmtCreateDesc the mGmtCreateDesc to set
	 */
	public void setGmtCreateDesc(String gmtCreateDesc) {
		this.mGmtCreateDesc = gmtCreateDesc;
	}
	
	
	
	
}
