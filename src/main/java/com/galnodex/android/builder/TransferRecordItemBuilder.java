package com.galnodex.android.builder;

import com.galnodex.android.api.TransferRecordItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransferRecordItemBuilder {

    public static TransferRecordItem build(JSONObject json) throws JSONException {
        TransferRecordItem t = new TransferRecordItem();
        t.setMobile(json.optString("mobile"));
        t.setPayAmount(json.optLong("payAmount"));
        t.setGmtCreateDesc(json.optString("gmtCreateDesc"));
        return t;
    }
    
    public static List<TransferRecordItem> buildList(JSONArray json) throws JSONException {
        List<TransferRecordItem> items = new ArrayList<TransferRecordItem>();
        // An absent array, as when the parent object has no subItems, produces an empty list, so
        // callers get a list rather than null.
        if (json != null) {
            for (int i = 0; i < json.length(); i++) {
                items.add(build(json.optJSONObject(i)));
            }
        }
        return items;
    }
    
}
