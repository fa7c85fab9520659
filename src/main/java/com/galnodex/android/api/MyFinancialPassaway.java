/*
 * Mutable record with exactly the same twelve fields, types and accessors as MyFinancialHold, but
 * as a separate type, so an instance of one cannot be passed where the other is expected. Each
 * getter returns what its setter stored, with no checks.
 */
package com.galnodex.android.api;

public class MyFinancialPassaway {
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

    /**
     * The id is a primitive long, so an unset record reads 0 rather than null.
     */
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

    public String getInterestPayType() {
        return mInterestPayType;
    }

    public void setInterestPayType(String interestPayType) {
        this.mInterestPayType = interestPayType;
    }

    /**
     * Current size is a whole-number long with no scale applied; zero and negative values are kept
     * as given.
     */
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

    public String getGmtEnd() {
        return mGmtEnd;
    }

    public void setGmtEnd(String gmtEnd) {
        this.mGmtEnd = gmtEnd;
    }

    /**
     * Days held is stored, not derived from mGmtCreate and mGmtEnd, so nothing keeps it in step
     * with those dates.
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
     * The next payout date stays a raw string; it is not moved or cleared here, even when mGmtEnd
     * has passed.
     */
    public String getGmtInterestNext() {
        return mGmtInterestNext;
    }

    public void setGmtInterestNext(String gmtInterestNext) {
        this.mGmtInterestNext = gmtInterestNext;
    }

    public String getLoanContractUrl() {
        return mLoanContractUrl;
    }

    /**
     * Stores the contract address as given, including null or an empty string.
     */
    public void setLoanContractUrl(String loanContractUrl) {
        this.mLoanContractUrl = loanContractUrl;
    }
}
