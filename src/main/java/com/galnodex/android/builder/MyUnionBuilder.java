/*
 * Parses records holding a mobile number, registration IP and registration time into MyUnion
 * objects, one per JSON object or a list per array.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.MyUnion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyUnionBuilder {

	public static MyUnion build(JSONObject json) throws JSONException {
		MyUnion item = new MyUnion();
		item.setMobile(json.optString("mobile"));
		item.setRegIp(json.optString("regIp"));
		item.setGmtReg(json.optString("gmtReg"));
		return item;
	}

	public static List<MyUnion> buildList(JSONArray array) throws JSONException {
		List<MyUnion> list = new ArrayList<MyUnion>();
		// A null array yields an empty list; otherwise element order is kept.
		if (null != array) {
			for (int i = 0; i < array.length(); i++) {
				list.add(build(array.optJSONObject(i)));
			}
		}
		return list;
	}

}
