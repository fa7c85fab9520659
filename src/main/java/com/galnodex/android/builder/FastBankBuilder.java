/*
 * Builds a FastBank from JSON: a member ID, two strings and a bank list, whose building is handed
 * to BankBuilder.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.FastBank;

import org.json.JSONException;
import org.json.JSONObject;

public class FastBankBuilder{

	public static FastBank build(JSONObject jsonObject) throws JSONException{
		FastBank mFastBank = new FastBank();
		mFastBank.setMemberId(jsonObject.optLong("memberId"));
		mFastBank.setName(jsonObject.optString("name"));
		mFastBank.setIdCardNumber(jsonObject.optString("idCardNumber"));
		// optJSONArray gives null when bankList is absent or is not an array, and that null is
		// passed on to BankBuilder.buildList.
		mFastBank.setBankList(BankBuilder.buildList(jsonObject.optJSONArray("bankList")));
		return mFastBank;
	}
}
