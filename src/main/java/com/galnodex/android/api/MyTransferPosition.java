/*
 * Holds one transferable position as plain data: ids, a display name, amounts and several text
 * descriptions. Each value sits in a private field that is reached only through its own getter and
 * setter pair. No method checks, converts or derives anything, so a getter returns exactly what
 * its setter last stored. An instance that was never filled reports 0 for the long fields and null
 * for the String fields.
 */
package com.galnodex.android.api;

public class MyTransferPosition {
    /** 持仓id TYPE=long */
    private long mPositionId;

    /** 融资购标的id (ProductId) TYPE=long */
    private long mFinancialId;

    /** 融资购名称 TYPE=String */
    private String mFinancialName;

    /** 购买总额 TYPE=long */
    private long mTotalAmount;

    /** 继承收益 TYPE=String */
    private String mYearInterest;

    /** 剩余期数 TYPE=String */
    private String mLeftPhaseDesc;

    /** 下一还款日 TYPE=String */
    private String mNextPayDesc;

    /** 可转让金额 TYPE=long */
    private long mCanUseAmount;

    /** 建议转让价 TYPE=String */
    private String mSuggestPrice;

    public long getPositionId() {
        // Returns the stored id unchanged; it stays 0 until setPositionId is called.
        return mPositionId;
    }

    public void setPositionId(long positionId) {
        mPositionId = positionId;
    }

    public long getFinancialId() {
        return mFinancialId;
    }

    public void setFinancialId(long financialId) {
        mFinancialId = financialId;
    }

    public String getFinancialName() {
        return mFinancialName;
    }

    public void setFinancialName(String financialName) {
        mFinancialName = financialName;
    }

    public long getTotalAmount() {
        return mTotalAmount;
    }

    public void setTotalAmount(long totalAmount) {
        mTotalAmount = totalAmount;
    }

    public String getYearInterest() {
        return mYearInterest;
    }

    public void setYearInterest(String yearInterest) {
        mYearInterest = yearInterest;
    }

    public String getLeftPhaseDesc() {
        return mLeftPhaseDesc;
    }

    public void setLeftPhaseDesc(String leftPhaseDesc) {
        mLeftPhaseDesc = leftPhaseDesc;
    }

    public String getNextPayDesc() {
        return mNextPayDesc;
    }

    public void setNextPayDesc(String nextPayDesc) {
        mNextPayDesc = nextPayDesc;
    }

    public long getCanUseAmount() {
        // Kept apart from mTotalAmount, and nothing here links the two, so a caller that needs the
        // transferable part must read this value rather than derive it.
        return mCanUseAmount;
    }

    public void setCanUseAmount(long canUseAmount) {
        mCanUseAmount = canUseAmount;
    }

    public String getSuggestPrice() {
        return mSuggestPrice;
    }

    public void setSuggestPrice(String suggestPrice) {
        mSuggestPrice = suggestPrice;
    }
}
