package com.galnodex.android.builder;

import com.galnodex.android.api.WithMain;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WithMainBuilder {
    
    public static WithMain build(JSONObject json) throws JSONException {
        WithMain m = new WithMain();
        m.setId(json.optLong("id"));
        m.setWithNick(json.optString("withNick"));
        m.setTransAccount(json.optString("transAccount"));
        return m;
    }
    
	public static List<WithMain> buildList(JSONArray json) throws JSONException {
		List<WithMain> items = new ArrayList<WithMain>();
		// A null array returns an empty list, and the items keep the array's order.
		if (json != null) {
			for (int i = 0; i < json.length(); i++) {
				items.add(build(json.optJSONObject(i)));
			}
		}
		return items;
	}
}
