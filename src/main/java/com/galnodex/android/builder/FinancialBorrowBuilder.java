/*
 * Copies nine fields from one JSON object into a FinancialBorrow, reading numbers with optLong and
 * text with optString.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.FinancialBorrow;

import org.json.JSONException;
import org.json.JSONObject;

public class FinancialBorrowBuilder {
	public static FinancialBorrow build(JSONObject jsonObject) throws JSONException {
		FinancialBorrow financialBorrow=new FinancialBorrow();
		financialBorrow.setId(jsonObject.optLong("id"));
		financialBorrow.setName(jsonObject.optString("name"));
		financialBorrow.setMobile(jsonObject.optString("mobile"));
		financialBorrow.setIdValidate(jsonObject.optString("idValidate"));
		financialBorrow.setGmtReg(jsonObject.optString("gmtReg"));
		// The loan count is read as a string, so a numeric JSON value is stored in its text form.
		financialBorrow.setLoanCount(jsonObject.optString("loanCount"));
		// These three amounts use optLong, so a missing key gives 0 and any fractional part is
		// dropped, for example 12.7 becomes 12.
		financialBorrow.setAsset(jsonObject.optLong("asset"));
		financialBorrow.setActualAmount(jsonObject.optLong("actualAmount"));
		financialBorrow.setDeposit(jsonObject.optLong("deposit"));
		return financialBorrow;
	}
}
