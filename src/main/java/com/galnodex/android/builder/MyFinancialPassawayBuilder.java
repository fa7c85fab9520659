/*
 * Parses financial records into MyFinancialPassaway objects using the same twelve keys and types
 * that MyFinancialHoldBuilder reads. The two share no code, so each mapping is edited separately.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.MyFinancialPassaway;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFinancialPassawayBuilder {
	
	public static MyFinancialPassaway build(JSONObject json) throws JSONException {
		MyFinancialPassaway item = new MyFinancialPassaway();
		item.setFinancialId(json.optLong("financialId"));
		item.setFinancialName(json.optString("financialName"));
		item.setLoanNo(json.optString("loanNo"));
		item.setInterestPayType(json.optString("interestPayType"));
		// currPositionAmount is a long; optLong truncates a number with a fraction and gives 0
		// when the key is absent.
		item.setCurrPositionAmount(json.optLong("currPositionAmount"));
		item.setYearInterest(json.optString("yearInterest"));
		item.setGmtCreate(json.optString("gmtCreate"));
		item.setGmtEnd(json.optString("gmtEnd"));
		item.setPositionDays(json.optInt("positionDays"));
		item.setLoanPeriodDesc(json.optString("loanPeriodDesc"));
		item.setGmtInterestNext(json.optString("gmtInterestNext"));
		item.setLoanContractUrl(json.optString("loanContractUrl"));
		return item;
	}
	
	public static List<MyFinancialPassaway> buildList(JSONArray array) throws JSONException {
		List<MyFinancialPassaway> list = new ArrayList<MyFinancialPassaway>();
		// When the array is null the loop is skipped and an empty list is returned.
		if (null!=array) {
			for(int i=0;i<array.length();i++){
				// Elements keep their array order in the result.
				list.add(build(array.optJSONObject(i)));
			}
		}
		return list;
	}
	
}
