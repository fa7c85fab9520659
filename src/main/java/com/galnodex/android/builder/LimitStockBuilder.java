/*
 * Maps JSON to LimitStock entries holding a code and a name; buildList runs build over an array
 * and keeps the array's order.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.LimitStock;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 限制股票信息
 */
public class LimitStockBuilder {
	
	public static LimitStock build(JSONObject jsonObject) throws JSONException {
		LimitStock limitStock = new LimitStock();
		// Both fields use optString, so a missing key leaves an empty string, and a numeric code
		// becomes its text form.
		limitStock.setCode(jsonObject.optString("code"));
		limitStock.setName(jsonObject.optString("name"));
		return limitStock;
	}
	
	public static List<LimitStock> buildList(JSONArray jsonArray) throws JSONException {
		List<LimitStock> limitStockList = new ArrayList<LimitStock>();
		// An absent array yields an empty list, not null.
		if (jsonArray != null) {
			for (int index = 0; index < jsonArray.length(); index++) {
				limitStockList.add(build(jsonArray.optJSONObject(index)));
			}
		}
		return limitStockList;
	}
	

}
