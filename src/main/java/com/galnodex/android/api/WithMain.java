/*
 * Holds one account record as a plain mutable bean: an ID and two strings, each set and read back
 * directly with no checks or conversion.
 */
package com.galnodex.android.api;

public class WithMain {
	
	private long mId;							// ID
	private String mWithNick;					// 配资账户名称
	private String mTransAccount;				// 交易账户
	
	public long getId() {
		return mId;
	}
	
	public void setId(long id) {
		mId = id;
	}
	
	public String getWithNick() {
		return mWithNick;
	}

	public void setWithNick(String withNick) {
		mWithNick = withNick;
	}
	
	public String getTransAccount() {
		return mTransAccount;
	}

	public void setTransAccount(String transAccount) {
		mTransAccount = transAccount;
	}
	
}
