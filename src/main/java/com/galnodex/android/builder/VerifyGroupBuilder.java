package com.galnodex.android.builder;

import com.galnodex.android.api.VerifyGroup;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyGroupBuilder {
    
    /**
     * These are the same group fields as in VerifyCardBuilder, but the remark comes from the plain
     * "auditRemark" key.
     */
    public static VerifyGroup build(JSONObject json) throws JSONException {
        VerifyGroup vg = new VerifyGroup();
        vg.setId(json.optString("id"));
        vg.setIdCardGroup(json.optString("idCardGroup"));
        vg.setUpServer(json.optString("upServer"));
        vg.setGroupValidate(json.optString("groupValidate"));
        vg.setGroupValidateDesc(json.optString("groupValidateDesc"));
        vg.setAuditRemark(json.optString("auditRemark"));
        return vg;
    }
}
