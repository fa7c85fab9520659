/*
 * Turns one JSON object into a ChargeDetail, copying five numeric fields by key.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.ChargeDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeDetailBuilder {
	
	public static ChargeDetail build(JSONObject jsonObject) throws JSONException {
		ChargeDetail chargeDetail = new ChargeDetail();
		// optLong yields 0 for a missing or non-numeric key, so absent fields become zero instead
		// of raising an error.
		chargeDetail.setMemberId(jsonObject.optLong("memberId"));
		chargeDetail.setCurrBalance(jsonObject.optLong("currBalance"));
		chargeDetail.setCanUseBalance(jsonObject.optLong("canUseBalance"));
		chargeDetail.setMaxInMoney(jsonObject.optLong("maxInMoney"));
		chargeDetail.setMinInMoney(jsonObject.optLong("minInMoney"));
		return chargeDetail;
	}
	
}
