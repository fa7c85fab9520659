/*
 * Plain holder for the newest version as the server describes it: setters store and getters return
 * values unchanged, and no comparison with the installed app is done here.
 */
package com.galnodex.android.api;

/**
 * Newest app version (POST /check_update.json).
 */
public class VersionInfo {

    /**
     * Integer code, kept apart from the display text in mVersionName.
     */
    private int mVersionCode;
    private String mVersionName;
    private String mUrl;
    private String mDescription;

    public int getVersionCode() {
        return mVersionCode;
    }

    public void setVersionCode(int versionCode) {
        this.mVersionCode = versionCode;
    }

    public String getVersionName() {
        return mVersionName;
    }

    public void setVersionName(String versionName) {
        this.mVersionName = versionName;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }
}
