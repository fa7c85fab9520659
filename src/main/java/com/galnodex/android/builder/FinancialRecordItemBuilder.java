/*
 * Converts JSON into FinancialRecordItem objects: build reads four fields from one object, and
 * buildList maps an array to a list, one item per element.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.FinancialRecordItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FinancialRecordItemBuilder {
	public static FinancialRecordItem build(JSONObject jsonObject) throws JSONException {
		FinancialRecordItem financialRecordItem=new FinancialRecordItem();
		financialRecordItem.setMobile(jsonObject.optString("mobile"));
		financialRecordItem.setPayAmount(jsonObject.optLong("payAmount"));
		financialRecordItem.setGmtCreateDesc(jsonObject.optString("gmtCreateDesc"));
		// The JSON key carries an is prefix that the setter lacks; optBoolean gives false when the
		// key is missing.
		financialRecordItem.setAutomate(jsonObject.optBoolean("isAutomate"));
		return financialRecordItem;
	}
	
	public static List<FinancialRecordItem> buildList(JSONArray jsonArray) throws JSONException {
		List<FinancialRecordItem> financialRecordItemList = new ArrayList<FinancialRecordItem>();
		// A null array gives an empty list, so callers never receive null from this method.
		if (jsonArray != null) {
			for (int index = 0; index < jsonArray.length(); index++) {
				// Elements are added in array order.
				financialRecordItemList.add(build(jsonArray.optJSONObject(index)));
			}
		}
		return financialRecordItemList;
	}
}
