/*
 * Parses outgoing transfer orders into MyTransferOut objects, matching MyTransferInBuilder except
 * for the counterparty key.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.MyTransferOut;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTransferOutBuilder {
	
	public static MyTransferOut build(JSONObject json) throws JSONException {
		MyTransferOut item = new MyTransferOut();
		item.setTransferOrderId(json.optLong("transferOrderId"));
		item.setFinancialValue(json.optLong("financialValue"));
		item.setTransPrice(json.optLong("transPrice"));
		// memberIn is read here, where MyTransferInBuilder reads memberOut.
		item.setMemberIn(json.optString("memberIn"));
		item.setGmtCreate(json.optString("gmtCreate"));
		return item;
	}
	
	public static List<MyTransferOut> buildList(JSONArray array) throws JSONException {
		List<MyTransferOut> list = new ArrayList<MyTransferOut>();
		// A null array skips the loop and returns an empty list.
		if (null!=array) {
			for(int i=0;i<array.length();i++){
				// Each element must be a JSON object.
				list.add(build(array.optJSONObject(i)));
			}
		}
		return list;
	}
	
}
