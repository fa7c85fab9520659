/*
 * Carries the figures for taking money out of an account: the account ID, five integer amounts and
 * a notice. Each value is stored and returned as given.
 */
package com.galnodex.android.api;

public class WithfundWithdrawApply {

	private long mMainId;			// 配资主账户ID
	private long mFundingAssets;	// 融资额度
	private long mStockAmount;		// 股票资金
	/**
	 * The threshold is a plain integer, and no comparison against the other amounts happens in
	 * this class.
	 */
	private long mWithdrawLine;		// 可提现额度标准线
	private long mCanUseBalance;	// 可用余额
	/**
	 * Not computed here from mWithdrawLine or mCanUseBalance; the caller supplies it, and it reads
	 * zero if never set.
	 */
	private long mCanWithdraw;		// 可提现金额
	private String mNotice;			// 提现提示
	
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
	
	public long getWithdrawLine() {
		return mWithdrawLine;
	}
	
	public void setWithdrawLine(long withdrawLine) {
		mWithdrawLine = withdrawLine;
	}
	
	public long getCanUseBalance() {
		return mCanUseBalance;
	}
	
	public void setCanUseBalance(long canUseBalance) {
		mCanUseBalance = canUseBalance;
	}
	
	public long getCanWithdraw() {
		return mCanWithdraw;
	}
	
	public void setCanWithdraw(long canWithdraw) {
		mCanWithdraw = canWithdraw;
	}
	
	public String getNotice() {
		return mNotice;
	}
	
	public void setNotice(String notice) {
		mNotice = notice;
	}
	
}
