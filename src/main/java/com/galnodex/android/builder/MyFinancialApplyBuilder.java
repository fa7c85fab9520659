/*
 * Turns financial apply records from JSON into MyFinancialApply objects, one per object through
 * build and one list per array through buildList, keeping array order.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.MyFinancialApply;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFinancialApplyBuilder {
	
	public static MyFinancialApply build(JSONObject json) throws JSONException {
		MyFinancialApply item = new MyFinancialApply();
		item.setFinancialId(json.optLong("financialId"));
		item.setFinancialName(json.optString("financialName"));
		item.setLoanNo(json.optString("loanNo"));
		// Amounts are read as longs and yearInterest as a string, so its formatting passes through
		// unchanged.
		item.setCurrPositionAmount(json.optLong("currPositionAmount"));
		item.setYearInterest(json.optString("yearInterest"));
		item.setGmtCreate(json.optString("gmtCreate"));
		item.setLoanPeriodDesc(json.optString("loanPeriodDesc"));
		return item;
	}
	
	public static List<MyFinancialApply> buildList(JSONArray array) throws JSONException {
		List<MyFinancialApply> list = new ArrayList<MyFinancialApply>();
		// An absent array gives an empty ArrayList.
		if (null!=array) {
			for(int i=0;i<array.length();i++){
				list.add(build(array.optJSONObject(i)));
			}
		}
		return list;
	}
	
}
