/*
 * One row of the list held by MatchRank: an asset total as a long and two identifying strings,
 * each with a plain getter and setter.
 */
package com.galnodex.android.api;

public class MatchRankItem {
    // 资产总值
    private long mFundAssert;
    // 用户名
    private String mAccount;
    // 手机号码
    private String mMobile;

    public long getFundAssert() {
        return mFundAssert;
    }

    public void setFundAssert(long fundAssert) {
        this.mFundAssert = fundAssert;
    }

    public String getAccount() {
        return mAccount;
    }

    public void setAccount(String account) {
        this.mAccount = account;
    }

    public String getMobile() {
        return mMobile;
    }

    public void setMobile(String mobile) {
        this.mMobile = mobile;
    }
}
