package com.galnodex.android.builder;

import com.galnodex.android.api.Page;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds paging from the same top-level object that holds the rows.
 */
public class PageBuilder {

    public static Page build(JSONObject json) throws JSONException {
        Page page = new Page();
        page.setCurrentPage(json.optInt("currentPage"));
        page.setTotalPage(json.optInt("totalPage"));
        return page;
    }
}
