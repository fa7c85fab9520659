/*
 * Current values of a withdraw card form together with the banks that can be chosen. The stored
 * bank, province and city codes are plain strings, so matching them to a Bank in mBankList or to
 * an Area is left to the caller, by comparing codes.
 */
package com.galnodex.android.api;

import java.util.List;

/**
 * Data for editing a withdraw bank card (GET /myspace/member/bank/edit.json).
 */
public class BankDetail {

    private String mBankCode;
    private String mCardNo;
    private String mProvinceCode;
    private String mCityCode;
    /**
     * Stored as the given reference without copying, and null until set.
     */
    private List<Bank> mBankList;

    public String getBankCode() {
        return mBankCode;
    }

    public void setBankCode(String bankCode) {
        this.mBankCode = bankCode;
    }

    public String getCardNo() {
        return mCardNo;
    }

    public void setCardNo(String cardNo) {
        this.mCardNo = cardNo;
    }

    public String getProvinceCode() {
        return mProvinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.mProvinceCode = provinceCode;
    }

    public String getCityCode() {
        return mCityCode;
    }

    public void setCityCode(String cityCode) {
        this.mCityCode = cityCode;
    }

    public List<Bank> getBankList() {
        return mBankList;
    }

    public void setBankList(List<Bank> bankList) {
        this.mBankList = bankList;
    }
}
