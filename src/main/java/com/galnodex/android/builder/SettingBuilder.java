/*
 * Maps a member settings object into a Setting, turning "Y" codes into booleans and copying
 * balances as longs.
 */
package com.galnodex.android.builder;

import android.text.TextUtils;

import com.galnodex.android.api.Setting;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingBuilder {

	public static Setting build(JSONObject json) throws JSONException {
		Setting setting = new Setting();
		setting.setName(json.optString("name"));
		setting.setMemberId(json.optString("memberId"));
		setting.setCurrBalance(json.optLong("currBalance"));
		setting.setNetAssets(json.optLong("netAssets"));
		// Keys differ from the setter names here: "nick" feeds the nickname, and further down
		// "recCode" feeds the recommender code.
		setting.setNickName(json.optString("nick"));
		setting.setMemberInfoStatus(json.optString("memberInfoStatus"));
		// Both validation flags are true only for exactly "Y"; any other value or an absent key
		// gives false.
		setting.setIdCardValidate(TextUtils.equals(
				json.optString("idCardValidate"), "Y"));
		setting.setGroupValidate(TextUtils.equals(
				json.optString("groupValidate"), "Y"));
		setting.setMobile(json.optString("mobile"));
		setting.setRecomenderCode(json.optString("recCode"));
		setting.setHasSetTransPwd(json.optBoolean("hasSetTransPwd"));
		setting.setFastPayBankStatus(json.optString("fastPayBankStatus"));
		return setting;
	}
}
