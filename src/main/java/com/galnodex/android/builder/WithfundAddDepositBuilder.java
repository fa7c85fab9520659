package com.galnodex.android.builder;

import com.galnodex.android.api.WithfundAddDeposit;

import org.json.JSONException;
import org.json.JSONObject;

public class WithfundAddDepositBuilder {
    
    /**
     * Amounts are whole numbers read with optLong; missing ones read as 0, and a missing notice
     * reads as empty text.
     */
    public static WithfundAddDeposit build(JSONObject json) throws JSONException {
        WithfundAddDeposit w = new WithfundAddDeposit();
        w.setMainId(json.optLong("mainId"));
        w.setCanUseBalance(json.optLong("canUseBalance"));
        w.setCurrBalance(json.optLong("currBalance"));
        w.setNotice(json.optString("notice"));
        return w;
    }
    
}
