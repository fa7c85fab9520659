/*
 * Converts stock holding JSON into Position objects. buildList maps each array element through
 * build, which reads codes and names as strings, share counts as longs, and money and percentage
 * values as doubles.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.Position;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds stock positions ("positionList").
 */
public class PositionBuilder {

    /**
     * openEntrust is a UI flag and always starts closed.
     */
    public static Position build(JSONObject json) throws JSONException {
        Position position = new Position();
        position.setStockCode(json.optString("stockCode"));
        position.setStockName(json.optString("stockName"));
        // optDouble gives NaN, not 0, when the key is absent. A missing incomeBalance,
        // floatPercent, costPrice or lastPrice therefore arrives as NaN, and any later arithmetic
        // carries that NaN through.
        position.setIncomeBalance(json.optDouble("incomeBalance"));
        position.setFloatPercent(json.optDouble("floatPercent"));
        // stockAmount and enableAmount read 0 when absent.
        position.setStockAmount(json.optLong("stockAmount"));
        position.setEnableAmount(json.optLong("enableAmount"));
        position.setCostPrice(json.optDouble("costPrice"));
        position.setLastPrice(json.optDouble("lastPrice"));
        return position;
    }

    /**
     * A null array gives an empty list.
     */
    public static List<Position> buildList(JSONArray jsonArray) throws JSONException {
        List<Position> positionList = new ArrayList<Position>();
        if (jsonArray != null) {
            for (int index = 0; index < jsonArray.length(); index++) {
                positionList.add(build(jsonArray.optJSONObject(index)));
            }
        }
        return positionList;
    }
}
