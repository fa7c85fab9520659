/*
 * Describes a product's funding limits for one day: product id, maximum level, amount bounds,
 * warning and close values, cycle bounds, a buy unit, trading-day and can-fund flags and a notice
 * text. Each field has a plain accessor pair with no range checks. Nothing in the setters keeps
 * the minimum below the maximum for either amount or cycle, so callers must check the pairs before
 * using them. Unset numbers read 0, flags false and the notice null.
 */
package com.galnodex.android.api;

public class ProductDay {
    /** 标的编号 TYPE=long */
    private long mProductId;

    /** 最大可融资档位 TYPE=int */
    private int mMaxWithLevel;

    /** 最大融资金额 TYPE=long */
    private long mMaxAmount;

    /** 最小融资金额 TYPE=long */
    private long mMinAmount;

    /** 预警线 TYPE=long */
    private long mWarn;

    /** 平仓线 TYPE=long */
    private long mClose;

    /** 融资周期最小值 TYPE=int */
    private int mWithCycleMin;

    /** 融资周期最大值 TYPE=int */
    private int mWithCycleMax;

    /** 是否是交易日 TYPE=boolean */
    private boolean mTradeDay;

    /** 购买最小单位 TYPE=int */
    private int mBuyUnit;

    /** 是否能融资 TYPE=boolean */
    private boolean mIsCanWithfund;

    /** 提示信息 TYPE=String */
    private String mNotice;

    public long getProductId() {
        return mProductId;
    }

    public void setProductId(long productId) {
        mProductId = productId;
    }

    public int getMaxWithLevel() {
        // An int level; it is not checked against any range when set.
        return mMaxWithLevel;
    }

    public void setMaxWithLevel(int maxWithLevel) {
        mMaxWithLevel = maxWithLevel;
    }

    public long getMaxAmount() {
        // mMaxAmount and mMinAmount are set separately, so a caller checking that an amount lies
        // between them should also check that min does not exceed max.
        return mMaxAmount;
    }

    public void setMaxAmount(long maxAmount) {
        mMaxAmount = maxAmount;
    }

    public long getMinAmount() {
        return mMinAmount;
    }

    public void setMinAmount(long minAmount) {
        mMinAmount = minAmount;
    }

    public long getWarn() {
        return mWarn;
    }

    public void setWarn(long warn) {
        mWarn = warn;
    }

    public long getClose() {
        return mClose;
    }

    public void setClose(long close) {
        mClose = close;
    }

    public int getWithCycleMin() {
        // Cycle bounds are ints; with both left at 0 the allowed range collapses to the single
        // value 0.
        return mWithCycleMin;
    }

    public void setWithCycleMin(int withCycleMin) {
        mWithCycleMin = withCycleMin;
    }

    public int getWithCycleMax() {
        return mWithCycleMax;
    }

    public void setWithCycleMax(int withCycleMax) {
        mWithCycleMax = withCycleMax;
    }

    public boolean isTradeDay() {
        return mTradeDay;
    }

    public void setTradeDay(boolean tradeDay) {
        mTradeDay = tradeDay;
    }

    public int getBuyUnit() {
        // Buy unit is an int; a value of 0 would make any "multiple of unit" check divide by zero,
        // so callers should guard it.
        return mBuyUnit;
    }

    public void setBuyUnit(int buyUnit) {
        mBuyUnit = buyUnit;
    }

    public boolean isCanWithfund() {
        // Defaults to false, so a product that was never filled reads as unable to fund.
        return mIsCanWithfund;
    }

    public void setCanWithfund(boolean isCanWithfund) {
        mIsCanWithfund = isCanWithfund;
    }

    public String getNotice() {
        return mNotice;
    }

    public void setNotice(String notice) {
        mNotice = notice;
    }
}
