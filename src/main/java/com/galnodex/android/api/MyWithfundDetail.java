/*
 * Holds the detail of one funding order as uncommented private fields with a getter and setter for
 * each. The values cover ids, status, several long amounts, begin and end dates kept as Strings,
 * cycle and next-pay text, model, securities name, account, memo and an interest rate. No method
 * checks or combines values, so each getter returns exactly what its setter stored. Unset long
 * fields read 0 and unset String fields read null.
 */
package com.galnodex.android.api;

public class MyWithfundDetail {
    /**
     * Numeric id; 0 until setId is called.
     */
    private long mId;

    private String mWithNo;

    /**
     * Status is kept as a raw String with no description field beside it in this class, so any
     * display text must be produced elsewhere.
     */
    private String mStatus;

    private long mFinancialId;

    /**
     * mActualAmount, mDeposit, mFundingAssets and mStockAmount are independent longs; nothing here
     * keeps any sum or difference among them.
     */
    private long mActualAmount;

    private long mDeposit;

    private long mFundingAssets;

    private long mStockAmount;

    /**
     * Begin and end dates are Strings, so no order between them is checked and any date comparison
     * is left to the caller.
     */
    private String mGmtWithBegin;

    private String mGmtWithEnd;

    private String mWithCycleDesc;

    /**
     * Management and pay-fee amounts are stored as given; neither is computed from mActualAmount
     * or the rate here.
     */
    private long mManaAmount;

    private long mPayFee;

    private String mNextPayDesc;

    private String mWithModel;

    private String mSecuritiesName;

    private String mTransAccount;

    private String mMemo;

    /**
     * The rate is a String, not a number, so arithmetic on it needs parsing by the caller.
     */
    private String mInterestRate;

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

    public long getFinancialId() {
        return mFinancialId;
    }

    public void setFinancialId(long financialId) {
        mFinancialId = financialId;
    }

    public long getActualAmount() {
        return mActualAmount;
    }

    public void setActualAmount(long actualAmount) {
        mActualAmount = actualAmount;
    }

    public long getDeposit() {
        return mDeposit;
    }

    public void setDeposit(long deposit) {
        mDeposit = deposit;
    }

    public long getFundingAssets() {
        return mFundingAssets;
    }

    public void setFundingAssets(long fundingAssets) {
        mFundingAssets = fundingAssets;
    }

    public long getStockAmount() {
        return mStockAmount;
    }

    public void setStockAmount(long stockAmount) {
        mStockAmount = stockAmount;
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

    public String getWithCycleDesc() {
        return mWithCycleDesc;
    }

    public void setWithCycleDesc(String withCycleDesc) {
        mWithCycleDesc = withCycleDesc;
    }

    public long getManaAmount() {
        return mManaAmount;
    }

    public void setManaAmount(long manaAmount) {
        mManaAmount = manaAmount;
    }

    public long getPayFee() {
        return mPayFee;
    }

    public void setPayFee(long payFee) {
        mPayFee = payFee;
    }

    public String getNextPayDesc() {
        return mNextPayDesc;
    }

    public void setNextPayDesc(String nextPayDesc) {
        mNextPayDesc = nextPayDesc;
    }

    public String getWithModel() {
        return mWithModel;
    }

    public void setWithModel(String withModel) {
        mWithModel = withModel;
    }

    public String getSecuritiesName() {
        return mSecuritiesName;
    }

    public void setSecuritiesName(String securitiesName) {
        mSecuritiesName = securitiesName;
    }

    public String getTransAccount() {
        return mTransAccount;
    }

    public void setTransAccount(String transAccount) {
        mTransAccount = transAccount;
    }

    public String getMemo() {
        return mMemo;
    }

    public void setMemo(String memo) {
        mMemo = memo;
    }

    public String getInterestRate() {
        return mInterestRate;
    }

    public void setInterestRate(String interestRate) {
        mInterestRate = interestRate;
    }
}
