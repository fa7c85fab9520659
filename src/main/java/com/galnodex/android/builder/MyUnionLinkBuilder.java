/*
 * Reads one JSON object into a MyUnionLink: the keys fCode and fUrl map to setCode and setUrl, and
 * absent keys give empty strings.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.MyUnionLink;

import org.json.JSONException;
import org.json.JSONObject;

public class MyUnionLinkBuilder {

	public static MyUnionLink build(JSONObject json) throws JSONException {
		MyUnionLink item = new MyUnionLink();
		item.setCode(json.optString("fCode"));
		item.setUrl(json.optString("fUrl"));
		item.setNotice(json.optString("notice"));
		return item;
	}

}
