/*
 * Plain holder for one advert: the image to show and a type string that decides what a tap does,
 * with the link used for only one of the types.
 */
package com.galnodex.android.api;

/**
 * Home screen advert. type "-1" opens linkUrl, "2" opens the loan tab.
 */
public class Advert {

    private String mImageUrl;
    /**
     * Kept as a String, so compare it with equals, not ==.
     */
    private String mType;
    private String mLinkUrl;

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.mImageUrl = imageUrl;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public String getLinkUrl() {
        return mLinkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.mLinkUrl = linkUrl;
    }
}
