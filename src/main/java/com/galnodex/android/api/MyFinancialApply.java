/*
 * Mutable record of one financial subscription, with an id, name, code, current size, rate,
 * creation time and period. Each field is stored and returned unchanged by its getter and setter
 * pair.
 */
package com.galnodex.android.api;

public class MyFinancialApply {

    // 理财编号
    private long mFinancialId;
    // 理财名称
    private String mFinancialName;
    // 理财编码
    private String mLoanNo;
    // 理财当前规模
    private long mCurrPositionAmount;
    // 年化收益率
    private String mYearInterest;
    // 认购日期
    private String mGmtCreate;
    // 贷款期限
    private String mLoanPeriodDesc;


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

    public String getLoanNo() {
        return mLoanNo;
    }

    public void setLoanNo(String loanNo) {
        this.mLoanNo = loanNo;
    }

    /**
     * Current size is a long with no scale applied; a value never set reads as 0.
     */
    public long getCurrPositionAmount() {
        return mCurrPositionAmount;
    }

    public void setCurrPositionAmount(long currPositionAmount) {
        this.mCurrPositionAmount = currPositionAmount;
    }

    /**
     * The yearly rate is a string, not a number, so it is never parsed or rounded here, and any
     * formatting comes from the value that was set.
     */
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

    public String getLoanPeriodDesc() {
        return mLoanPeriodDesc;
    }

    public void setLoanPeriodDesc(String loanPeriodDesc) {
        this.mLoanPeriodDesc = loanPeriodDesc;
    }
}
