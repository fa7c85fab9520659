package com.galnodex.android.builder;

import com.galnodex.android.api.WithfundAddWithAmount;

import org.json.JSONException;
import org.json.JSONObject;

public class WithfundAddWithAmountBuilder {
    
    /**
     * Each amount defaults to 0 when absent, so a canAddProfit of 0 cannot be told apart from a
     * missing key.
     */
    public static WithfundAddWithAmount build(JSONObject json) throws JSONException {
        WithfundAddWithAmount w = new WithfundAddWithAmount();
        w.setMainId(json.optLong("mainId"));
        w.setFundingAssets(json.optLong("fundingAssets"));
        w.setStockAmount(json.optLong("stockAmount"));
        w.setAddAmountLine(json.optLong("addAmountLine"));
        w.setCanUseBalance(json.optLong("canUseBalance"));
        w.setCanAddProfit(json.optLong("canAddProfit"));
        w.setNotice(json.optString("notice"));
        return w;
    }
    
}
