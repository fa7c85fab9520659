/*
 * One stock holding of a match account: identity, profit, quantities and prices, plus a flag for
 * the row's expanded state. Prices and profit are doubles and quantities are longs. None is
 * derived here, so mFloatPercent and mIncomeBalance are stored as given rather than computed from
 * mCostPrice and mLastPrice.
 */
package com.galnodex.android.api;

/**
 * One stock position of a match account. openEntrust is a UI expand flag.
 */
public class Position {

    private String mStockCode;
    private String mStockName;
    private double mIncomeBalance;
    private double mFloatPercent;
    private long mStockAmount;
    /**
     * Kept apart from mStockAmount; nothing here keeps it at or below the total.
     */
    private long mEnableAmount;
    /**
     * Doubles, so format them with fixed decimals for display to hide binary rounding.
     */
    private double mCostPrice;
    private double mLastPrice;
    /**
     * Has no setter; it starts false and only toggleOpen changes it.
     */
    private boolean mOpenEntrust;

    public String getStockCode() {
        return mStockCode;
    }

    public void setStockCode(String stockCode) {
        this.mStockCode = stockCode;
    }

    public String getStockName() {
        return mStockName;
    }

    public void setStockName(String stockName) {
        this.mStockName = stockName;
    }

    public double getIncomeBalance() {
        return mIncomeBalance;
    }

    public void setIncomeBalance(double incomeBalance) {
        this.mIncomeBalance = incomeBalance;
    }

    public double getFloatPercent() {
        return mFloatPercent;
    }

    public void setFloatPercent(double floatPercent) {
        this.mFloatPercent = floatPercent;
    }

    public long getStockAmount() {
        return mStockAmount;
    }

    public void setStockAmount(long stockAmount) {
        this.mStockAmount = stockAmount;
    }

    public long getEnableAmount() {
        return mEnableAmount;
    }

    public void setEnableAmount(long enableAmount) {
        this.mEnableAmount = enableAmount;
    }

    public double getCostPrice() {
        return mCostPrice;
    }

    public void setCostPrice(double costPrice) {
        this.mCostPrice = costPrice;
    }

    public double getLastPrice() {
        return mLastPrice;
    }

    public void setLastPrice(double lastPrice) {
        this.mLastPrice = lastPrice;
    }

    public boolean isOpenEntrust() {
        return mOpenEntrust;
    }

    /**
     * Flips the flag, so starting from false one call opens the row and a second call closes it
     * again.
     */
    public void toggleOpen() {
        mOpenEntrust = !mOpenEntrust;
    }
}
