/*
 * Fills a ProductMonth from one object, using the same keys as ProductDayBuilder plus deposit
 * bounds.
 */
package com.galnodex.android.builder;

import android.text.TextUtils;

import com.galnodex.android.api.ProductMonth;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductMonthBuilder {

	public static ProductMonth build(JSONObject json) throws JSONException {
		ProductMonth productMonth = new ProductMonth();
		productMonth.setProductId(json.optLong("productId"));
		productMonth.setMaxWithLevel(json.optInt("maxWithLevel"));
		// Each limit is read on its own and no min is checked against its max, so minDeposit 5000
		// with maxDeposit 1000 is copied as sent.
		productMonth.setMaxDeposit(json.optLong("maxDeposit"));
		productMonth.setMinDeposit(json.optLong("minDeposit"));
		productMonth.setMaxAmount(json.optLong("maxAmount"));
		productMonth.setMinAmount(json.optLong("minAmount"));
		productMonth.setWarn(json.optLong("warn"));
		productMonth.setClose(json.optLong("close"));
		productMonth.setWithCycleMin(json.optInt("withCycleMin"));
		productMonth.setWithCycleMax(json.optInt("withCycleMax"));
		productMonth.setTradeDay(json.optBoolean("tradeDay"));
		productMonth.setBuyUnit(json.optInt("buyUnit"));
		// Only the exact string "Y" turns this flag on.
		productMonth.setCanWithfund(TextUtils.equals(
				json.optString("canWithFund"), "Y"));
		productMonth.setNotice(json.optString("notice"));
		return productMonth;
	}

}
