/*
 * Describes one order as a mutable bean: identifiers, names, direction and status as strings,
 * quantities as long and the price as double, with every setter storing its value unchanged.
 */
package com.galnodex.android.api;

public class Withdraw {

	private String mEntrustNo;				// 委托单编号
	private String mStockName;				// 股票名称
	private String mStockCode;				// 股票代码
	/**
	 * Direction and status are free-form strings, and this class enforces no set of allowed
	 * values.
	 */
	private String mEntrustBS;				// 委托方向，买入/卖出
	private long mEntrustAmount;			// 委托数量
	/**
	 * The price is a double, unlike the integer quantities, so it can hold fractions but is
	 * subject to binary rounding.
	 */
	private double mEntrustPrice;			// 委托价格
	/**
	 * Kept apart from mEntrustAmount, and this class does not relate the two counts.
	 */
	private long mBusinessAmount;			// 成交数量
	private String mEntrustStatus;			// 委托状态
	
	public String getEntrustNo() {
		return mEntrustNo;
	}
	
	public void setEntrustNo(String entrustNo) {
		mEntrustNo = entrustNo;
	}
	
	public String getStockName() {
		return mStockName;
	}
	
	public void setStockName(String stockName) {
		mStockName = stockName;
	}
	
	public String getStockCode() {
		return mStockCode;
	}
	
	public void setStockCode(String stockCode) {
		mStockCode = stockCode;
	}
	
	public String getEntrustBS() {
		return mEntrustBS;
	}
	
	public void setEntrustBS(String entrustBS) {
		mEntrustBS = entrustBS;
	}
	
	public long getEntrustAmount() {
		return mEntrustAmount;
	}
	
	public void setEntrustAmount(long entrustAmount) {
		mEntrustAmount = entrustAmount;
	}
	
	public double getEntrustPrice() {
		return mEntrustPrice;
	}
	
	public void setEntrustPrice(double entrustPrice) {
		mEntrustPrice = entrustPrice;
	}
	
	public long getBusinessAmount() {
		return mBusinessAmount;
	}
	
	public void setBusinessAmount(long businessAmount) {
		mBusinessAmount = businessAmount;
	}
	
	public String getEntrustStatus() {
		return mEntrustStatus;
	}
	
	public void setEntrustStatus(String entrustStatus) {
		mEntrustStatus = entrustStatus;
	}

}
