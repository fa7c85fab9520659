/*
 * Maps JSON advert objects to Advert instances, one at a time through build or a whole array
 * through buildList, which calls build for each element in order.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.Advert;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the home screen adverts ("adList").
 */
public class AdvertBuilder {

    /**
     * Missing keys give ""; a null argument throws a NullPointerException.
     */
    public static Advert build(JSONObject json) throws JSONException {
        Advert advert = new Advert();
        advert.setImageUrl(json.optString("imageUrl"));
        advert.setType(json.optString("type"));
        advert.setLinkUrl(json.optString("linkUrl"));
        return advert;
    }

    /**
     * A null array gives an empty list.
     */
    public static List<Advert> buildList(JSONArray jsonArray) throws JSONException {
        List<Advert> advertList = new ArrayList<Advert>();
        if (jsonArray != null) {
            for (int index = 0; index < jsonArray.length(); index++) {
                // A non-object element is null here and makes build throw a NullPointerException.
                advertList.add(build(jsonArray.optJSONObject(index)));
            }
        }
        return advertList;
    }
}
