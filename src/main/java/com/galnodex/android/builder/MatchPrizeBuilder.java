/*
 * Copies match result fields from one JSON object into a MatchPrize, keeping the three prize
 * values and three winner fields as strings. Missing keys become empty strings, and a missing
 * matchId becomes 0.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.MatchPrize;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchPrizeBuilder {
	
	public static MatchPrize build(JSONObject json) throws JSONException {
		MatchPrize item = new MatchPrize();
		item.setMatchId(json.optLong("matchId"));
		item.setFirstPrize(json.optString("firstPrize"));
		item.setSecondPrize(json.optString("secondPrize"));
		item.setThirdPrize(json.optString("thirdPrize"));
		item.setFirstMan(json.optString("firstMan"));
		item.setSecondMan(json.optString("secondMan"));
		item.setThirdMan(json.optString("thirdMan"));
		return item;
	}
	
}
