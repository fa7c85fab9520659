/*
 * Parses held financial positions: build copies twelve keys from one JSON object into a
 * MyFinancialHold, and buildList maps each array element through build, preserving order.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.MyFinancialHold;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFinancialHoldBuilder {
	
	public static MyFinancialHold build(JSONObject json) throws JSONException {
		MyFinancialHold item = new MyFinancialHold();
		item.setFinancialId(json.optLong("financialId"));
		item.setFinancialName(json.optString("financialName"));
		item.setLoanNo(json.optString("loanNo"));
		item.setInterestPayType(json.optString("interestPayType"));
		item.setCurrPositionAmount(json.optLong("currPositionAmount"));
		item.setYearInterest(json.optString("yearInterest"));
		item.setGmtCreate(json.optString("gmtCreate"));
		// Date fields such as gmtCreate and gmtEnd stay strings with no parsing here, so their
		// format is whatever the JSON holds.
		item.setGmtEnd(json.optString("gmtEnd"));
		// positionDays is read as an int, and a missing value becomes 0.
		item.setPositionDays(json.optInt("positionDays"));
		item.setLoanPeriodDesc(json.optString("loanPeriodDesc"));
		item.setGmtInterestNext(json.optString("gmtInterestNext"));
		item.setLoanContractUrl(json.optString("loanContractUrl"));
		return item;
	}
	
	public static List<MyFinancialHold> buildList(JSONArray array) throws JSONException {
		List<MyFinancialHold> list = new ArrayList<MyFinancialHold>();
		// Null array input returns an empty list.
		if (null!=array) {
			for(int i=0;i<array.length();i++){
				list.add(build(array.optJSONObject(i)));
			}
		}
		return list;
	}
	
}
