/*
 * Carries the fields of an existing entrusted order, identified by its entrust number, along with
 * its match id, direction, stock name and code, price and amount, all stored as set.
 */
package com.galnodex.android.api;

public class ConfirmWithdraw {
	private long mMatchId;// 股票绑定ID
	private String mEntrustNo;// 委托编号
	private String mEntrustBS;// 买或卖
	private String mStockName;// 股票名称
	private String mStockCode;// 股票代码
	/**
	 * The price and the amount are strings here. WithdrawAdapter passes Withdraw's price and
	 * amounts through Double.toString and Long.toString, so copying values between the two types
	 * needs that conversion.
	 */
	private String mEntrustPrice; // 委托价格
	private String mEntrustAmount;// 委托数量

	public long getMatchId() {
		return mMatchId;
	}

	public void setMatchId(long matchId) {
		this.mMatchId = matchId;
	}

	public String getEntrustNo() {
		return mEntrustNo;
	}

	public void setEntrustNo(String entrustNo) {
		this.mEntrustNo = entrustNo;
	}

	public String getEntrustBS() {
		return mEntrustBS;
	}

	public void setEntrustBS(String entrustBS) {
		this.mEntrustBS = entrustBS;
	}

	public String getStockName() {
		return mStockName;
	}

	public void setStockName(String stockName) {
		this.mStockName = stockName;
	}

	public String getStockCode() {
		return mStockCode;
	}

	public void setStockCode(String stockCode) {
		this.mStockCode = stockCode;
	}

	public String getEntrustPrice() {
		return mEntrustPrice;
	}

	public void setEntrustPrice(String entrustPrice) {
		this.mEntrustPrice = entrustPrice;
	}

	public String getEntrustAmount() {
		return mEntrustAmount;
	}

	public void setEntrustAmount(String entrustAmount) {
		this.mEntrustAmount = entrustAmount;
	}
}
