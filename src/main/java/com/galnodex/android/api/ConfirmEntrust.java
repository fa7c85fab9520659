/*
 * Carries the fields of a stock order to confirm: the match id, the stock name and code, the
 * exchange type, the quantity, the price and the buy or sell direction.
 */
package com.galnodex.android.api;

public class ConfirmEntrust {
	/**
	 * The only numeric field. The quantity and the price are held as strings, so callers must
	 * parse them before doing any arithmetic, and nothing here checks their format.
	 */
	private long mMatchId;// 股票绑定ID
	private String mStockName;// 股票名称
	private String mStockCode; // 股票代码
	private String mExchangeType;// 交易方
	private String mTransAmount;// 本次买入数量
	private String mStockPrice;// 委托价格
	private String mEntrustBS;// 买或卖

	public long getMatchId() {
		return mMatchId;
	}

	public void setMatchId(long matchId) {
		this.mMatchId = matchId;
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

	public String getExchangeType() {
		return mExchangeType;
	}

	public void setExchangeType(String exchangeType) {
		this.mExchangeType = exchangeType;
	}

	public String getTransAmount() {
		return mTransAmount;
	}

	public void setTransAmount(String transAmount) {
		this.mTransAmount = transAmount;
	}

	public String getStockPrice() {
		return mStockPrice;
	}

	public void setStockPrice(String stockPrice) {
		this.mStockPrice = stockPrice;
	}

	public String getEntrustBS() {
		return mEntrustBS;
	}

	public void setEntrustBS(String entrustBS) {
		this.mEntrustBS = entrustBS;
	}

}
