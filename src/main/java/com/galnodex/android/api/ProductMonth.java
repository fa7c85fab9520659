/*
 * Mutable holder of one product's terms: limits on leverage, deposit and amount, warning and
 * closing levels, a cycle length range, trade-day and withdraw flags, a purchase unit and a notice
 * text. Each accessor reads or writes one field with no computation, so values stay exactly as
 * set. Primitive fields default to 0 or false and the notice to null.
 */
package com.galnodex.android.api;

/**
 * 产品详细信息
 *
 */
public class ProductMonth {
    /** 产品id */
    private long mProductId;
    /** 最高杠杆比例 */
    private int mMaxWithLevel;
    /** 最大保证金 */
    private long mMaxDeposit;
    /** 最小保证金 */
    private long mMinDeposit;
    /** 最大金额 */
    private long mMaxAmount;
    /** 最小金额 */
    private long mMinAmount;
    /** 预警金额 */
    private long mWarn;
    /** 平仓金额 */
    private long mClose;
    /** 最小周期 天 */
    private int mWithCycleMin;
    /** 最大周期 天 */
    private int mWithCycleMax;
    /** 是否交易日 true是 false否 */
    private boolean mTradeDay;
    /** 购买份额额单位 */
    private int mBuyUnit;
    /** 是否可以提现金 */
    private boolean mIsCanWithfund;
    /** 交易时段显示备注 */
    private String mNotice;
    
    /**
     * The product id is a long, the same type ProductOrder uses for its product id.
     */
    public long getProductId() {
        return mProductId;
    }
    public void setProductId(long productId) {
        mProductId = productId;
    }
    public int getMaxWithLevel() {
        return mMaxWithLevel;
    }
    public void setMaxWithLevel(int maxWithLevel) {
        mMaxWithLevel = maxWithLevel;
    }
    /**
     * Each value is stored as given; nothing here checks that a minimum stays at or below its
     * maximum.
     */
    public long getMaxDeposit() {
        return mMaxDeposit;
    }
    public void setMaxDeposit(long maxDeposit) {
        mMaxDeposit = maxDeposit;
    }
    public long getMinDeposit() {
        return mMinDeposit;
    }
    public void setMinDeposit(long minDeposit) {
        mMinDeposit = minDeposit;
    }
    public long getMaxAmount() {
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
    /**
     * The purchase unit is an int that is only stored; nothing in this class rounds the amount
     * limits to it.
     */
    public int getBuyUnit() {
        return mBuyUnit;
    }
    public void setBuyUnit(int buyUnit) {
        mBuyUnit = buyUnit;
    }
    /**
     * The accessors drop the Is of the field name, so the pair is isCanWithfund and
     * setCanWithfund.
     */
    public boolean isCanWithfund() {
        return mIsCanWithfund;
    }
    public void setCanWithfund(boolean isCanWithfund) {
        mIsCanWithfund = isCanWithfund;
    }
    /**
     * Returns null until set, so callers that display it should handle that case.
     */
    public String getNotice() {
        return mNotice;
    }
    public void setNotice(String notice) {
        mNotice = notice;
    }
    

}
