/*
 * Mutable record of one held financial product: ids, names, rate, start and end times, days held,
 * next payout date and a contract address. Each field has a getter and setter that store and
 * return the value unchanged, and no field is computed from another.
 */
package com.galnodex.android.api;

public class MyFinancialHold {
    // 理财编号
    private long mFinancialId;
    // 理财名称
    private String mFinancialName;
    // 理财编码
    private String mLoanNo;
    // 收益派发方式
    private String mInterestPayType;
    // 理财当前规模
    private long mCurrPositionAmount;
    // 年化收益率
    private String mYearInterest;
    // 投资时间
    private String mGmtCreate;
    // 到期时间
    private String mGmtEnd;
    // 投资天数
    private int mPositionDays;
    // 理财周期
    private String mLoanPeriodDesc;
    // 下次派息日
    private String mGmtInterestNext;
    // 理财合同
    private String mLoanContractUrl;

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
     * The payout method is a raw string, and this class does not limit its values.
     */
    public String getInterestPayType() {
        return mInterestPayType;
    }

    public void setInterestPayType(String interestPayType) {
        this.mInterestPayType = interestPayType;
    }

    public long getCurrPositionAmount() {
        return mCurrPositionAmount;
    }

    public void setCurrPositionAmount(long currPositionAmount) {
        this.mCurrPositionAmount = currPositionAmount;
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

    /**
     * The end time is a raw string; nothing here checks that it falls after mGmtCreate.
     */
    public String getGmtEnd() {
        return mGmtEnd;
    }

    public void setGmtEnd(String gmtEnd) {
        this.mGmtEnd = gmtEnd;
    }

    /**
     * Days held is an int stored as given, not computed from mGmtCreate, so it can disagree with
     * the two dates if they are set separately.
     */
    public int getPositionDays() {
        return mPositionDays;
    }

    public void setPositionDays(int positionDays) {
        this.mPositionDays = positionDays;
    }

    public String getLoanPeriodDesc() {
        return mLoanPeriodDesc;
    }

    public void setLoanPeriodDesc(String loanPeriodDesc) {
        this.mLoanPeriodDesc = loanPeriodDesc;
    }

    /**
     * The next payout date is a string and may be null when never set; the class does not advance
     * it.
     */
    public String getGmtInterestNext() {
        return mGmtInterestNext;
    }

    public void setGmtInterestNext(String gmtInterestNext) {
        this.mGmtInterestNext = gmtInterestNext;
    }

    /**
     * The contract address is kept as a string and is not validated or opened here.
     */
    public String getLoanContractUrl() {
        return mLoanContractUrl;
    }

    public void setLoanContractUrl(String loanContractUrl) {
        this.mLoanContractUrl = loanContractUrl;
    }
}
