/*
 * Mutable record of one transferable holding, linking a position id to a financial product id. It
 * also holds an amount, days held, a rate, dates, a payout method and a transfer flag. Values go
 * in through setters and come out of getters unchanged, and none is derived from another.
 */
package com.galnodex.android.api;

public class MyTransferHold {
    // 持仓标识
    private long mPositionId;
    // 理财标识
    private long mFinancialId;
    // 理财名称
    private String mFinancialName;
    // 转让本金
    private long mCurrentAmountValue;
    // 已持有天数
    private int mPositionDays;
    // 年化收益
    private String mYearInterest;
    // 持有开始时间
    private String mGmtCreate;
    // 投资结束时间
    private String mGmtEnd;
    // 下次还款时间
    private String mGmtNextPay;
    // 收益派发方式
    private String mInterestPayType;
    // 是否还可以转让
    private boolean mIsCanTrans;

    /**
     * Position id and financial id are separate longs, and the class checks neither for
     * uniqueness, so several records may carry the same financial id.
     */
    public long getPositionId() {
        return mPositionId;
    }

    public void setPositionId(long positionId) {
        this.mPositionId = positionId;
    }

    public long getFinancialId() {
        return mFinancialId;
    }

    public void setFinancialId(long financialId) {
        this.mFinancialId = financialId;
    }

    public String getFinancialName() {
        return mFinancialName;
    }

    public void setFinancialName(String financialName) {
        this.mFinancialName = financialName;
    }

    public long getCurrentAmountValue() {
        return mCurrentAmountValue;
    }

    public void setCurrentAmountValue(long currentAmountValue) {
        this.mCurrentAmountValue = currentAmountValue;
    }

    /**
     * Days held is stored as given, not counted from mGmtCreate.
     */
    public int getPositionDays() {
        return mPositionDays;
    }

    public void setPositionDays(int positionDays) {
        this.mPositionDays = positionDays;
    }

    public String getYearInterest() {
        return mYearInterest;
    }

    public void setYearInterest(String yearInterest) {
        this.mYearInterest = yearInterest;
    }

    public String getGmtCreate() {
        return mGmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.mGmtCreate = gmtCreate;
    }

    public String getGmtEnd() {
        return mGmtEnd;
    }

    public void setGmtEnd(String gmtEnd) {
        this.mGmtEnd = gmtEnd;
    }

    /**
     * The next payment time is a raw string with no check against mGmtEnd.
     */
    public String getGmtNextPay() {
        return mGmtNextPay;
    }

    public void setGmtNextPay(String gmtNextPay) {
        this.mGmtNextPay = gmtNextPay;
    }

    public String getInterestPayType() {
        return mInterestPayType;
    }

    public void setInterestPayType(String interestPayType) {
        this.mInterestPayType = interestPayType;
    }

    /**
     * The transfer flag defaults to false; nothing here clears it when mGmtEnd passes or sets it
     * from other fields.
     */
    public boolean isCanTrans() {
        return mIsCanTrans;
    }

    public void setCanTrans(boolean isCanTrans) {
        this.mIsCanTrans = isCanTrans;
    }
}
