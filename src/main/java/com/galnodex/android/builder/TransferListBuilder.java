package com.galnodex.android.builder;

import com.galnodex.android.api.TransferList;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferListBuilder {
    public static TransferList build(JSONObject json) throws JSONException {
        TransferList t = new TransferList();
        t.setSubCount(json.optInt("subCount"));
        t.setTransCount(json.optInt("transCount"));
        // Paging fields are read from this same top-level object, alongside the counts, not from a
        // nested one.
        t.setPage(PageBuilder.build(json));
        // The list comes from "items"; if that key is absent, the list is empty.
        t.setTransferList(TransferBuilder.buildList(json.optJSONArray("items")));
        return t;
    }
}
