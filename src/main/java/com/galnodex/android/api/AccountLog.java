/*
 * A plain bean for one log row, with a getter and setter for each field and no logic.
 */
package com.galnodex.android.api;

/**
 * One row of the fund account log. Amounts in cents; transType "in" marks income.
 */
public class AccountLog {

    private String mGmtCreate;
    private String mTransDesc;
    /**
     * A value of 2500 stands for 25.00. It is kept as a long, like mPostBalance.
     */
    private long mTransAmount;
    /**
     * Held as free text, not an enum, so it is matched by string value.
     */
    private String mTransType;
    private long mPostBalance;

    public String getGmtCreate() {
        return mGmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.mGmtCreate = gmtCreate;
    }

    public String getTransDesc() {
        return mTransDesc;
    }

    public void setTransDesc(String transDesc) {
        this.mTransDesc = transDesc;
    }

    public long getTransAmount() {
        return mTransAmount;
    }

    public void setTransAmount(long transAmount) {
        this.mTransAmount = transAmount;
    }

    public String getTransType() {
        return mTransType;
    }

    public void setTransType(String transType) {
        this.mTransType = transType;
    }

    public long getPostBalance() {
        return mPostBalance;
    }

    public void setPostBalance(long postBalance) {
        this.mPostBalance = postBalance;
    }
}
