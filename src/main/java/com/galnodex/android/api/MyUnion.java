/*
 * Holds three String values for one entry (mobile, registration IP and registration date), each
 * set and read through its own accessor pair, with null returned for any that were never set.
 */
package com.galnodex.android.api;

public class MyUnion {
    /** 手机号 TYPE=String */
    private String mMobile;

    /** 注册IP TYPE=String */
    private String mRegIp;

    /** 注册日期 TYPE=String */
    private String mGmtReg;

    public String getMobile() {
        return mMobile;
    }

    public void setMobile(String mobile) {
        mMobile = mobile;
    }

    public String getRegIp() {
        return mRegIp;
    }

    public void setRegIp(String regIp) {
        mRegIp = regIp;
    }

    public String getGmtReg() {
        return mGmtReg;
    }

    public void setGmtReg(String gmtReg) {
        mGmtReg = gmtReg;
    }
}
