/*
 * Carries the settings of one automatic bidding rule: term bounds, rate bounds, amount limits and
 * status strings. Nothing here checks that a minimum stays below its maximum or that the text
 * fields parse, so callers must do that before sending.
 */
package com.galnodex.android.api;

/**
 * Automatic bidding rule. ruleId empty = no rule yet; yearRateMin/Max are percent strings, "0" = no limit.
 */
public class AutomateRule {

    private String mRuleId;
    /**
     * Term bounds are plain ints with no unit given here, and min and max are set independently of
     * each other.
     */
    private int mMinTimeLimit;
    private int mMaxTimeLimit;
    /**
     * A long, unlike the yuan amounts below, which are kept as strings.
     */
    private long mCanUseAmount;
    /**
     * Kept as strings so the exact text survives the round trip; parse before comparing, since
     * "10" sorts before "9" as text.
     */
    private String mYearRateMin;
    private String mYearRateMax;
    /**
     * Two separate status strings, each set on its own; neither is derived from the other.
     */
    private String mStatus;
    private String mTransStatus;
    /**
     * Amounts kept as text, unlike mCanUseAmount; parse them before any arithmetic.
     */
    private String mMinMoneyYuan;
    private String mRetainFundYuan;

    public String getRuleId() {
        return mRuleId;
    }

    public void setRuleId(String ruleId) {
        this.mRuleId = ruleId;
    }

    public int getMinTimeLimit() {
        return mMinTimeLimit;
    }

    public void setMinTimeLimit(int minTimeLimit) {
        this.mMinTimeLimit = minTimeLimit;
    }

    public int getMaxTimeLimit() {
        return mMaxTimeLimit;
    }

    public void setMaxTimeLimit(int maxTimeLimit) {
        this.mMaxTimeLimit = maxTimeLimit;
    }

    public long getCanUseAmount() {
        return mCanUseAmount;
    }

    public void setCanUseAmount(long canUseAmount) {
        this.mCanUseAmount = canUseAmount;
    }

    public String getYearRateMin() {
        return mYearRateMin;
    }

    public void setYearRateMin(String yearRateMin) {
        this.mYearRateMin = yearRateMin;
    }

    public String getYearRateMax() {
        return mYearRateMax;
    }

    public void setYearRateMax(String yearRateMax) {
        this.mYearRateMax = yearRateMax;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        this.mStatus = status;
    }

    public String getTransStatus() {
        return mTransStatus;
    }

    public void setTransStatus(String transStatus) {
        this.mTransStatus = transStatus;
    }

    public String getMinMoneyYuan() {
        return mMinMoneyYuan;
    }

    public void setMinMoneyYuan(String minMoneyYuan) {
        this.mMinMoneyYuan = minMoneyYuan;
    }

    public String getRetainFundYuan() {
        return mRetainFundYuan;
    }

    public void setRetainFundYuan(String retainFundYuan) {
        this.mRetainFundYuan = retainFundYuan;
    }
}
