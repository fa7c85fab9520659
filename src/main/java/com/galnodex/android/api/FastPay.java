/*
 * State of the bound fast-pay card when a payment starts: bank name and logo for display,
 * per-payment and monthly limits, and the member bank id.
 */
package com.galnodex.android.api;

/**
 * Fast pay init data (GET /myspace/fund/authpay/init_fast_pay.json). Limits in cents.
 */
public class FastPay {

    private String mLogoPath;
    private String mBankName;
    /**
     * Two independent limits; nothing here checks an amount against either of them or tracks how
     * much of the monthly limit has been spent.
     */
    private long mMonthLimit;
    private long mOnceLimit;
    /**
     * Numeric id, unlike MyBank, whose id is a String.
     */
    private long mMemberBankId;

    public String getLogoPath() {
        return mLogoPath;
    }

    public void setLogoPath(String logoPath) {
        this.mLogoPath = logoPath;
    }

    public String getBankName() {
        return mBankName;
    }

    public void setBankName(String bankName) {
        this.mBankName = bankName;
    }

    public long getMonthLimit() {
        return mMonthLimit;
    }

    public void setMonthLimit(long monthLimit) {
        this.mMonthLimit = monthLimit;
    }

    public long getOnceLimit() {
        return mOnceLimit;
    }

    public void setOnceLimit(long onceLimit) {
        this.mOnceLimit = onceLimit;
    }

    public long getMemberBankId() {
        return mMemberBankId;
    }

    public void setMemberBankId(long memberBankId) {
        this.mMemberBankId = memberBankId;
    }
}
