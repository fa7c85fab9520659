/*
 * Maps online charge rows from JSON into ChargeRecord objects, singly through build or as an
 * ordered list through buildList.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.ChargeRecord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds online charge records ("items" of /myspace/fund/pay_online_log.json).
 */
public class ChargeRecordBuilder {

    public static ChargeRecord build(JSONObject json) throws JSONException {
        ChargeRecord chargeRecord = new ChargeRecord();
        chargeRecord.setGmtCreate(json.optString("gmtCreate"));
        // Read as a long; a missing key gives 0, so a row without an amount cannot be told from a
        // zero charge.
        chargeRecord.setInMoney(json.optLong("inMoney"));
        chargeRecord.setStatusDesc(json.optString("statusDesc"));
        return chargeRecord;
    }

    /**
     * A null array gives an empty list.
     */
    public static List<ChargeRecord> buildList(JSONArray jsonArray) throws JSONException {
        List<ChargeRecord> chargeRecordList = new ArrayList<ChargeRecord>();
        if (jsonArray != null) {
            for (int index = 0; index < jsonArray.length(); index++) {
                // Each element must be a JSON object; otherwise optJSONObject returns null and
                // build throws a NullPointerException.
                chargeRecordList.add(build(jsonArray.optJSONObject(index)));
            }
        }
        return chargeRecordList;
    }
}
