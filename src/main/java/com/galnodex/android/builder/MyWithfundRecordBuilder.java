/*
 * Turns record objects, each holding in and out flags, an amount and a creation time, into
 * MyWithfundRecord values; buildList applies build to each array element in order.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.MyWithfundRecord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyWithfundRecordBuilder {

	public static MyWithfundRecord build(JSONObject json) throws JSONException {
		MyWithfundRecord myWithfundRecord = new MyWithfundRecord();
		// The two flags come from separate keys and are never checked against each other, so a
		// record can have both set or neither; missing keys read as false.
		myWithfundRecord.setIn(json.optBoolean("isIn"));
		myWithfundRecord.setOut(json.optBoolean("isOut"));
		myWithfundRecord.setDescription(json.optString("description"));
		myWithfundRecord.setTransAmount(json.optLong("transAmount"));
		myWithfundRecord.setGmtCreate(json.optString("gmtCreate"));
		return myWithfundRecord;
	}

	public static List<MyWithfundRecord> buildList(JSONArray json)
			throws JSONException {
		List<MyWithfundRecord> myWithfundRecords = new ArrayList<MyWithfundRecord>();
		if (json != null) {
			for (int i = 0; i < json.length(); i++) {
				myWithfundRecords.add(build(json.optJSONObject(i)));
			}
		}
		return myWithfundRecords;
	}

}
