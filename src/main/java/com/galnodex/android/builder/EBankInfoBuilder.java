/*
 * Fills an EBankInfo from one JSON object by copying thirty string fields, each read under the key
 * that matches its setter. Every value goes through optString, so any number in the JSON is stored
 * in its string form.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.EBankInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Payment到银行的信息
 */
public class EBankInfoBuilder {
	
	public static EBankInfo build(JSONObject jsonObject) throws JSONException{
		EBankInfo ebankInfo = new EBankInfo();
		// optString returns an empty string for a missing key, so an absent field leaves an empty
		// value rather than null. Callers therefore cannot tell a missing key from one that was
		// sent empty.
		ebankInfo.setPayerIDCard(jsonObject.optString("payerIDCard"));
		ebankInfo.setSignType(jsonObject.optString("signType"));
		ebankInfo.setPayerEmail(jsonObject.optString("payerEmail"));
		ebankInfo.setVersion(jsonObject.optString("version"));
		ebankInfo.setReceiveUrl(jsonObject.optString("receiveUrl"));
		ebankInfo.setInputCharset(jsonObject.optString("inputCharset"));
		// Amounts and prices stay as strings and are not parsed, so their format is whatever the
		// JSON carried.
		ebankInfo.setOrderAmount(jsonObject.optString("orderAmount"));
		ebankInfo.setProductNum(jsonObject.optString("productNum"));
		ebankInfo.setMerchantId(jsonObject.optString("merchantId"));
		ebankInfo.setTradeNature(jsonObject.optString("tradeNature"));
		ebankInfo.setExtTL(jsonObject.optString("extTL"));
		ebankInfo.setPickupUrl(jsonObject.optString("pickupUrl"));
		ebankInfo.setPid(jsonObject.optString("pid"));
		ebankInfo.setOrderCurrency(jsonObject.optString("orderCurrency"));
		ebankInfo.setPayerTelephone(jsonObject.optString("payerTelephone"));
		ebankInfo.setPan(jsonObject.optString("pan"));
		ebankInfo.setProductId(jsonObject.optString("productId"));
		ebankInfo.setIssuerId(jsonObject.optString("issuerId"));
		ebankInfo.setProductDesc(jsonObject.optString("productDesc"));
		ebankInfo.setOrderNo(jsonObject.optString("orderNo"));
		ebankInfo.setExt1(jsonObject.optString("ext1"));
		ebankInfo.setExt2(jsonObject.optString("ext2"));
		// Date-time values are also copied as raw text, with no parsing or validation here.
		ebankInfo.setOrderExpireDatetime(jsonObject.optString("orderExpireDatetime"));
		ebankInfo.setPayType(jsonObject.optString("payType"));
		ebankInfo.setLanguage(jsonObject.optString("language"));
		ebankInfo.setOrderDatetime(jsonObject.optString("orderDatetime"));
		ebankInfo.setProductName(jsonObject.optString("productName"));
		ebankInfo.setProductPrice(jsonObject.optString("productPrice"));
		ebankInfo.setPayerName(jsonObject.optString("payerName"));
		ebankInfo.setSignMsg(jsonObject.optString("signMsg"));
		
		return ebankInfo;
	}
}
