/*
 * Assembles the account-list model from one response object: paging data, plus two arrays that are
 * each handed to their own list builder.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.MyWithfundAccountInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class MyWithfundAccountInfoBuilder {

	public static MyWithfundAccountInfo build(JSONObject json)
			throws JSONException {
		MyWithfundAccountInfo myWithfundAccountInfo = new MyWithfundAccountInfo();
		myWithfundAccountInfo.setPage(PageBuilder.build(json));
		myWithfundAccountInfo.setWithModelList(CategoryBuilder
				.buildList(json.optJSONArray("withModelList")));
		// The accounts come from the "mainList" key, not from a key named after the setter.
		myWithfundAccountInfo
				.setMyWithfundAccountList(MyWithfundAccountBuilder
						.buildList(json.optJSONArray("mainList")));
		return myWithfundAccountInfo;
	}

}
