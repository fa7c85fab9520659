/*
 * Maps filter options from JSON into Category objects, either one object through build or a whole
 * array through buildList, which keeps the array's order.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.Category;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds filter options ({code, name}).
 */
public class CategoryBuilder {

    /**
     * Missing keys give "", so an option without a code still appears, with an empty code.
     */
    public static Category build(JSONObject json) throws JSONException {
        Category category = new Category();
        category.setName(json.optString("name"));
        category.setCode(json.optString("code"));
        return category;
    }

    /**
     * A null array gives an empty list.
     */
    public static List<Category> buildList(JSONArray jsonArray) throws JSONException {
        List<Category> categoryList = new ArrayList<Category>();
        if (jsonArray != null) {
            for (int index = 0; index < jsonArray.length(); index++) {
                // A non-object element is null here and build then throws.
                categoryList.add(build(jsonArray.optJSONObject(index)));
            }
        }
        return categoryList;
    }
}
