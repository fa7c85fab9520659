package com.galnodex.android.builder;

import com.galnodex.android.api.WithfundDelayApply;

import org.json.JSONException;
import org.json.JSONObject;

public class WithfundDelayApplyBuilder {
    
    public static WithfundDelayApply build(JSONObject json) throws JSONException {
        WithfundDelayApply w = new WithfundDelayApply();
        w.setId(json.optLong("id"));
        // optJSONArray gives null for a missing or non-array key, and DelayCycleBuilder.buildList
        // receives that null.
        w.setDelayCycleList(DelayCycleBuilder.buildList(json.optJSONArray("delayCycleList")));
        w.setDelayEndDate(json.optString("delayEndDate"));
        w.setNotice(json.optString("notice"));
        return w;
    }
    
}
