/*
 * Plain holder for one withdraw row: the creation time and status stay as text to be shown as
 * received, and the amount is whole cents in a long, so 5000 is 50.00.
 */
package com.galnodex.android.api;

/**
 * One withdraw record. transAmount in cents.
 */
public class WithdrawRecord {

    private String mGmtCreate;
    private long mTransAmount;
    private String mStatusDesc;

    public String getGmtCreate() {
        return mGmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.mGmtCreate = gmtCreate;
    }

    public long getTransAmount() {
        return mTransAmount;
    }

    public void setTransAmount(long transAmount) {
        this.mTransAmount = transAmount;
    }

    public String getStatusDesc() {
        return mStatusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.mStatusDesc = statusDesc;
    }
}
