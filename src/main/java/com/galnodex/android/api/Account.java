/*
 * A plain bean with a getter and setter for each field and no logic. The amounts are longs and the
 * counts are ints.
 */
package com.galnodex.android.api;

/**
 * My account summary (GET /myspace/account.json). Money in cents.
 */
public class Account {

    private String mAuthStatus;
    private String mAccount;
    private String mMemberId;
    /**
     * A value of 12345 here stands for 123.45 in the currency unit. A long leaves room for large
     * cent totals.
     */
    private long mCurrBalance;
    private long mNetAssets;
    private int mWithCount;
    /**
     * Counts are ints with a default of 0 until they are set.
     */
    private int mPositionCount;
    private int mGiftCount;

    public String getAuthStatus() {
        return mAuthStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.mAuthStatus = authStatus;
    }

    public String getAccount() {
        return mAccount;
    }

    public void setAccount(String account) {
        this.mAccount = account;
    }

    public String getMemberId() {
        return mMemberId;
    }

    public void setMemberId(String memberId) {
        this.mMemberId = memberId;
    }

    public long getCurrBalance() {
        return mCurrBalance;
    }

    public void setCurrBalance(long currBalance) {
        this.mCurrBalance = currBalance;
    }

    public long getNetAssets() {
        return mNetAssets;
    }

    public void setNetAssets(long netAssets) {
        this.mNetAssets = netAssets;
    }

    public int getWithCount() {
        return mWithCount;
    }

    public void setWithCount(int withCount) {
        this.mWithCount = withCount;
    }

    public int getPositionCount() {
        return mPositionCount;
    }

    public void setPositionCount(int positionCount) {
        this.mPositionCount = positionCount;
    }

    public int getGiftCount() {
        return mGiftCount;
    }

    public void setGiftCount(int giftCount) {
        this.mGiftCount = giftCount;
    }
}
