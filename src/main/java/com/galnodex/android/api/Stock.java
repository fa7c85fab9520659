/*
 * Mutable holder that combines a stock's record fields (id, names, date strings, balances,
 * position share and floating gain) with its quote data (prices, range, tradable quantity, halt
 * flag) and per-level buy and sell price and quantity arrays. Every accessor reads or writes one
 * field directly, with no computation or checks, so the values are only as consistent as whoever
 * fills them. Numbers default to 0, and strings and arrays to null, until set.
 */
package com.galnodex.android.api;

/**
 * 个股
 */
public class Stock {

    /**
     * The identifier is a long, while the dates below are kept as strings, so any parsing or
     * formatting is left to the caller.
     */
    private long mId;// 配资授权股票编号
    private String mName;// 配资授权股票名称
    private String mGmtApplyStart;// 申购开始日期
    private String mGmtMatchOver;// 申购完成日期
    /**
     * Money and percentage figures are doubles and carry binary rounding, so compare them with a
     * tolerance rather than with ==.
     */
    private double mTotalAsset;// 总资产
    private double mFundBalance;// 资金余额
    private double mEnableBalance;// 可用余额
    private double mPositionPercent;// 仓位占比
    private double mPositionFloat;// 持仓浮动盈亏
    
    private String mExchangeType;
    private double mLastPrice;
    private double mChangedPrice;// 涨跌幅
    private double mClosePrice;// 昨收盘价
    private double mOpenPrice;// 开盘价
    private double mHighPrice;// 最高价
    private double mLowPrice;// 最低价
    private double mAmpPercent;// 振幅
    private double mUpPrice;
    private double mDownPrice;
    /**
     * The quantity is a long while prices are doubles; it is stored as given, with no link to the
     * balance fields above.
     */
    private long mMaxAmount;// 可买/卖；
    private boolean mIsStop;// 停牌或涨停；
    /**
     * Held separately from mName; the two setters are independent, so setting one leaves the other
     * unchanged.
     */
    private String mStockName;

    /**
     * Buy prices and buy amounts are separate arrays whose lengths are not tied together, so a
     * reader pairing index i of each should check both lengths.
     */
    private double[] mBuyPrice;
    private long[] mBuyAmount;

    /**
     * The sell side uses the same arrangement and is independent of the buy arrays.
     */
    private double[] mSellPrice;
    private long[] mSellAmount;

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

    public String getExchangeType() {
        return mExchangeType;
    }

    public void setExchangeType(String exchangeType) {
        mExchangeType = exchangeType;
    }

    public double getLastPrice() {
        return mLastPrice;
    }

    public void setLastPrice(double lastPrice) {
        mLastPrice = lastPrice;
    }

    public double getChangedPrice() {
        return mChangedPrice;
    }

    public void setChangedPrice(double changedPrice) {
        mChangedPrice = changedPrice;
    }

    public double getClosePrice() {
        return mClosePrice;
    }

    public void setClosePrice(double closePrice) {
        mClosePrice = closePrice;
    }

    public double getOpenPrice() {
        return mOpenPrice;
    }

    public void setOpenPrice(double openPrice) {
        mOpenPrice = openPrice;
    }

    public double getHighPrice() {
        return mHighPrice;
    }

    public void setHighPrice(double highPrice) {
        mHighPrice = highPrice;
    }

    public double getLowPrice() {
        return mLowPrice;
    }

    public void setLowPrice(double lowPrice) {
        mLowPrice = lowPrice;
    }

    public double getAmpPercent() {
        return mAmpPercent;
    }

    public void setAmpPercent(double ampPercent) {
        mAmpPercent = ampPercent;
    }

    public double getUpPrice() {
        return mUpPrice;
    }

    public void setUpPrice(double upPrice) {
        mUpPrice = upPrice;
    }

    public double getDownPrice() {
        return mDownPrice;
    }

    public void setDownPrice(double downPrice) {
        mDownPrice = downPrice;
    }

    public long getMaxAmount() {
        return mMaxAmount;
    }

    public void setMaxAmount(long maxAmount) {
        mMaxAmount = maxAmount;
    }

    /**
     * The getter is isStop while the setter is setIsStop, so the names do not form a matching
     * is/set pair.
     */
    public boolean isStop() {
        return mIsStop;
    }

    public void setIsStop(boolean isStop) {
        mIsStop = isStop;
    }

    public String getStockName() {
        return mStockName;
    }

    public void setStockName(String stockName) {
        mStockName = stockName;
    }

    /**
     * Returns the stored array itself, so writes into it change this object's data.
     */
    public double[] getBuyPrice() {
        return mBuyPrice;
    }

    /**
     * Keeps the caller's array reference without copying, so later changes to that array show up
     * here; passing null clears it.
     */
    public void setBuyPrice(double[] buyPrice) {
        mBuyPrice = buyPrice;
    }

    public long[] getBuyAmount() {
        return mBuyAmount;
    }

    public void setBuyAmount(long[] buyAmount) {
        mBuyAmount = buyAmount;
    }

    public double[] getSellPrice() {
        return mSellPrice;
    }

    public void setSellPrice(double[] sellPrice) {
        mSellPrice = sellPrice;
    }

    public long[] getSellAmount() {
        return mSellAmount;
    }

    public void setSellAmount(long[] sellAmount) {
        mSellAmount = sellAmount;
    }

}
