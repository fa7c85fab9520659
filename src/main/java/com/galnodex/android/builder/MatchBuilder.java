/*
 * Converts JSON into Match objects: build copies fourteen fields by key, and buildList applies it
 * to each element of an array, returning an empty list when the array is null.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.Match;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 比赛信息填充
 */
public class MatchBuilder {
	
	public static Match build(JSONObject jsonObject) throws JSONException{
		Match match = new Match();
		match.setId(jsonObject.optLong("id"));
		match.setName(jsonObject.optString("name"));
		match.setStatus(jsonObject.optString("status"));
		match.setStatusDesc(jsonObject.optString("statusDesc"));
		match.setGmtApplyStart(jsonObject.optString("gmtApplyStart"));
		match.setGmtMatchOver(jsonObject.optString("gmtMatchOver"));
		match.setCurrentStep(jsonObject.optString("currentStep"));
		// Flags use optBoolean, which gives false for a missing key. So an empty object builds a
		// match whose canApply and canOperate flags are both false.
		match.setCanApply(jsonObject.optBoolean("canApply"));
		// The JSON key is isToBegin, while the setter drops the is prefix.
		match.setToBegin(jsonObject.optBoolean("isToBegin"));
		// The count and the prizes are ints and default to 0 when missing.
		match.setRealNumber(jsonObject.optInt("realNumber"));
		match.setFirstPrize(jsonObject.optInt("firstPrize"));
		match.setSecondPrize(jsonObject.optInt("secondPrize"));
		match.setThirdPrize(jsonObject.optInt("thirdPrize"));
		match.setCanOperate(jsonObject.optBoolean("canOperate"));
		return match;
	}
	
	public static List<Match> buildList(JSONArray jsonArray) throws JSONException{
		List<Match> matchList = new ArrayList<Match>();
		if(jsonArray != null){
			for(int index = 0;index < jsonArray.length();index ++){
				matchList.add(build(jsonArray.optJSONObject(index)));
			}
		}
		return matchList;
	}
	
	
}
