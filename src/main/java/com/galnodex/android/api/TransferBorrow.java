/*
 * Plain mutable record for the borrower behind one transfer; each setter stores its argument
 * unchanged and each getter returns it, with no validation. The three money fields are whole cents
 * in a long, so 12345 stands for 123.45 and no fraction of a cent can be held.
 */
package com.galnodex.android.api;

/**
 * Borrower of a transfer. Money in cents.
 */
public class TransferBorrow {

    private long mId;
    private String mName;
    private String mMobile;
    /**
     * String as received; no format is imposed here.
     */
    private String mIdValidate;
    private String mGmtReg;
    /**
     * Text rather than a number, so it is shown as received and must be parsed before any
     * arithmetic.
     */
    private String mLoanCount;
    private long mAsset;
    private long mActualAmount;
    private long mDeposit;

    public void setId(long id) {
        this.mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getMobile() {
        return mMobile;
    }

    public void setMobile(String mobile) {
        this.mMobile = mobile;
    }

    public String getIdValidate() {
        return mIdValidate;
    }

    public void setIdValidate(String idValidate) {
        this.mIdValidate = idValidate;
    }

    public String getGmtReg() {
        return mGmtReg;
    }

    public void setGmtReg(String gmtReg) {
        this.mGmtReg = gmtReg;
    }

    public String getLoanCount() {
        return mLoanCount;
    }

    public void setLoanCount(String loanCount) {
        this.mLoanCount = loanCount;
    }

    public long getAsset() {
        return mAsset;
    }

    public void setAsset(long asset) {
        this.mAsset = asset;
    }

    public long getActualAmount() {
        return mActualAmount;
    }

    public void setActualAmount(long actualAmount) {
        this.mActualAmount = actualAmount;
    }

    public long getDeposit() {
        return mDeposit;
    }

    public void setDeposit(long deposit) {
        this.mDeposit = deposit;
    }
}
