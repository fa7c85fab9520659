/*
 * Builds a MatchRank from one JSON object and hands the nested rankList array to
 * MatchRankItemBuilder.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.MatchRank;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchRankBuilder {
	
	public static MatchRank build(JSONObject json) throws JSONException {
		MatchRank item = new MatchRank();
		item.setMatchId(json.optLong("matchId"));
		item.setCanApply(json.optBoolean("canApply"));
		item.setToBegin(json.optBoolean("isToBegin"));
		// A missing or non-array rankList gives an empty list, never null.
		item.setRankList(MatchRankItemBuilder.buildList(json.optJSONArray("rankList")));
		return item;
	}
	
}
