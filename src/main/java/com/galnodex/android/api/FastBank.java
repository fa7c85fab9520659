/*
 * Holds the holder's name and ID number alongside the banks offered for a fast-pay binding, each
 * stored exactly as set.
 */
package com.galnodex.android.api;

import java.util.List;

/**
 * Fast pay binding data. bankList is an ArrayList (sent as a Serializable extra).
 */
public class FastBank {

    private long mMemberId;
    private String mName;
    private String mIdCardNumber;
    /**
     * Declared as List, so passing it as a Serializable extra works only when the list set here is
     * itself serializable, such as an ArrayList; the Bank elements already are.
     */
    private List<Bank> mBankList;

    public void setMemberId(long memberId) {
        this.mMemberId = memberId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getIdCardNumber() {
        return mIdCardNumber;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.mIdCardNumber = idCardNumber;
    }

    public List<Bank> getBankList() {
        return mBankList;
    }

    public void setBankList(List<Bank> bankList) {
        this.mBankList = bankList;
    }
}
