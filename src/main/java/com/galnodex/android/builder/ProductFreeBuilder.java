/*
 * Fills a ProductFree from one object: the amounts are read as numbers and the experience flag is
 * derived from a text code.
 */
package com.galnodex.android.builder;

import android.text.TextUtils;

import com.galnodex.android.api.ProductFree;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductFreeBuilder {

	public static ProductFree build(JSONObject json) throws JSONException {
		ProductFree productFree = new ProductFree();
		productFree.setProductId(json.optLong("productId"));
		productFree.setWithAmount(json.optInt("withAmount"));
		productFree.setDeposit(json.optLong("deposit"));
		productFree.setTotalAmount(json.optLong("totalAmount"));
		// hasExperienced is true only when the value is exactly "Y"; "N", "yes" or an absent key
		// give false.
		productFree.setHasExperienced(TextUtils.equals(
				json.optString("hasExperienced"), "Y"));
		productFree.setSaleNotice(json.optString("saleNotice"));
		productFree.setDayWithLevel(json.optInt("dayWithLevel"));
		return productFree;
	}

}
