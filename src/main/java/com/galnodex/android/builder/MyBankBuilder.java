/*
 * Converts bound bank card JSON into MyBank objects. buildList maps each array element through
 * build, and WithdrawDetailBuilder uses it for the withdraw screen's card list.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.MyBank;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the bound withdraw bank cards ("myBanks" / "myBankList").
 */
public class MyBankBuilder {

    public static MyBank build(JSONObject json) throws JSONException {
        MyBank myBank = new MyBank();
        myBank.setBankName(json.optString("bankName"));
        myBank.setCardNoTail(json.optString("cardNoTail"));
        // The id is read as a string, so a numeric id in the JSON, such as 12, arrives as the text
        // "12".
        myBank.setId(json.optString("id"));
        // status and statusDesc are kept as separate plain strings, and nothing here maps one to
        // the other.
        myBank.setStatus(json.optString("status"));
        myBank.setLogoPath(json.optString("logoPath"));
        myBank.setStatusDesc(json.optString("statusDesc"));
        return myBank;
    }

    /**
     * A null array gives an empty list.
     */
    public static List<MyBank> buildList(JSONArray jsonArray) throws JSONException {
        List<MyBank> myBankList = new ArrayList<MyBank>();
        if (jsonArray != null) {
            for (int index = 0; index < jsonArray.length(); index++) {
                myBankList.add(build(jsonArray.optJSONObject(index)));
            }
        }
        return myBankList;
    }
}
