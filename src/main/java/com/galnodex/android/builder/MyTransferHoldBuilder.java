/*
 * Converts transferable holdings from JSON into MyTransferHold objects, either singly with build
 * or as a whole array, in order, with buildList.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.MyTransferHold;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTransferHoldBuilder {
	
	public static MyTransferHold build(JSONObject json) throws JSONException {
		MyTransferHold item = new MyTransferHold();
		// positionId and financialId are separate keys, and each defaults to 0 when missing or not
		// numeric, so 0 can also mean the key was absent.
		item.setPositionId(json.optLong("positionId"));
		item.setFinancialId(json.optLong("financialId"));
		item.setFinancialName(json.optString("financialName"));
		item.setCurrentAmountValue(json.optLong("currentAmountValue"));
		item.setPositionDays(json.optInt("positionDays"));
		item.setYearInterest(json.optString("yearInterest"));
		item.setGmtCreate(json.optString("gmtCreate"));
		item.setGmtEnd(json.optString("gmtEnd"));
		item.setGmtNextPay(json.optString("gmtNextPay"));
		item.setInterestPayType(json.optString("interestPayType"));
		// canTrans reads as false when the key is absent.
		item.setCanTrans(json.optBoolean("canTrans"));
		return item;
	}
	
	public static List<MyTransferHold> buildList(JSONArray array) throws JSONException {
		List<MyTransferHold> list = new ArrayList<MyTransferHold>();
		// Null input yields an empty list.
		if (null!=array) {
			for(int i=0;i<array.length();i++){
				list.add(build(array.optJSONObject(i)));
			}
		}
		return list;
	}
	
}
