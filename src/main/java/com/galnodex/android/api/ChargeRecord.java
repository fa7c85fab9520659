/*
 * One line of the charge history: when it was made, how much was charged, and a status text ready
 * for display.
 */
package com.galnodex.android.api;

/**
 * One online charge record. inMoney in cents.
 */
public class ChargeRecord {

    /**
     * Creation time kept as the server's text; no parsing happens here, so any sorting on it is
     * string order.
     */
    private String mGmtCreate;
    private long mInMoney;
    private String mStatusDesc;

    public String getGmtCreate() {
        return mGmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.mGmtCreate = gmtCreate;
    }

    public long getInMoney() {
        return mInMoney;
    }

    public void setInMoney(long inMoney) {
        this.mInMoney = inMoney;
    }

    public String getStatusDesc() {
        return mStatusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.mStatusDesc = statusDesc;
    }
}
