package com.galnodex.android.builder;

import com.galnodex.android.api.VerifyCard;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyCardBuilder {
    
    public static VerifyCard build(JSONObject json) throws JSONException {
        VerifyCard vc = new VerifyCard();
        // Every field here, the id included, is read as a string, so an absent key leaves an empty
        // string rather than 0.
        vc.setId(json.optString("id"));
        vc.setIdCardFront(json.optString("idCardFront"));
        vc.setIdCardBack(json.optString("idCardBack"));
        vc.setIdCardGroup(json.optString("idCardGroup"));
        vc.setUpServer(json.optString("upServer"));
        
        vc.setIdCardValidate(json.optString("idCardValidate"));
        vc.setIdCardValidateDesc(json.optString("idCardValidateDesc"));
        vc.setAuditRemark(json.optString("auditRemark"));
        vc.setGroupValidate(json.optString("groupValidate"));
        vc.setGroupValidateDesc(json.optString("groupValidateDesc"));
        vc.setGroupAuditRemark(json.optString("groupAuditRemark"));
        return vc;
    }
}
