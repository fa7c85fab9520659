package com.galnodex.android.api;

/**
 * Where a coupon can be used (experience, commWith, subscribe, transfer, charge).
 */
public class GiftUsePoint {

    private String mCode;

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        this.mCode = code;
    }
}
