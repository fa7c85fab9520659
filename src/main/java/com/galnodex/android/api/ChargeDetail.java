/*
 * Balances and the accepted charge range for the charge screen, all held as longs so that amounts
 * add up without rounding.
 */
package com.galnodex.android.api;

/**
 * Charge screen data. Money in cents.
 */
public class ChargeDetail {

    private long mMemberId;
    /**
     * The current total and the usable part are set separately; the gap between them is not
     * computed here.
     */
    private long mCurrBalance;
    /**
     * The bounds are independent fields; nothing here keeps mMinInMoney at or below mMaxInMoney,
     * so code that validates an entered amount should check both.
     */
    private long mCanUseBalance;
    private long mMaxInMoney;
    private long mMinInMoney;

    public void setMemberId(long memberId) {
        this.mMemberId = memberId;
    }

    public long getCurrBalance() {
        return mCurrBalance;
    }

    public void setCurrBalance(long currBalance) {
        this.mCurrBalance = currBalance;
    }

    public long getCanUseBalance() {
        return mCanUseBalance;
    }

    public void setCanUseBalance(long canUseBalance) {
        this.mCanUseBalance = canUseBalance;
    }

    public long getMaxInMoney() {
        return mMaxInMoney;
    }

    public void setMaxInMoney(long maxInMoney) {
        this.mMaxInMoney = maxInMoney;
    }

    public long getMinInMoney() {
        return mMinInMoney;
    }

    public void setMinInMoney(long minInMoney) {
        this.mMinInMoney = minInMoney;
    }
}
