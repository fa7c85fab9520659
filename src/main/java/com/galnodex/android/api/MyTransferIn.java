/*
 * Record of one incoming transfer order, with two amounts, the other party's account and a time.
 * MyTransferOut has the same shape but names the receiving party instead.
 */
package com.galnodex.android.api;

public class MyTransferIn {
    // 转让订单标识
    private long mTransferOrderId;
    // 转让价格
    private long mFinancialValue;
    // 成交价格
    private long mTransPrice;
    // 转让用户账号
    private String mMemberOut;
    // 成交时间
    private String mGmtCreate;

    public long getTransferOrderId() {
        return mTransferOrderId;
    }

    public void setTransferOrderId(long transferOrderId) {
        this.mTransferOrderId = transferOrderId;
    }

    /**
     * The listed value and the deal price are separate longs, so their difference is not stored
     * here and must be computed by callers.
     */
    public long getFinancialValue() {
        return mFinancialValue;
    }

    public void setFinancialValue(long financialValue) {
        this.mFinancialValue = financialValue;
    }

    public long getTransPrice() {
        return mTransPrice;
    }

    public void setTransPrice(long transPrice) {
        this.mTransPrice = transPrice;
    }

    public String getMemberOut() {
        return mMemberOut;
    }

    public void setMemberOut(String memberOut) {
        this.mMemberOut = memberOut;
    }

    public String getGmtCreate() {
        return mGmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.mGmtCreate = gmtCreate;
    }
}
