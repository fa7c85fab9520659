/*
 * One news entry for a list row: title, picture, short introduction and the article URL. Fields
 * are stored as given, with no formatting or URL checks.
 */
package com.galnodex.android.api;

/**
 * News row.
 */
public class News {

    private String mTitle;
    private String mUrl;
    /**
     * Either URL may be null until set, so callers should handle a missing picture.
     */
    private String mImageUrl;
    private String mIntroduction;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.mImageUrl = imageUrl;
    }

    public String getIntroduction() {
        return mIntroduction;
    }

    public void setIntroduction(String introduction) {
        this.mIntroduction = introduction;
    }
}
