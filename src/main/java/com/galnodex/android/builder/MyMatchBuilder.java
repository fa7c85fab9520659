/*
 * Maps match summaries from JSON into MyMatch objects; build handles one element, and
 * MyMatchListBuilder uses buildList for the matchList array.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.MyMatch;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyMatchBuilder {
	
	public static MyMatch build(JSONObject json) throws JSONException {
		MyMatch item = new MyMatch();
		item.setId(json.optLong("id"));
		item.setName(json.optString("name"));
		item.setStatus(json.optString("status"));
		item.setGmtApplyStart(json.optString("gmtApplyStart"));
		item.setGmtMatchOver(json.optString("gmtMatchOver"));
		item.setGmtEffect(json.optString("gmtEffect"));
		item.setGmtOverdue(json.optString("gmtOverdue"));
		// leftDays is kept as a string, so no numeric conversion happens here.
		item.setLeftDays(json.optString("leftDays"));
		// The four asset amounts are read as longs, and each defaults to 0 when absent.
		item.setTotalAsset(json.optLong("totalAsset"));
		item.setStockAsset(json.optLong("stockAsset"));
		item.setCashAmount(json.optLong("cashAmount"));
		item.setNetAsset(json.optLong("netAsset"));
		item.setCanOperate(json.optBoolean("canOperate"));
		return item;
	}
	
	public static List<MyMatch> buildList(JSONArray array) throws JSONException {
		List<MyMatch> list = new ArrayList<MyMatch>();
		// A null array produces an empty list.
		if (null!=array) {
			for(int i=0;i<array.length();i++){
				list.add(build(array.optJSONObject(i)));
			}
		}
		return list;
	}
	
}
