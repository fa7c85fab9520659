/*
 * Builds a PositionList from an account summary object and its nested positions array, which
 * PositionBuilder turns into a list.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.PositionList;

import org.json.JSONException;
import org.json.JSONObject;

public class PositionListBuilder {

	public static PositionList build(JSONObject json) throws JSONException {
		PositionList positionList = new PositionList();
		positionList.setId(json.optLong("id"));
		positionList.setName(json.optString("name"));
		positionList.setGmtApplyStart(json.optString("gmtApplyStart"));
		positionList.setGmtMatchOver(json.optString("gmtMatchOver"));
		// Asset and balance figures use optDouble, whose default is NaN rather than 0, so a
		// missing totalAsset shows up as NaN in any later arithmetic or comparison.
		positionList.setTotalAsset(json.optDouble("totalAsset"));
		positionList.setFundBalance(json.optDouble("fundBalance"));
		positionList.setEnableBalance(json.optDouble("enableBalance"));
		positionList.setPositionPercent(json.optDouble("positionPercent"));
		positionList.setPositionFloat(json.optDouble("positionFloat"));
		positionList.setStockAsset(json.optDouble("stockAsset"));
		positionList.setPositionList(PositionBuilder.buildList(json
				.optJSONArray("positionList")));
		return positionList;
	}

}
