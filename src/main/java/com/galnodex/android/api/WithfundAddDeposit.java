/*
 * Carries the figures shown before topping up an account's deposit: the account ID, two integer
 * amounts and a notice text, each stored and returned unchanged.
 */
package com.galnodex.android.api;

public class WithfundAddDeposit {
	
	private long mMainId;			// 配资账户Id
	/**
	 * This is an integer amount, and the class enforces no relation between it and mCurrBalance.
	 */
	private long mCanUseBalance;	// 可追加保证金最大数额
	private long mCurrBalance;		// 当前可用余额
	private String mNotice;			// 客户须知
	
	public long getMainId() {
		return mMainId;
	}
	
	public void setMainId(long mainId) {
		mMainId = mainId;
	}
	
	public long getCanUseBalance() {
		return mCanUseBalance;
	}
	
	public void setCanUseBalance(long canUseBalance) {
		mCanUseBalance = canUseBalance;
	}
	
	public long getCurrBalance() {
		return mCurrBalance;
	}
	
	public void setCurrBalance(long currBalance) {
		mCurrBalance = currBalance;
	}
	
	public String getNotice() {
		return mNotice;
	}
	
	public void setNotice(String notice) {
		mNotice = notice;
	}

}
