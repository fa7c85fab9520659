/*
 * One bound withdraw card for display: bank name, logo, card tail, status code and status text.
 * The status code is meant for logic and the text for display, and nothing here keeps the two in
 * step.
 */
package com.galnodex.android.api;

/**
 * Bound withdraw bank card. id is a String; status "5" = binding.
 */
public class MyBank {

    private String mBankName;
    private String mCardNoTail;
    /**
     * Kept as a String, unlike the numeric ids in FastPay and Gift, so compare it with equals.
     */
    private String mId;
    /**
     * Compare it with equals against the code string; == on strings compares references, not text.
     */
    private String mStatus;
    private String mLogoPath;
    private String mStatusDesc;

    public String getBankName() {
        return mBankName;
    }

    public void setBankName(String bankName) {
        this.mBankName = bankName;
    }

    public String getCardNoTail() {
        return mCardNoTail;
    }

    public void setCardNoTail(String cardNoTail) {
        this.mCardNoTail = cardNoTail;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        this.mStatus = status;
    }

    public String getLogoPath() {
        return mLogoPath;
    }

    public void setLogoPath(String logoPath) {
        this.mLogoPath = logoPath;
    }

    public String getStatusDesc() {
        return mStatusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.mStatusDesc = statusDesc;
    }
}
