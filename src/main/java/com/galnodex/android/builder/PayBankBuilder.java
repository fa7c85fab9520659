/*
 * Maps bank card entries from JSON into PayBank objects, either one at a time via build or as an
 * ordered list via buildList.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.PayBank;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayBankBuilder {

	public static PayBank build(JSONObject json) throws JSONException {
		PayBank payBank = new PayBank();
		payBank.setBankCard(json.optString("bankCard"));
		payBank.setAccount(json.optString("account"));
		payBank.setLogoPath(json.optString("logoPath"));
		payBank.setBankName(json.optString("bankName"));
		payBank.setBankCode(json.optString("bankCode"));
		payBank.setBranch(json.optString("branch"));
		// optBoolean gives false when defaultBank is absent, so an entry counts as the default
		// only if the response sets it to true.
		payBank.setDefaultBank(json.optBoolean("defaultBank"));
		return payBank;
	}

	public static List<PayBank> buildList(JSONArray json) throws JSONException {
		List<PayBank> payBanks = new ArrayList<PayBank>();
		// A null array, as from a missing key, yields an empty list rather than null.
		if (json != null) {
			for (int i = 0; i < json.length(); i++) {
				payBanks.add(build(json.optJSONObject(i)));
			}
		}
		return payBanks;
	}

}
