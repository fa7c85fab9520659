/*
 * Bundles the values for raising an account's funding amount: the account ID, five integer amounts
 * and a notice text. Setters store each value as given, so a limit such as mCanAddProfit has to be
 * worked out by whatever code fills the object.
 */
package com.galnodex.android.api;

public class WithfundAddWithAmount {
	
	private long mMainId;			// 配资主帐户ID
	private long mFundingAssets;	// 融资额度
	private long mStockAmount;		// 股票资金
	private long mAddAmountLine;	// 追加保证金额度
	private long mCanUseBalance;	// 可用余额
	/**
	 * Taken as supplied rather than derived here from the other amounts, and it reads zero if
	 * never set.
	 */
	private long mCanAddProfit;		// 可增加额度
	/**
	 * Null until setNotice is called, unlike the amounts, which start at zero.
	 */
	private String mNotice;			// 客户须知
	
	public long getMainId() {
		return mMainId;
	}
	
	public void setMainId(long mainId) {
		mMainId = mainId;
	}
	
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
	
	public long getAddAmountLine() {
		return mAddAmountLine;
	}
	
	public void setAddAmountLine(long addAmountLine) {
		mAddAmountLine = addAmountLine;
	}
	
	public long getCanUseBalance() {
		return mCanUseBalance;
	}
	
	public void setCanUseBalance(long canUseBalance) {
		mCanUseBalance = canUseBalance;
	}
	
	public long getCanAddProfit() {
		return mCanAddProfit;
	}
	
	public void setCanAddProfit(long canAddProfit) {
		mCanAddProfit = canAddProfit;
	}
	
	public String getNotice() {
		return mNotice;
	}
	
	public void setNotice(String notice) {
		mNotice = notice;
	}
	
}
