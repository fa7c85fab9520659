/*
 * Assembles a MyMatchList from one JSON response: top-level count, total and link, paging through
 * PageBuilder, and match entries through MyMatchBuilder.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.MyMatchList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyMatchListBuilder {
	
	public static MyMatchList build(JSONObject json) throws JSONException {
		MyMatchList item = new MyMatchList();
		item.setMatchCount(json.optInt("matchCount"));
		item.setTotalNetAsset(json.optLong("totalNetAsset"));
		item.setDownloadLink(json.optString("downloadLink"));
		// PageBuilder receives the whole object, so paging keys sit at the same level as
		// matchCount.
		item.setPage(PageBuilder.build(json));
		item.setMyMatchList(MyMatchBuilder.buildList(json.optJSONArray("matchList")));
		return item;
	}
	
}
