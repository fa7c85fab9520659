package com.galnodex.android.builder;

import com.galnodex.android.api.VerifyName;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the real-name form data from the body of /myspace/member/init_edit.json.
 */
public class VerifyNameBuilder {

    public static VerifyName build(JSONObject json) throws JSONException {
        VerifyName verifyName = new VerifyName();
        verifyName.setRealName(json.optString("realName"));
        verifyName.setIdCardNo(json.optString("idCardNo"));
        return verifyName;
    }
}
