/*
 * Maps account records from JSON into MyWithfundAccount objects: build copies eighteen keys from
 * one object, and buildList runs build over each array element, keeping order.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.MyWithfundAccount;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyWithfundAccountBuilder {
	
	public static MyWithfundAccount build(JSONObject json) throws JSONException {
		MyWithfundAccount item = new MyWithfundAccount();
		item.setId(json.optLong("id"));
		item.setGmtOpenAccount(json.optString("gmtOpenAccount"));
		item.setAccountNo(json.optString("accountNo"));
		item.setWithModelDesc(json.optString("withModelDesc"));
		item.setTransAccount(json.optString("transAccount"));
		// All amounts, including warningAmount, closeAmount and profit, are longs; optLong yields
		// 0 for a missing key and passes negative values through unchanged.
		item.setWithAmount(json.optLong("withAmount"));
		item.setStatus(json.optString("status"));
		item.setStatusDesc(json.optString("statusDesc"));
		item.setWarningAmount(json.optLong("warningAmount"));
		item.setCloseAmount(json.optLong("closeAmount"));
		item.setProfit(json.optLong("profit"));
		item.setFundingAssets(json.optLong("fundingAssets"));
		item.setStockAmount(json.optLong("stockAmount"));
		// canUse is read as a long, unlike the boolean can keys below.
		item.setCanUse(json.optLong("canUse"));
		item.setWithNick(json.optString("withNick"));
		// The three flags default to false when absent.
		item.setCanAddDeposit(json.optBoolean("canAddDeposit"));
		item.setCanWithdraw(json.optBoolean("canWithdraw"));
		item.setCanAddAmount(json.optBoolean("canAddAmount"));
		return item;
	}
	
	public static List<MyWithfundAccount> buildList(JSONArray array) throws JSONException {
		List<MyWithfundAccount> list = new ArrayList<MyWithfundAccount>();
		// A null array produces an empty list rather than null.
		if (null!=array) {
			for(int i=0;i<array.length();i++){
				list.add(build(array.optJSONObject(i)));
			}
		}
		return list;
	}
	
}
