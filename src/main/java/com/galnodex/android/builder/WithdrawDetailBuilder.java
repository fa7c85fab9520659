/*
 * Builds the withdraw screen data in one pass: the bound cards go through MyBankBuilder.buildList,
 * and the balances and mobile number come from the same object.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.WithdrawDetail;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the withdraw screen data from the body of /myspace/fund/withdraw.json.
 */
public class WithdrawDetailBuilder {

    public static WithdrawDetail build(JSONObject json) throws JSONException {
        WithdrawDetail withdrawDetail = new WithdrawDetail();
        // A missing myBankList gives an empty card list, not null.
        withdrawDetail.setMyBankList(MyBankBuilder.buildList(json.optJSONArray("myBankList")));
        withdrawDetail.setCurrBalance(json.optLong("currBalance"));
        withdrawDetail.setCanUseBalance(json.optLong("canUseBalance"));
        withdrawDetail.setMobile(json.optString("mobile"));
        return withdrawDetail;
    }
}
