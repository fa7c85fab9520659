/*
 * Copies one JSON object into a new FastPay: the logo path and bank name as text, and the two
 * limits and the bank id as longs, each 0 when its key is missing.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.FastPay;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the fast pay data from the body of /myspace/fund/authpay/init_fast_pay.json.
 */
public class FastPayBuilder {

    public static FastPay build(JSONObject json) throws JSONException {
        FastPay fastPay = new FastPay();
        fastPay.setLogoPath(json.optString("logoPath"));
        fastPay.setBankName(json.optString("bankName"));
        fastPay.setMonthLimit(json.optLong("monthLimit"));
        fastPay.setOnceLimit(json.optLong("onceLimit"));
        fastPay.setMemberBankId(json.optLong("memberBankId"));
        return fastPay;
    }
}
