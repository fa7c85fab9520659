/*
 * Invite code, link and notice text for the union invite screen, each stored exactly as given.
 */
package com.galnodex.android.api;

/**
 * Union invite link.
 */
public class MyUnionLink {

    private String mCode;
    /**
     * Passed on as text; nothing checks that it is a valid URL.
     */
    private String mUrl;
    private String mNotice;

    public void setCode(String code) {
        this.mCode = code;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public String getNotice() {
        return mNotice;
    }

    public void setNotice(String notice) {
        this.mNotice = notice;
    }
}
