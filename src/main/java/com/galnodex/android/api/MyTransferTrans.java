/*
 * Carries one transfer listing as plain data: an id, three long amounts and several String fields
 * for names, dates and descriptions, each behind a getter and setter pair. No method validates or
 * computes a value, so what is read back is what was last set. Unset long fields read as 0 and
 * unset String fields read as null. The three amounts are stored side by side with no rule tying
 * one to another.
 */
package com.galnodex.android.api;

public class MyTransferTrans {
    /** 我的转让编号 TYPE=long */
    private long mTransferId;

    /** 购买总额 TYPE=long */
    private long mTotalAmount;

    /** 挂出价 TYPE=long */
    private long mTotalValue;

    /** 转让总额 TYPE=long */
    private long mTransAmount;

    /** 融资购计划名称 TYPE=String */
    private String mFinancialName;

    /** 继承收益 TYPE=String */
    private String mYearInterest;

    /** 挂出日期 TYPE=String */
    private String mGmtCreate;

    /** 下一还款日 TYPE=String */
    private String mGmtNextPay;

    /** 剩余期数 TYPE=String */
    private String mLoanPeriodDesc;

    /** 还款方式 TYPE=String */
    private String mInterestPayType;

    public long getTransferId() {
        return mTransferId;
    }

    public void setTransferId(long transferId) {
        mTransferId = transferId;
    }

    public long getTotalAmount() {
        return mTotalAmount;
    }

    public void setTotalAmount(long totalAmount) {
        mTotalAmount = totalAmount;
    }

    public long getTotalValue() {
        // The listed value and the two totals are separate longs, so a caller comparing them, for
        // example value against mTransAmount, must do it outside this class.
        return mTotalValue;
    }

    public void setTotalValue(long totalValue) {
        mTotalValue = totalValue;
    }

    public long getTransAmount() {
        return mTransAmount;
    }

    public void setTransAmount(long transAmount) {
        mTransAmount = transAmount;
    }

    public String getFinancialName() {
        return mFinancialName;
    }

    public void setFinancialName(String financialName) {
        mFinancialName = financialName;
    }

    public String getYearInterest() {
        return mYearInterest;
    }

    public void setYearInterest(String yearInterest) {
        mYearInterest = yearInterest;
    }

    public String getGmtCreate() {
        // The created and next-pay values are kept as Strings, not parsed dates, so any sorting or
        // date arithmetic on them is up to the caller.
        return mGmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        mGmtCreate = gmtCreate;
    }

    public String getGmtNextPay() {
        return mGmtNextPay;
    }

    public void setGmtNextPay(String gmtNextPay) {
        mGmtNextPay = gmtNextPay;
    }

    public String getLoanPeriodDesc() {
        return mLoanPeriodDesc;
    }

    public void setLoanPeriodDesc(String loanPeriodDesc) {
        mLoanPeriodDesc = loanPeriodDesc;
    }

    public String getInterestPayType() {
        return mInterestPayType;
    }

    public void setInterestPayType(String interestPayType) {
        mInterestPayType = interestPayType;
    }
}
