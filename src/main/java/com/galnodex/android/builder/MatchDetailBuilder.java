/*
 * Maps one JSON object into a MatchDetail by reading each key with the lenient opt getters. Absent
 * keys give defaults instead of exceptions: 0 for numbers, false for booleans and an empty string
 * for text.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.MatchDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchDetailBuilder {
	
	public static MatchDetail build(JSONObject json) throws JSONException {
		MatchDetail item = new MatchDetail();
		item.setId(json.optLong("id"));
		item.setName(json.optString("name"));
		item.setStatus(json.optString("status"));
		item.setStatusDesc(json.optString("statusDesc"));
		item.setGmtMatchBegin(json.optString("gmtMatchBegin"));
		item.setGmtMatchOver(json.optString("gmtMatchOver"));
		item.setCurrentStep(json.optString("currentStep"));
		item.setLoanAmount(json.optLong("loanAmount"));
		item.setDeposit(json.optLong("deposit"));
		item.setOperateAmount(json.optLong("operateAmount"));
		item.setResultPublish(json.optString("resultPublish"));
		item.setCloseLine(json.optLong("closeLine"));
		item.setMatchCycle(json.optString("matchCycle"));
		item.setCanApply(json.optBoolean("canApply"));
		// The JSON key carries an "is" prefix that the setter drops, so renaming either side
		// leaves this value false without any error.
		item.setToBegin(json.optBoolean("isToBegin"));
		item.setRealNumber(json.optInt("realNumber"));
		// Prize fields are read as ints here, while MatchPrizeBuilder reads the same key names as
		// strings.
		item.setFirstPrize(json.optInt("firstPrize"));
		item.setSecondPrize(json.optInt("secondPrize"));
		item.setThirdPrize(json.optInt("thirdPrize"));
		item.setIsApply(json.optBoolean("isApply"));
		item.setRuleUrl(json.optString("ruleUrl"));
		item.setCanOperate(json.optBoolean("canOperate"));
		return item;
	}
	
}
