/*
 * Plain holder for the real-name form: two strings stored as given, each null until its setter
 * runs, with no format check on the name or card number.
 */
package com.galnodex.android.api;

/**
 * Real-name form data (GET /myspace/member/init_edit.json).
 */
public class VerifyName {

    private String mRealName;
    private String mIdCardNo;

    public String getRealName() {
        return mRealName;
    }

    public void setRealName(String realName) {
        this.mRealName = realName;
    }

    public String getIdCardNo() {
        return mIdCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.mIdCardNo = idCardNo;
    }
}
