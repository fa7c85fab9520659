/*
 * Plain mutable record for one financial plan shown on the home screen: setters store values
 * exactly as given and getters hand them back, with no checks, conversion or derived values. A
 * field never set keeps Java's default, 0 for the numeric ones and null for the strings, so
 * readers must cope with both.
 */
package com.galnodex.android.api;

/**
 * Home screen financial plan.
 */
public class Product {

    private long mProductId;
    /**
     * Held as a double, so the rate carries binary floating-point rounding; format it for display
     * rather than printing the raw value.
     */
    private double mInterestRate;
    /**
     * Kept as free text, so the period is shown as received and is not parsed into days here.
     */
    private String mInvestmentPeriod;
    private long mLeastAmount;
    private int mBaseAmount;
    private int mProgress;
    private String mSecurityDescUrl;
    private String mIntroductionUrl;
    private String mContractUrl;
    private String mShowStatus;

    public long getProductId() {
        return mProductId;
    }

    public void setProductId(long productId) {
        this.mProductId = productId;
    }

    public double getInterestRate() {
        return mInterestRate;
    }

    public void setInterestRate(double interestRate) {
        this.mInterestRate = interestRate;
    }

    public String getInvestmentPeriod() {
        return mInvestmentPeriod;
    }

    public void setInvestmentPeriod(String investmentPeriod) {
        this.mInvestmentPeriod = investmentPeriod;
    }

    public long getLeastAmount() {
        return mLeastAmount;
    }

    public void setLeastAmount(long leastAmount) {
        this.mLeastAmount = leastAmount;
    }

    public void setBaseAmount(int baseAmount) {
        this.mBaseAmount = baseAmount;
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        this.mProgress = progress;
    }

    public String getSecurityDescUrl() {
        return mSecurityDescUrl;
    }

    public void setSecurityDescUrl(String securityDescUrl) {
        this.mSecurityDescUrl = securityDescUrl;
    }

    public void setIntroductionUrl(String introductionUrl) {
        this.mIntroductionUrl = introductionUrl;
    }

    public void setContractUrl(String contractUrl) {
        this.mContractUrl = contractUrl;
    }

    public String getShowStatus() {
        return mShowStatus;
    }

    public void setShowStatus(String showStatus) {
        this.mShowStatus = showStatus;
    }
}
