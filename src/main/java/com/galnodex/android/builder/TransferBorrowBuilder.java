/*
 * Copies one borrower object into a TransferBorrow, keeping the count and date fields as text and
 * the money fields as longs.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.TransferBorrow;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferBorrowBuilder {

	public static TransferBorrow build(JSONObject json) throws JSONException {
		TransferBorrow transferBorrow = new TransferBorrow();
		transferBorrow.setId(json.optLong("id"));
		transferBorrow.setName(json.optString("name"));
		transferBorrow.setMobile(json.optString("mobile"));
		transferBorrow.setIdValidate(json.optString("idValidate"));
		transferBorrow.setGmtReg(json.optString("gmtReg"));
		// loanCount is read as a string, so a numeric count such as 4 arrives as "4" and is never
		// parsed into a number.
		transferBorrow.setLoanCount(json.optString("loanCount"));
		transferBorrow.setAsset(json.optLong("asset"));
		transferBorrow.setActualAmount(json.optLong("actualAmount"));
		transferBorrow.setDeposit(json.optLong("deposit"));
		return transferBorrow;
	}

}
