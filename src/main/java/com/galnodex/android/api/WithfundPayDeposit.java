/*
 * Describes a deposit payment: an ID, the deposit and a gift value as integers, and the name of
 * the coupon.
 */
package com.galnodex.android.api;

public class WithfundPayDeposit {
	
	private long mId;				// ID
	private long mDeposit;			// 保证金
	/**
	 * Held apart from mDeposit, and the class never adds the two together.
	 */
	private long mGiftValue;		// 体验金
	private String mGiftName;		// 优惠券名称
	
	public long getId() {
		return mId;
	}
	
	public void setId(long id) {
		mId = id;
	}
	
	public long getDeposit() {
		return mDeposit;
	}
	
	public void setDeposit(long deposit) {
		mDeposit = deposit;
	}
	
	public long getGiftValue() {
		return mGiftValue;
	}
	
	public void setGiftValue(long giftValue) {
		mGiftValue = giftValue;
	}
	
	public String getGiftName() {
		return mGiftName;
	}
	
	public void setGiftName(String giftName) {
		mGiftName = giftName;
	}
	
}
