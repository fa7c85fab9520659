package com.galnodex.android.builder;

import com.galnodex.android.api.WithfundEndApply;

import org.json.JSONException;
import org.json.JSONObject;

public class WithfundEndApplyBuilder {
    
    /**
     * Only id and notice are read and other keys are ignored; a missing id reads as 0.
     */
    public static WithfundEndApply build(JSONObject json) throws JSONException {
        WithfundEndApply w = new WithfundEndApply();
        w.setId(json.optLong("id"));
        w.setNotice(json.optString("notice"));
        return w;
    }
    
}
