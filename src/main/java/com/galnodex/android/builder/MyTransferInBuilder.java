/*
 * Parses incoming transfer orders into MyTransferIn objects. buildList maps each array element
 * through build in order and returns an empty list for a null array.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.MyTransferIn;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTransferInBuilder {
	
	public static MyTransferIn build(JSONObject json) throws JSONException {
		MyTransferIn item = new MyTransferIn();
		item.setTransferOrderId(json.optLong("transferOrderId"));
		item.setFinancialValue(json.optLong("financialValue"));
		// transPrice and financialValue are longs that default to 0.
		item.setTransPrice(json.optLong("transPrice"));
		// The counterparty key here is memberOut, while MyTransferOutBuilder reads memberIn
		// instead.
		item.setMemberOut(json.optString("memberOut"));
		item.setGmtCreate(json.optString("gmtCreate"));
		return item;
	}
	
	public static List<MyTransferIn> buildList(JSONArray array) throws JSONException {
		List<MyTransferIn> list = new ArrayList<MyTransferIn>();
		if (null!=array) {
			for(int i=0;i<array.length();i++){
				list.add(build(array.optJSONObject(i)));
			}
		}
		return list;
	}
	
}
