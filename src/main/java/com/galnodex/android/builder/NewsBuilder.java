/*
 * Maps news items from JSON: build copies the title, links and introduction from one object, and
 * buildList maps a whole array in order.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.News;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsBuilder {

	public static News build(JSONObject json) throws JSONException {
		News news = new News();
		news.setTitle(json.optString("title"));
		news.setUrl(json.optString("url"));
		news.setImageUrl(json.optString("imageUrl"));
		news.setIntroduction(json.optString("introduction"));
		return news;
	}

	public static List<News> buildList(JSONArray json) throws JSONException {
		List<News> news = new ArrayList<News>();
		// A null array gives an empty list, so a response without items still produces a usable
		// list.
		if (json != null) {
			for (int i = 0; i < json.length(); i++) {
				news.add(build(json.optJSONObject(i)));
			}
		}
		return news;
	}

}
