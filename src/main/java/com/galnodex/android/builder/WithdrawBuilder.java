package com.galnodex.android.builder;

import com.galnodex.android.api.Withdraw;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawBuilder {

    public static Withdraw build(JSONObject json) throws JSONException {
        Withdraw t = new Withdraw();
        t.setEntrustNo(json.optString("entrustNo"));
        t.setStockName(json.optString("stockName"));
        t.setStockCode(json.optString("stockCode"));
        t.setEntrustBS(json.optString("entrustBS"));
        t.setEntrustAmount(json.optLong("entrustAmount"));
        // entrustPrice becomes NaN when absent, while the amount fields default to 0. entrustBS
        // and entrustStatus stay as the raw strings from the server.
        t.setEntrustPrice(json.optDouble("entrustPrice"));
        t.setBusinessAmount(json.optLong("businessAmount"));
        t.setEntrustStatus(json.optString("entrustStatus"));
        return t;
    }
    
	public static List<Withdraw> buildList(JSONArray json) throws JSONException {
		List<Withdraw> items = new ArrayList<Withdraw>();
		// A null array gives an empty list.
		if (json != null) {
			for (int i = 0; i < json.length(); i++) {
				items.add(build(json.optJSONObject(i)));
			}
		}
		return items;
	}
}
