/*
 * Builds a FinancialRecord from one JSON object, filling its totals directly and handing the other
 * parts to PageBuilder and FinancialRecordItemBuilder.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.FinancialRecord;

import org.json.JSONException;
import org.json.JSONObject;

public class FinancialRecordBuilder {
	public static FinancialRecord build(JSONObject jsonObject) throws JSONException {
		FinancialRecord financialRecord=new FinancialRecord();
		financialRecord.setId(jsonObject.optLong("id"));
		financialRecord.setInvesetAmount(jsonObject.optLong("invesetAmount"));
		financialRecord.setInvestorCount(jsonObject.optInt("investorCount"));
		// The page data is read from this same top-level object, not from a nested one.
		financialRecord.setPage(PageBuilder.build(jsonObject));
		// Items come from the subItems array; if it is absent, buildList returns an empty list.
		financialRecord.setRecordList(FinancialRecordItemBuilder.buildList(jsonObject.optJSONArray("subItems")));
		return financialRecord;
	}
}
