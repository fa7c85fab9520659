/*
 * Plain holder for what the withdraw screen shows: the member's bank cards, two balances and a
 * mobile string, each stored as given.
 */
package com.galnodex.android.api;

import java.util.List;

/**
 * Withdraw screen data (GET /myspace/fund/withdraw.json). Balances in cents.
 */
public class WithdrawDetail {

    private List<MyBank> mMyBankList;
    private long mCurrBalance;
    /**
     * Separate from mCurrBalance and copied as received; nothing here keeps it at or below the
     * current balance.
     */
    private long mCanUseBalance;
    private String mMobile;

    public List<MyBank> getMyBankList() {
        return mMyBankList;
    }

    public void setMyBankList(List<MyBank> myBankList) {
        this.mMyBankList = myBankList;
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

    public String getMobile() {
        return mMobile;
    }

    public void setMobile(String mobile) {
        this.mMobile = mobile;
    }
}
