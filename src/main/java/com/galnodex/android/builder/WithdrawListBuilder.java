package com.galnodex.android.builder;

import com.galnodex.android.api.WithdrawList;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawListBuilder {

    public static WithdrawList build(JSONObject json) throws JSONException {
        WithdrawList t = new WithdrawList();
        t.setId(json.optLong("id"));
        t.setName(json.optString("name"));
        t.setGmtApplyStart(json.optString("gmtApplyStart"));
        t.setGmtMatchOver(json.optString("gmtMatchOver"));
        // Each of these optDouble reads yields NaN, not 0, when its key is missing.
        t.setTotalAsset(json.optDouble("totalAsset"));
        t.setFundBalance(json.optDouble("fundBalance"));
        t.setEnableBalance(json.optDouble("enableBalance"));
        t.setPositionPercent(json.optDouble("positionPercent"));
        t.setPositionFloat(json.optDouble("positionFloat"));
        t.setWithdrawList(WithdrawBuilder.buildList(json.optJSONArray("withdrawList")));
        return t;
    }

}
