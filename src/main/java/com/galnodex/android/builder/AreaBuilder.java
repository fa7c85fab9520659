/*
 * Maps JSON area objects ({code, name}) to Area instances, singly or as an ordered list built
 * through repeated calls to build.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.Area;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds province/city rows ("provinceList" / "cityList").
 */
public class AreaBuilder {

    /**
     * Both fields fall back to "" when their key is missing.
     */
    public static Area build(JSONObject json) throws JSONException {
        Area area = new Area();
        area.setCode(json.optString("code"));
        area.setName(json.optString("name"));
        return area;
    }

    /**
     * A null array gives an empty list.
     */
    public static List<Area> buildList(JSONArray jsonArray) throws JSONException {
        List<Area> areaList = new ArrayList<Area>();
        if (jsonArray != null) {
            for (int index = 0; index < jsonArray.length(); index++) {
                // Keeps array order, so the list index equals the JSON index.
                areaList.add(build(jsonArray.optJSONObject(index)));
            }
        }
        return areaList;
    }
}
