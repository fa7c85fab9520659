package com.galnodex.android.builder;

import com.galnodex.android.api.WithfundPayDeposit;

import org.json.JSONException;
import org.json.JSONObject;

public class WithfundPayDepositBuilder {
    
    /**
     * giftValue reads 0 and giftName reads empty when the response carries no gift keys.
     */
    public static WithfundPayDeposit build(JSONObject json) throws JSONException {
        WithfundPayDeposit w = new WithfundPayDeposit();
        w.setId(json.optLong("id"));
        w.setDeposit(json.optLong("deposit"));
        w.setGiftValue(json.optLong("giftValue"));
        w.setGiftName(json.optString("giftName"));
        return w;
    }
    
}
