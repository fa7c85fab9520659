/*
 * Builds a NewsList whose paging is read from the top-level object and whose entries come from its
 * "items" array through NewsBuilder.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.NewsList;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsListBuilder {

	public static NewsList build(JSONObject json) throws JSONException {
		NewsList newsList = new NewsList();
		newsList.setPage(PageBuilder.build(json));
		newsList.setNewsList(NewsBuilder.buildList(json.optJSONArray("items")));
		return newsList;
	}

}
