package com.galnodex.android.builder;

import com.galnodex.android.api.Function;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the next-step functions ("functions").
 */
public class FunctionBuilder {

    public static Function build(JSONObject json) throws JSONException {
        Function function = new Function();
        function.setTitle(json.optString("title"));
        function.setSubTitle(json.optString("subTitle"));
        function.setFuncNo(json.optString("funcNo"));
        return function;
    }

    /**
     * A null array gives an empty list. The list is an ArrayList, so it can go into an Intent extra.
     */
    public static List<Function> buildList(JSONArray jsonArray) throws JSONException {
        List<Function> functionList = new ArrayList<Function>();
        if (jsonArray != null) {
            for (int index = 0; index < jsonArray.length(); index++) {
                functionList.add(build(jsonArray.optJSONObject(index)));
            }
        }
        return functionList;
    }
}
