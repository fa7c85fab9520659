/*
 * Copies four text fields from one object into a ProductInfo without parsing any numbers, so each
 * value keeps the form the response sends.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.ProductInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductInfoBuilder {

	public static ProductInfo build(JSONObject json) throws JSONException {
		ProductInfo productInfo = new ProductInfo();
		productInfo.setInterest(json.optString("interest"));
		productInfo.setManaFee(json.optString("manaFee"));
		productInfo.setExperience(json.optString("experience"));
		productInfo.setStockMatch(json.optString("stockMatch"));
		return productInfo;
	}

}
