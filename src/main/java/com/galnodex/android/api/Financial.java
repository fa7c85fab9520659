/*
 * One row of the financial product list, holding the fields the list shows: name, rate, term text,
 * amount raised and display status. FinancialList holds these rows with its Page, and
 * FinancialDetail carries the fuller data for one product, repeating several of these fields.
 */
package com.galnodex.android.api;

/**
 * One financial product row. hasFundsAmount in cents.
 */
public class Financial {

    /**
     * Numeric product key, and the only identifier in the row.
     */
    private long mId;
    private String mName;
    private String mType;
    /**
     * False unless set; read through getIsOnlyNewer.
     */
    private boolean mIsOnlyNewer;
    /**
     * Rate and term are display strings, not numbers, so parse them before comparing products.
     */
    private String mYearInterest;
    private String mLoanPeriodDesc;
    private long mHasFundsAmount;
    /**
     * Status text kept as given; no state logic depends on it here.
     */
    private String mShowStatus;

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        this.mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public boolean getIsOnlyNewer() {
        return mIsOnlyNewer;
    }

    public void setIsOnlyNewer(boolean isOnlyNewer) {
        this.mIsOnlyNewer = isOnlyNewer;
    }

    public String getYearInterest() {
        return mYearInterest;
    }

    public void setYearInterest(String yearInterest) {
        this.mYearInterest = yearInterest;
    }

    public String getLoanPeriodDesc() {
        return mLoanPeriodDesc;
    }

    public void setLoanPeriodDesc(String loanPeriodDesc) {
        this.mLoanPeriodDesc = loanPeriodDesc;
    }

    public long getHasFundsAmount() {
        return mHasFundsAmount;
    }

    public void setHasFundsAmount(long hasFundsAmount) {
        this.mHasFundsAmount = hasFundsAmount;
    }

    public String getShowStatus() {
        return mShowStatus;
    }

    public void setShowStatus(String showStatus) {
        this.mShowStatus = showStatus;
    }
}
