/*
 * Bank option for fast-pay binding, made Serializable so an instance or a list of them can be put
 * in an Intent extra and rebuilt on the other side.
 */
package com.galnodex.android.api;

import java.io.Serializable;

/**
 * Bank that can be bound for fast pay. Serializable: travels in Intent extras.
 */
public class Bank implements Serializable {

    /**
     * A different value makes Java reject previously serialized instances with
     * InvalidClassException, so keep it while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String mBankName;
    private String mBankCode;
    private String mLogoPath;

    public String getBankName() {
        return mBankName;
    }

    public void setBankName(String bankName) {
        this.mBankName = bankName;
    }

    public String getBankCode() {
        return mBankCode;
    }

    public void setBankCode(String bankCode) {
        this.mBankCode = bankCode;
    }

    public String getLogoPath() {
        return mLogoPath;
    }

    public void setLogoPath(String logoPath) {
        this.mLogoPath = logoPath;
    }
}
