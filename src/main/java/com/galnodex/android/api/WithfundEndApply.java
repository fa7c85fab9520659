/*
 * Pairs an account ID with a notice text for ending that account; both are stored and returned
 * unchanged.
 */
package com.galnodex.android.api;

public class WithfundEndApply {

	private long mId;			// 配资主帐户ID
	private String mNotice;		// 提供配资提示
	
	public long getId() {
		return mId;
	}
	
	public void setId(long id) {
		mId = id;
	}
	
	public String getNotice() {
		return mNotice;
	}
	
	public void setNotice(String notice) {
		mNotice = notice;
	}
}
