/*
 * Maps JSON to DelayCycle objects: build reads one object's cycle number and description, and
 * buildList applies build to each array element in order.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.DelayCycle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DelayCycleBuilder {
	
	public static DelayCycle build(JSONObject jsonObject) throws JSONException {
		DelayCycle delayCycle = new DelayCycle();
		// A missing key gives 0 for the cycle and an empty string for the description.
		delayCycle.setCycle(jsonObject.optInt("cycle"));
		delayCycle.setDesc(jsonObject.optString("desc"));
		return delayCycle;
	}
	
	public static List<DelayCycle> buildList(JSONArray jsonArray) throws JSONException {
		List<DelayCycle> delayCycleList = new ArrayList<DelayCycle>();
		// A null array, as optJSONArray returns for an absent key, yields an empty list rather
		// than null.
		if (jsonArray != null) {
			for (int index = 0; index < jsonArray.length(); index++) {
				delayCycleList.add(build(jsonArray.optJSONObject(index)));
			}
		}
		return delayCycleList;
	}
	
}
