/*
 * Fills a ProductDay from one object, including amount limits, cycle bounds and a flag derived
 * from a text code.
 */
package com.galnodex.android.builder;

import android.text.TextUtils;

import com.galnodex.android.api.ProductDay;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDayBuilder {

	public static ProductDay build(JSONObject json) throws JSONException {
		ProductDay productDay = new ProductDay();
		productDay.setProductId(json.optLong("productId"));
		productDay.setMaxWithLevel(json.optInt("maxWithLevel"));
		productDay.setMaxAmount(json.optLong("maxAmount"));
		productDay.setMinAmount(json.optLong("minAmount"));
		// warn and close become whole numbers through optLong, so a value such as 1500.9 is stored
		// as 1500.
		productDay.setWarn(json.optLong("warn"));
		productDay.setClose(json.optLong("close"));
		productDay.setWithCycleMin(json.optInt("withCycleMin"));
		productDay.setWithCycleMax(json.optInt("withCycleMax"));
		productDay.setTradeDay(json.optBoolean("tradeDay"));
		productDay.setBuyUnit(json.optInt("buyUnit"));
		// canWithFund counts as true only for the exact text "Y"; "y", "true" or a missing key all
		// give false.
		productDay.setCanWithfund(TextUtils.equals(
				json.optString("canWithFund"), "Y"));
		productDay.setNotice(json.optString("notice"));
		return productDay;
	}

}
