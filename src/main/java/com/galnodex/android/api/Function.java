/*
 * Title, subtitle and function number of one next-step entry, Serializable so that a list of them
 * can travel in an Intent extra.
 */
package com.galnodex.android.api;

import java.io.Serializable;

/**
 * Next-step function offered after register/verify. Serializable: travels in the "functions" extra.
 */
public class Function implements Serializable {

    /**
     * Keep it unchanged so serialized instances still load; a new value makes deserialization
     * throw InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String mTitle;
    private String mSubTitle;
    /**
     * A String code, so compare it with equals.
     */
    private String mFuncNo;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getSubTitle() {
        return mSubTitle;
    }

    public void setSubTitle(String subTitle) {
        this.mSubTitle = subTitle;
    }

    public String getFuncNo() {
        return mFuncNo;
    }

    public void setFuncNo(String funcNo) {
        this.mFuncNo = funcNo;
    }
}
