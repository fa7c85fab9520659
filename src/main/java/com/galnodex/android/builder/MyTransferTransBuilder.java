/*
 * Maps transfer listings from JSON into MyTransferTrans objects: build reads ten keys from one
 * object, and buildList applies build to every array element in order.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.MyTransferTrans;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTransferTransBuilder {
	
	public static MyTransferTrans build(JSONObject json) throws JSONException {
		MyTransferTrans item = new MyTransferTrans();
		item.setTransferId(json.optLong("transferId"));
		// The three amounts are read as longs: a fractional number is truncated, and a missing one
		// becomes 0.
		item.setTotalAmount(json.optLong("totalAmount"));
		item.setTotalValue(json.optLong("totalValue"));
		item.setTransAmount(json.optLong("transAmount"));
		item.setFinancialName(json.optString("financialName"));
		item.setYearInterest(json.optString("yearInterest"));
		// Dates stay as strings, with no parsing or validation here.
		item.setGmtCreate(json.optString("gmtCreate"));
		item.setGmtNextPay(json.optString("gmtNextPay"));
		item.setLoanPeriodDesc(json.optString("loanPeriodDesc"));
		item.setInterestPayType(json.optString("interestPayType"));
		return item;
	}
	
	public static List<MyTransferTrans> buildList(JSONArray array) throws JSONException {
		List<MyTransferTrans> list = new ArrayList<MyTransferTrans>();
		// Null input gives an empty list.
		if (null!=array) {
			for(int i=0;i<array.length();i++){
				list.add(build(array.optJSONObject(i)));
			}
		}
		return list;
	}
	
}
