/*
 * Maps withfund orders from JSON: build fills one order from an object, and buildList walks an
 * array calling build for each element, keeping their order.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.MyWithfundOrder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyWithfundOrderBuilder {

	public static MyWithfundOrder build(JSONObject json) throws JSONException {
		MyWithfundOrder myWithfundOrder = new MyWithfundOrder();
		myWithfundOrder.setId(json.optLong("id"));
		myWithfundOrder.setWithNo(json.optString("withNo"));
		myWithfundOrder.setStatus(json.optString("status"));
		myWithfundOrder.setStatusDesc(json.optString("statusDesc"));
		myWithfundOrder.setRightTag(json.optString("rightTag"));
		myWithfundOrder.setRightTagDesc(json.optString("rightTagDesc"));
		myWithfundOrder.setWithModel(json.optString("withModel"));
		myWithfundOrder.setOperateAmount(json.optLong("operateAmount"));
		myWithfundOrder.setActualAmount(json.optLong("actualAmount"));
		myWithfundOrder.setInterestRate(json.optString("interestRate"));
		myWithfundOrder.setMemo(json.optString("memo"));
		myWithfundOrder.setDeposit(json.optLong("deposit"));
		myWithfundOrder.setPayFee(json.optLong("payFee"));
		myWithfundOrder.setManaFee(json.optLong("manaFee"));
		myWithfundOrder.setGmtWithBegin(json.optString("gmtWithBegin"));
		myWithfundOrder.setGmtWithEnd(json.optString("gmtWithEnd"));
		// optBoolean yields false for a missing key, so an order without needPayFee reads as
		// having no fee due.
		myWithfundOrder.setNeedPayFee(json.optBoolean("needPayFee"));
		return myWithfundOrder;
	}

	/**
	 * A null array, which optJSONArray returns for a missing or non-array key, gives an empty list
	 * rather than null, so callers can iterate without a null check.
	 */
	public static List<MyWithfundOrder> buildList(JSONArray json)
			throws JSONException {
		List<MyWithfundOrder> myWithfundOrders = new ArrayList<MyWithfundOrder>();
		if (json != null) {
			for (int i = 0; i < json.length(); i++) {
				// Index i of the array becomes index i of the list; for three elements the loop
				// runs with i = 0, 1, 2.
				myWithfundOrders.add(build(json.optJSONObject(i)));
			}
		}
		return myWithfundOrders;
	}

}
