package com.galnodex.android.builder;

import com.galnodex.android.api.TransferRecord;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferRecordBuilder {

    public static TransferRecord build(JSONObject json) throws JSONException {
        TransferRecord t = new TransferRecord();
        t.setId(json.optLong("id"));
        // The key spelling is matched exactly; a missing amount reads as 0.
        t.setInvesetAmount(json.optLong("invesetAmount"));
        t.setInvestorCount(json.optInt("investorCount"));
        t.setPage(PageBuilder.build(json));
        // Records come from "subItems", while paging is read from the top-level object.
        t.setRecordList(TransferRecordItemBuilder.buildList(json.optJSONArray("subItems")));
        return t;
    }

}
