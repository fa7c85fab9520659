/*
 * Turns the JSON body of the financial product list into a FinancialList: build sets its paging
 * through PageBuilder and its rows through buildFinancialList, which converts each array element
 * with buildFinancial. A missing field never fails. The org.json opt getters give 0, false or an
 * empty string instead.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.Financial;
import com.galnodex.android.api.FinancialList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the financial product list from the body of /financial.json.
 */
public class FinancialListBuilder {

    /**
     * Paging is read from this object itself; rows come from "financialList".
     */
    public static FinancialList build(JSONObject json) throws JSONException {
        FinancialList financialList = new FinancialList();
        financialList.setPage(PageBuilder.build(json));
        // optJSONArray returns null when the key is absent or not an array, and buildFinancialList
        // then returns a new empty list, so the list set here is never null.
        financialList.setFinancialList(buildFinancialList(json.optJSONArray("financialList")));
        return financialList;
    }

    private static Financial buildFinancial(JSONObject json) throws JSONException {
        Financial financial = new Financial();
        // optLong gives 0 when "id" is absent, so a row without an id looks the same as one with
        // id 0.
        financial.setId(json.optLong("id"));
        financial.setName(json.optString("name"));
        financial.setType(json.optString("type"));
        financial.setIsOnlyNewer(json.optBoolean("isOnlyNewer"));
        financial.setYearInterest(json.optString("yearInterest"));
        financial.setLoanPeriodDesc(json.optString("loanPeriodDesc"));
        financial.setHasFundsAmount(json.optLong("hasFundsAmount"));
        financial.setShowStatus(json.optString("showStatus"));
        return financial;
    }

    private static List<Financial> buildFinancialList(JSONArray jsonArray) throws JSONException {
        List<Financial> financialList = new ArrayList<Financial>();
        if (jsonArray != null) {
            for (int index = 0; index < jsonArray.length(); index++) {
                financialList.add(buildFinancial(jsonArray.optJSONObject(index)));
            }
        }
        return financialList;
    }
}
