/*
 * Turns one JSON object into an AccountLogInfo: rows, paging and two filter option lists are each
 * read by their own builder from that object, and missing row fields give "" or 0.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.AccountLog;
import com.galnodex.android.api.AccountLogInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the fund account log page from the body of /myspace/fund/account_log.json.
 */
public class AccountLogInfoBuilder {

    /**
     * Paging is read from this object itself; rows come from "accountLogList".
     */
    public static AccountLogInfo build(JSONObject json) throws JSONException {
        AccountLogInfo accountLogInfo = new AccountLogInfo();
        accountLogInfo.setAccountLogList(buildAccountLogList(json.optJSONArray("accountLogList")));
        accountLogInfo.setPage(PageBuilder.build(json));
        // CategoryBuilder.buildList turns a missing array into an empty list, so both option lists
        // are never null.
        accountLogInfo.setGmtCreateRanges(CategoryBuilder.buildList(json.optJSONArray("gmtCreateRanges")));
        accountLogInfo.setSubTransCodes(CategoryBuilder.buildList(json.optJSONArray("subTransCodes")));
        return accountLogInfo;
    }

    private static AccountLog buildAccountLog(JSONObject json) throws JSONException {
        AccountLog accountLog = new AccountLog();
        accountLog.setGmtCreate(json.optString("gmtCreate"));
        accountLog.setTransDesc(json.optString("transDesc"));
        accountLog.setTransAmount(json.optLong("transAmount"));
        accountLog.setTransType(json.optString("transType"));
        accountLog.setPostBalance(json.optLong("postBalance"));
        return accountLog;
    }

    /**
     * Rows keep the array's order, so three entries give a three-item list in the same sequence;
     * an element that is not a JSON object comes back from optJSONObject as null and the row build
     * then throws a NullPointerException.
     */
    private static List<AccountLog> buildAccountLogList(JSONArray jsonArray) throws JSONException {
        List<AccountLog> accountLogList = new ArrayList<AccountLog>();
        if (jsonArray != null) {
            for (int index = 0; index < jsonArray.length(); index++) {
                accountLogList.add(buildAccountLog(jsonArray.optJSONObject(index)));
            }
        }
        return accountLogList;
    }
}
