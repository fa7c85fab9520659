/*
 * Represents one money movement with an in flag, an out flag, a text description, a long amount
 * and a String time, all read and written through plain accessors that store values without
 * checks.
 */
package com.galnodex.android.api;

public class MyWithfundRecord {
    /** 是否入金 TYPE=boolean */
    private boolean mIsIn;

    /** 是否出金 TYPE=boolean */
    private boolean mIsOut;

    /** 中文描述 TYPE=String */
    private String mDescription;

    /** 交易金额 TYPE=long */
    private long mTransAmount;

    /** 交易时间 TYPE=String */
    private String mGmtCreate;

    public boolean isIn() {
        // The in and out flags are separate booleans and nothing ties them together, so both may
        // be true or both false; a fresh record reads false for each.
        return mIsIn;
    }

    public void setIn(boolean isIn) {
        mIsIn = isIn;
    }

    public boolean isOut() {
        return mIsOut;
    }

    public void setOut(boolean isOut) {
        mIsOut = isOut;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public long getTransAmount() {
        // The amount is stored as given; the direction comes from the two flags, not from its
        // sign.
        return mTransAmount;
    }

    public void setTransAmount(long transAmount) {
        mTransAmount = transAmount;
    }

    public String getGmtCreate() {
        return mGmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        mGmtCreate = gmtCreate;
    }
}
