/*
 * Holds one funding order row as plain fields, each read and written through its own accessor
 * pair. Several values come in pairs of a raw code and a description (status and right tag),
 * stored separately so both must be filled to match. Amounts are longs, dates and the rate are
 * Strings, and one boolean flag marks whether a fee is due. No method validates input or derives
 * one value from another, so unset fields read 0, null or false.
 */
package com.galnodex.android.api;

public class MyWithfundOrder {
    /** 融资单编号 TYPE=long */
    private long mId;

    /** 融资单号 TYPE=String */
    private String mWithNo;

    /** 挂牌状态 TYPE=String */
    private String mStatus;

    /** 挂牌状态描述 TYPE=String */
    private String mStatusDesc;

    /** 可操作标签 TYPE=String */
    private String mRightTag;

    /** 可操作标签描述 TYPE=String */
    private String mRightTagDesc;

    /** 融资模式 TYPE=String */
    private String mWithModel;

    /** 操盘金额 TYPE=long */
    private long mOperateAmount;

    /** 保证金 TYPE=long */
    private long mDeposit;

    /** 实扣 TYPE=long */
    private long mActualAmount;

    /** 利率 TYPE=String */
    private String mInterestRate;

    /** 备注 TYPE=String */
    private String mMemo;

    /** 管理费 TYPE=long */
    private long mManaFee;

    /** 代付利息 TYPE=long */
    private long mPayFee;

    /** 融资开始日期 TYPE=String */
    private String mGmtWithBegin;

    /** 融资结束日期 TYPE=String */
    private String mGmtWithEnd;

    /**
     * Flag with no comment of its own; it defaults to false, so an order reads as needing no fee
     * payment unless setNeedPayFee(true) is called.
     */
    private boolean mNeedPayFee;

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public String getWithNo() {
        return mWithNo;
    }

    public void setWithNo(String withNo) {
        mWithNo = withNo;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getStatusDesc() {
        // Returns the description held next to mStatus; it is not looked up from the status code,
        // so the two can differ if only one was set.
        return mStatusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        mStatusDesc = statusDesc;
    }

    public String getRightTag() {
        return mRightTag;
    }

    public void setRightTag(String rightTag) {
        mRightTag = rightTag;
    }

    public String getRightTagDesc() {
        // Same pairing as the status fields: mRightTag and this description are set independently.
        return mRightTagDesc;
    }

    public void setRightTagDesc(String rightTagDesc) {
        mRightTagDesc = rightTagDesc;
    }

    public String getWithModel() {
        return mWithModel;
    }

    public void setWithModel(String withModel) {
        mWithModel = withModel;
    }

    public long getOperateAmount() {
        return mOperateAmount;
    }

    public void setOperateAmount(long operateAmount) {
        mOperateAmount = operateAmount;
    }

    public long getActualAmount() {
        // Returned as stored; it is not recomputed from mOperateAmount, mDeposit or the fees.
        return mActualAmount;
    }

    public void setActualAmount(long actualAmount) {
        mActualAmount = actualAmount;
    }

    public String getInterestRate() {
        // The rate is a String, so callers parse it before any calculation.
        return mInterestRate;
    }

    public void setInterestRate(String interestRate) {
        mInterestRate = interestRate;
    }

    public String getMemo() {
        return mMemo;
    }

    public void setMemo(String memo) {
        mMemo = memo;
    }

    public long getDeposit() {
        return mDeposit;
    }

    public void setDeposit(long deposit) {
        mDeposit = deposit;
    }

    public long getPayFee() {
        return mPayFee;
    }

    public void setPayFee(long payFee) {
        mPayFee = payFee;
    }

    public long getManaFee() {
        return mManaFee;
    }

    public void setManaFee(long manaFee) {
        mManaFee = manaFee;
    }

    public String getGmtWithBegin() {
        return mGmtWithBegin;
    }

    public void setGmtWithBegin(String gmtWithBegin) {
        mGmtWithBegin = gmtWithBegin;
    }

    public String getGmtWithEnd() {
        return mGmtWithEnd;
    }

    public void setGmtWithEnd(String gmtWithEnd) {
        mGmtWithEnd = gmtWithEnd;
    }

    public boolean isNeedPayFee() {
        return mNeedPayFee;
    }

    public void setNeedPayFee(boolean needPayFee) {
        mNeedPayFee = needPayFee;
    }
}
