/*
 * Builds the order-list model: paging read from the top-level object, two category lists built by
 * CategoryBuilder, and the orders themselves built via MyWithfundOrderBuilder.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.MyWithfundOrderInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class MyWithfundOrderInfoBuilder {

	public static MyWithfundOrderInfo build(JSONObject json)
			throws JSONException {
		MyWithfundOrderInfo myWithfundOrderInfo = new MyWithfundOrderInfo();
		myWithfundOrderInfo.setPage(PageBuilder.build(json));
		myWithfundOrderInfo.setStatusList(CategoryBuilder.buildList(json
				.optJSONArray("statusList")));
		myWithfundOrderInfo.setWithModelList(CategoryBuilder.buildList(json
				.optJSONArray("withModelList")));
		// Orders are read from the "withList" key, and an absent key yields an empty list through
		// MyWithfundOrderBuilder.buildList.
		myWithfundOrderInfo.setMyWithfundOrderList(MyWithfundOrderBuilder
				.buildList(json.optJSONArray("withList")));
		return myWithfundOrderInfo;
	}

}
