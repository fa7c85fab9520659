package com.galnodex.android.builder;

import com.galnodex.android.api.Index;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页信息填充
 */
public class IndexBuilder {
	
	public static Index build(JSONObject jsonObject) throws JSONException{
		Index index = new Index();
		// memberAccount is read as an int, not a long.
		index.setMemberAccount(jsonObject.optInt("memberAccount"));
		index.setWithAmount(jsonObject.optLong("withAmount"));
		index.setInterestTotal(jsonObject.optLong("interestTotal"));
		index.setAdvertList(AdvertBuilder.buildList(jsonObject.optJSONArray("adList")));
		index.setMatchFreeAmount(jsonObject.optString("matchFreeAmount"));
		// optJSONObject gives null when product or match is absent or not an object. The product's
		// null is passed straight to its builder; a missing match, as when no contest runs, is
		// built from an empty object.
		index.setProduct(ProductBuilder.build(jsonObject.optJSONObject("product")));
		JSONObject match = jsonObject.optJSONObject("match");
		index.setMatch(MatchBuilder.build(match != null ? match : new JSONObject()));
		
		return index;
	}
	
}
