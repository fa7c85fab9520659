/*
 * Maps server JSON objects into Transfer beans, one object at a time or a whole array. Every field
 * is read with an org.json opt getter, so a missing key gives 0 or an empty string instead of an
 * exception.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.Transfer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransferBuilder {

    public static Transfer build(JSONObject json) throws JSONException {
        Transfer t = new Transfer();
        t.setId(json.optLong("id"));
        t.setName(json.optString("name"));
        t.setTotalAmount(json.optLong("totalAmount"));
        t.setAnnualRateString(json.optString("annualRateString"));
        t.setLoanPeriodDesc(json.optString("loanPeriodDesc"));
        t.setHasPercent(json.optString("hasPercent"));
        t.setRemaining(json.optInt("remaining"));
        t.setFinancialProductId(json.optInt("financialProductId"));
        t.setLeftDays(json.optInt("leftDays"));
        t.setProductType(json.optString("productType"));
        t.setTotalValue(json.optLong("totalValue"));
        return t;
    }
    
	public static List<Transfer> buildList(JSONArray json) throws JSONException {
		List<Transfer> items = new ArrayList<Transfer>();
		// A null array, as optJSONArray returns for an absent key, yields an empty list rather
		// than null. Element order is kept, so a three-element array gives three Transfers in the
		// same order.
		if (json != null) {
			for (int i = 0; i < json.length(); i++) {
				items.add(build(json.optJSONObject(i)));
			}
		}
		return items;
	}
}
