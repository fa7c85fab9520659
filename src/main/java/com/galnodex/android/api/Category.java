package com.galnodex.android.api;

/**
 * Filter option: name is shown, code is sent as the filter value.
 */
public class Category {

    private String mName;
    private String mCode;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        this.mCode = code;
    }
}
