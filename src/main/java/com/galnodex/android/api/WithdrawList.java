/*
 * Groups one account's summary figures with its list of orders: dates as strings, balances and
 * ratios as doubles, and the orders as Withdraw objects. Each getter returns the stored value
 * itself, including the list reference.
 */
package com.galnodex.android.api;

import java.util.List;

public class WithdrawList {

	private long mId;						// ID
	private String mName;					// 配资券名称
	/**
	 * The start and end times are kept as text, with no parsing or ordering check here.
	 */
	private String mGmtApplyStart;			// 开始配资时间
	private String mGmtMatchOver;			// 到期时间
	private double mTotalAsset;				// 总资产
	private double mFundBalance;			// 保证金余额
	private double mEnableBalance;			// 可用余额
	/**
	 * Taken as supplied; it is not computed here from the asset or balance fields.
	 */
	private double mPositionPercent;		// 仓位比
	private double mPositionFloat;			// 持仓收益率浮动
	/**
	 * Null until setWithdrawList is called, while the numeric fields start at zero.
	 */
	private List<Withdraw> mWithdrawList;	// 当日委托列表
	
	public long getId() {
		return mId;
	}

	public void setId(long id) {
		mId = id;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public String getGmtApplyStart() {
		return mGmtApplyStart;
	}
	
	public void setGmtApplyStart(String gmtApplyStart) {
		mGmtApplyStart = gmtApplyStart;
	}
	
	public String getGmtMatchOver() {
		return mGmtMatchOver;
	}
	
	public void setGmtMatchOver(String gmtMatchOver) {
		mGmtMatchOver = gmtMatchOver;
	}
	
	public double getTotalAsset() {
		return mTotalAsset;
	}
	
	public void setTotalAsset(double totalAsset) {
		mTotalAsset = totalAsset;
	}
	
	public double getFundBalance() {
		return mFundBalance;
	}
	
	public void setFundBalance(double fundBalance) {
		mFundBalance = fundBalance;
	}
	
	public double getEnableBalance() {
		return mEnableBalance;
	}
	
	public void setEnableBalance(double enableBalance) {
		mEnableBalance = enableBalance;
	}
	
	public double getPositionPercent() {
		return mPositionPercent;
	}
	
	public void setPositionPercent(double positionPercent) {
		mPositionPercent = positionPercent;
	}
	
	public double getPositionFloat() {
		return mPositionFloat;
	}
	
	public void setPositionFloat(double positionFloat) {
		mPositionFloat = positionFloat;
	}
	
	public List<Withdraw> getWithdrawList() {
		return mWithdrawList;
	}
	
	/**
	 * Keeps the caller's list object rather than a copy, so later changes to that list show
	 * through getWithdrawList.
	 */
	public void setWithdrawList(List<Withdraw> withdrawList) {
		mWithdrawList = withdrawList;
	}
	
}
