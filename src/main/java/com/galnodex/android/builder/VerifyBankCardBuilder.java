package com.galnodex.android.builder;

import com.galnodex.android.api.VerifyBankCard;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyBankCardBuilder {
    
    public static VerifyBankCard build(JSONObject json) throws JSONException {
        VerifyBankCard vbc = new VerifyBankCard();
        vbc.setMemberId(json.optLong("memberId"));
        vbc.setMobile(json.optString("mobile"));
        vbc.setName(json.optString("name"));
        vbc.setBankCode(json.optString("bankCode"));
        vbc.setBankCardNum(json.optString("bankCardNum"));
        vbc.setLogoPath(json.optString("logoPath"));
        
        // transMoney is read as a whole number, so a missing key becomes 0.
        vbc.setTransMoney(json.optLong("transMoney"));
        vbc.setToBankCardNum(json.optString("toBankCardNum"));
        vbc.setToBankName(json.optString("toBankName"));
        vbc.setToBankAccount(json.optString("toBankAccount"));
        vbc.setToBankLogoPath(json.optString("toBankLogoPath"));
        vbc.setTransMemo(json.optString("transMemo"));
        vbc.setBankName(json.optString("bankName"));
        return vbc;
    }
}
