/*
 * Copies one product object into a Product with opt getters, so missing keys leave defaults rather
 * than raising JSONException.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.Product;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductBuilder {

	public static Product build(JSONObject json) throws JSONException {
		Product product = new Product();
		product.setProductId(json.optLong("productId"));
		// interestRate is a double and is NaN when absent, while the leastAmount that follows is a
		// long and is 0 when absent.
		product.setInterestRate(json.optDouble("interestRate"));
		product.setInvestmentPeriod(json.optString("investmentPeriod"));
		product.setLeastAmount(json.optLong("leastAmount"));
		product.setBaseAmount(json.optInt("baseAmount"));
		product.setProgress(json.optInt("progress"));
		product.setSecurityDescUrl(json.optString("securityDescUrl"));
		product.setIntroductionUrl(json.optString("introductionUrl"));
		product.setContractUrl(json.optString("contractUrl"));
		product.setShowStatus(json.optString("showStatus"));
		return product;
	}

}
