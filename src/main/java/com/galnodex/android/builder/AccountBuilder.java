/*
 * Copies fields from one JSON object into a new Account; a missing key gives "" for text and 0 for
 * numbers, so absence cannot be told from zero.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.Account;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the account summary from the body of /myspace/account.json.
 */
public class AccountBuilder {

    /**
     * A null argument fails with a NullPointerException at the first optString call.
     */
    public static Account build(JSONObject json) throws JSONException {
        Account account = new Account();
        account.setAuthStatus(json.optString("authStatus"));
        account.setAccount(json.optString("account"));
        account.setMemberId(json.optString("memberId"));
        account.setCurrBalance(json.optLong("currBalance"));
        account.setNetAssets(json.optLong("netAssets"));
        account.setWithCount(json.optInt("withCount"));
        account.setPositionCount(json.optInt("positionCount"));
        account.setGiftCount(json.optInt("giftCount"));
        return account;
    }
}
