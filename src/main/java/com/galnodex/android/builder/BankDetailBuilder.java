/*
 * Copies one JSON object into a new BankDetail and fills its bank list through BankBuilder, so the
 * card, area codes and bank choices all come from a single reply body.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.BankDetail;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the bank card edit data from the body of /myspace/member/bank/edit.json.
 */
public class BankDetailBuilder {

    public static BankDetail build(JSONObject json) throws JSONException {
        BankDetail bankDetail = new BankDetail();
        bankDetail.setBankCode(json.optString("bankCode"));
        bankDetail.setCardNo(json.optString("cardNo"));
        bankDetail.setProvinceCode(json.optString("provinceCode"));
        bankDetail.setCityCode(json.optString("cityCode"));
        // A missing "bankList" gives an empty list, never null.
        bankDetail.setBankList(BankBuilder.buildList(json.optJSONArray("bankList")));
        return bankDetail;
    }
}
