/*
 * Holds two integer amounts for an account's funding, with plain setters and getters and no
 * checks; both start at zero.
 */
package com.galnodex.android.api;

public class WithfundGetAsset {
	
	private long mFundingAssets;	// 配资融资额度
	private long mStockAmount;		// 配资股票资金
	
	public long getFundingAssets() {
		return mFundingAssets;
	}
	
	public void setFundingAssets(long fundingAssets) {
		mFundingAssets = fundingAssets;
	}
	
	public long getStockAmount() {
		return mStockAmount;
	}
	
	public void setStockAmount(long stockAmount) {
		mStockAmount = stockAmount;
	}
	
}
