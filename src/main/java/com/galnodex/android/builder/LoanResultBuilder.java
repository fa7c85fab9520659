/*
 * Reads two amounts and three dates from one JSON object into a LoanResult.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.LoanResult;

import org.json.JSONException;
import org.json.JSONObject;

public class LoanResultBuilder {
	public static LoanResult build(JSONObject jsonObject) throws JSONException {
		LoanResult loanResult=new LoanResult();
		// Amounts go through optLong, giving 0 when missing, while the dates stay as strings with
		// no parsing.
		loanResult.setInvestAmount(jsonObject.optLong("investAmount"));
		loanResult.setIncomeAmount(jsonObject.optLong("incomeAmount"));
		loanResult.setFundReturnDate(jsonObject.optString("fundReturnDate"));
		loanResult.setNextPayInterestDate(jsonObject.optString("nextPayInterestDate"));
		loanResult.setStartInterestDate(jsonObject.optString("startInterestDate"));
		return loanResult;
	}
}
