/*
 * Converts ranking entries from JSON: build maps one object, and buildList applies build to every
 * array element in order.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.MatchRankItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchRankItemBuilder {
	
	public static MatchRankItem build(JSONObject json) throws JSONException {
		MatchRankItem item = new MatchRankItem();
		item.setFundAssert(json.optLong("fundAssert"));
		item.setAccount(json.optString("account"));
		item.setMobile(json.optString("mobile"));
		return item;
	}
	
	public static List<MatchRankItem> buildList(JSONArray array) throws JSONException {
		List<MatchRankItem> list = new ArrayList<MatchRankItem>();
		// A null array, which optJSONArray returns for an absent key, yields an empty list rather
		// than null.
		if (null!=array) {
			for(int i=0;i<array.length();i++){
				// Each element must be a JSON object, because optJSONObject returns null
				// otherwise.
				list.add(build(array.optJSONObject(i)));
			}
		}
		return list;
	}
	
}
