/*
 * Code and name of one stock on a restricted list; checking a trade against the list is left to
 * the caller, by comparing codes.
 */
package com.galnodex.android.api;

/**
 * Stock that may not be traded.
 */
public class LimitStock {

    private String mCode;
    private String mName;

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        this.mCode = code;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }
}
