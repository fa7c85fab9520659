package com.galnodex.android.builder;

import com.galnodex.android.api.Bank;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the banks offered for fast pay ("bankList").
 */
public class BankBuilder {

    public static Bank build(JSONObject json) throws JSONException {
        Bank bank = new Bank();
        bank.setBankName(json.optString("bankName"));
        bank.setBankCode(json.optString("bankCode"));
        bank.setLogoPath(json.optString("logoPath"));
        return bank;
    }

    /**
     * A null array gives an empty list. The list is an ArrayList, so it can go into an Intent extra.
     */
    public static List<Bank> buildList(JSONArray jsonArray) throws JSONException {
        List<Bank> bankList = new ArrayList<Bank>();
        if (jsonArray != null) {
            for (int index = 0; index < jsonArray.length(); index++) {
                bankList.add(build(jsonArray.optJSONObject(index)));
            }
        }
        return bankList;
    }
}
