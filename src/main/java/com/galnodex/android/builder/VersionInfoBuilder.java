/*
 * Reads the newest app version from one flat JSON object into a VersionInfo.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.VersionInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the newest version info from the body of /check_update.json.
 */
public class VersionInfoBuilder {

    public static VersionInfo build(JSONObject json) throws JSONException {
        VersionInfo versionInfo = new VersionInfo();
        // optInt gives 0 when versionCode is absent, and a numeric string such as "12" is parsed
        // to 12.
        versionInfo.setVersionCode(json.optInt("versionCode"));
        versionInfo.setVersionName(json.optString("versionName"));
        versionInfo.setUrl(json.optString("url"));
        versionInfo.setDescription(json.optString("description"));
        return versionInfo;
    }
}
