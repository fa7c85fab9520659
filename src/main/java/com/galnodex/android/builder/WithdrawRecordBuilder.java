/*
 * Converts withdraw history JSON into WithdrawRecord objects. buildList maps each array element
 * through build, which keeps only each record's creation time, amount and status text.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.WithdrawRecord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds withdraw records ("withdrawList" of /myspace/fund/withdraw_record.json).
 */
public class WithdrawRecordBuilder {

    public static WithdrawRecord build(JSONObject json) throws JSONException {
        WithdrawRecord withdrawRecord = new WithdrawRecord();
        // gmtCreate stays a raw string in the server's format.
        withdrawRecord.setGmtCreate(json.optString("gmtCreate"));
        // transAmount is read with optLong, so an absent amount reads 0 and 99.5 would be cut to
        // 99.
        withdrawRecord.setTransAmount(json.optLong("transAmount"));
        withdrawRecord.setStatusDesc(json.optString("statusDesc"));
        return withdrawRecord;
    }

    /**
     * A null array gives an empty list.
     */
    public static List<WithdrawRecord> buildList(JSONArray jsonArray) throws JSONException {
        List<WithdrawRecord> withdrawRecordList = new ArrayList<WithdrawRecord>();
        if (jsonArray != null) {
            for (int index = 0; index < jsonArray.length(); index++) {
                withdrawRecordList.add(build(jsonArray.optJSONObject(index)));
            }
        }
        return withdrawRecordList;
    }
}
