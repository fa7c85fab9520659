/*
 * Copies a single detail response into a MyWithfundDetail by reading each key once with org.json's
 * opt getters, so absent keys leave defaults instead of throwing JSONException.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.MyWithfundDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class MyWithfundDetailBuilder {

	public static MyWithfundDetail build(JSONObject json) throws JSONException {
		MyWithfundDetail myWithfundDetail = new MyWithfundDetail();
		// Money-like fields use optLong: a missing key gives 0 and a fractional number such as
		// 12.5 is truncated to 12, so an absent amount can't be told apart from a zero one.
		myWithfundDetail.setId(json.optLong("id"));
		myWithfundDetail.setWithNo(json.optString("withNo"));
		myWithfundDetail.setStatus(json.optString("status"));
		myWithfundDetail.setFinancialId(json.optLong("financialId"));
		myWithfundDetail.setActualAmount(json.optLong("actualAmount"));
		myWithfundDetail.setDeposit(json.optLong("deposit"));
		myWithfundDetail.setFundingAssets(json.optLong("fundingAssets"));
		myWithfundDetail.setStockAmount(json.optLong("stockAmount"));
		myWithfundDetail.setGmtWithBegin(json.optString("gmtWithBegin"));
		myWithfundDetail.setGmtWithEnd(json.optString("gmtWithEnd"));
		myWithfundDetail.setWithCycleDesc(json.optString("withCycleDesc"));
		myWithfundDetail.setManaAmount(json.optLong("manaAmount"));
		myWithfundDetail.setPayFee(json.optLong("payFee"));
		myWithfundDetail.setNextPayDesc(json.optString("nextPayDesc"));
		myWithfundDetail.setWithModel(json.optString("withModel"));
		myWithfundDetail.setSecuritiesName(json.optString("securitiesName"));
		myWithfundDetail.setTransAccount(json.optString("transAccount"));
		myWithfundDetail.setMemo(json.optString("memo"));
		// Unlike the amounts, the rate is read as text and not parsed, so it keeps the form the
		// response sends.
		myWithfundDetail.setInterestRate(json.optString("interestRate"));
		return myWithfundDetail;
	}

}
