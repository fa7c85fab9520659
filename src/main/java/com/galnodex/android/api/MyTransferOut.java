/*
 * Record of one outgoing transfer order that mirrors MyTransferIn field for field, except that
 * mMemberIn names the receiving account in place of mMemberOut.
 */
package com.galnodex.android.api;

public class MyTransferOut {
    // 转让订单标识
    private long mTransferOrderId;
    // 转让价格
    private long mFinancialValue;
    // 成交价格
    private long mTransPrice;
    // 受让用户账号
    private String mMemberIn;
    // 成交时间
    private String mGmtCreate;

    public long getTransferOrderId() {
        return mTransferOrderId;
    }

    public void setTransferOrderId(long transferOrderId) {
        this.mTransferOrderId = transferOrderId;
    }

    public long getFinancialValue() {
        return mFinancialValue;
    }

    public void setFinancialValue(long financialValue) {
        this.mFinancialValue = financialValue;
    }

    /**
     * The deal price is kept apart from mFinancialValue. For example, a value of 1000 and a price
     * of 950 are both stored, and the difference of 50 is kept nowhere.
     */
    public long getTransPrice() {
        return mTransPrice;
    }

    public void setTransPrice(long transPrice) {
        this.mTransPrice = transPrice;
    }

    public String getMemberIn() {
        return mMemberIn;
    }

    public void setMemberIn(String memberIn) {
        this.mMemberIn = memberIn;
    }

    public String getGmtCreate() {
        return mGmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.mGmtCreate = gmtCreate;
    }
}
