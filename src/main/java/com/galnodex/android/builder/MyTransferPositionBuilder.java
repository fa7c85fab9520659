/*
 * Builds a single MyTransferPosition from one JSON object; this builder has no list form.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.MyTransferPosition;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTransferPositionBuilder {
	
	public static MyTransferPosition build(JSONObject json) throws JSONException {
		MyTransferPosition item = new MyTransferPosition();
		item.setPositionId(json.optLong("positionId"));
		item.setFinancialId(json.optLong("financialId"));
		item.setFinancialName(json.optString("financialName"));
		item.setTotalAmount(json.optLong("totalAmount"));
		item.setYearInterest(json.optString("yearInterest"));
		// leftPhaseDesc and nextPayDesc are copied as text without checks, and missing ones become
		// empty strings.
		item.setLeftPhaseDesc(json.optString("leftPhaseDesc"));
		item.setNextPayDesc(json.optString("nextPayDesc"));
		// canUseAmount is a long like totalAmount, while suggestPrice is kept as a string.
		item.setCanUseAmount(json.optLong("canUseAmount"));
		item.setSuggestPrice(json.optString("suggestPrice"));
		return item;
	}
	
}
