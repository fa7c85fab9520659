package com.galnodex.android.builder;

import com.galnodex.android.api.WithfundWithdrawApply;

import org.json.JSONException;
import org.json.JSONObject;

public class WithfundWithdrawApplyBuilder {
    
    /**
     * canWithdraw is taken as sent, not computed from the other amounts here; when absent, it
     * reads 0.
     */
    public static WithfundWithdrawApply build(JSONObject json) throws JSONException {
        WithfundWithdrawApply w = new WithfundWithdrawApply();
        w.setMainId(json.optLong("mainId"));
        w.setFundingAssets(json.optLong("fundingAssets"));
        w.setStockAmount(json.optLong("stockAmount"));
        w.setWithdrawLine(json.optLong("withdrawLine"));
        w.setCanUseBalance(json.optLong("canUseBalance"));
        w.setCanWithdraw(json.optLong("canWithdraw"));
        w.setNotice(json.optString("notice"));
        return w;
    }
    
}
