/*
 * Copies one JSON object into a new FinancialDetail field by field, with the gift list built by
 * MemberGiftBuilder from the nested array. Each value is read with an opt call, so a missing key
 * never throws: text falls back to "", integers to 0, the flag to false and the daily rate to NaN.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.FinancialDetail;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the financial product detail from the body of /financial/detail.json.
 */
public class FinancialDetailBuilder {

    /**
     * The key "avaliableBalance" is matched with exactly this spelling.
     */
    public static FinancialDetail build(JSONObject json) throws JSONException {
        FinancialDetail financialDetail = new FinancialDetail();
        // multiple, leastBuy, avaliableBalance and mostBuy are read as longs; a missing one
        // becomes 0, so absence cannot be told from a real zero.
        financialDetail.setMultiple(json.optLong("multiple"));
        financialDetail.setLeastBuy(json.optLong("leastBuy"));
        financialDetail.setAvaliableBalance(json.optLong("avaliableBalance"));
        financialDetail.setMostBuy(json.optLong("mostBuy"));
        financialDetail.setMemberGiftList(MemberGiftBuilder.buildList(json.optJSONArray("memberGiftList")));
        financialDetail.setHasPercent(json.optInt("hasPercent"));
        financialDetail.setIntroductionUrl(json.optString("introductionUrl"));
        financialDetail.setSecurityDescUrl(json.optString("securityDescUrl"));
        financialDetail.setContractTitle(json.optString("contractTitle"));
        financialDetail.setContractUrl(json.optString("contractUrl"));
        // The annual interest comes in as text while the daily rate below is a number.
        financialDetail.setYearInterest(json.optString("yearInterest"));
        financialDetail.setLoanPeriodDesc(json.optString("loanPeriodDesc"));
        financialDetail.setLoanPeriodDays(json.optInt("loanPeriodDays"));
        financialDetail.setType(json.optString("type"));
        // optDouble yields NaN, not 0, when the key is missing, and NaN makes every ordered
        // comparison false, so a missing rate passes neither a greater-than nor a less-than test.
        financialDetail.setDayInterestRate(json.optDouble("dayInterestRate"));
        financialDetail.setName(json.optString("name"));
        financialDetail.setIsOnlyNewer(json.optBoolean("isOnlyNewer"));
        financialDetail.setStartDate(json.optString("startDate"));
        financialDetail.setFundReturnTypeDesc(json.optString("fundReturnTypeDesc"));
        financialDetail.setFundReturnDate(json.optString("fundReturnDate"));
        financialDetail.setProductAmount(json.optLong("productAmount"));
        // Subscription times are kept as text, in whatever form the reply carries.
        financialDetail.setSubscribeBeginTime(json.optString("subscribeBeginTime"));
        financialDetail.setSubscribeEndTime(json.optString("subscribeEndTime"));
        financialDetail.setMaxSubscribe(json.optLong("maxSubscribe"));
        financialDetail.setHasFundsAmount(json.optLong("hasFundsAmount"));
        financialDetail.setShowStatus(json.optString("showStatus"));
        financialDetail.setProductPerPayInterest(json.optLong("productPerPayInterest"));
        financialDetail.setAsset(json.optLong("asset"));
        financialDetail.setActualAmount(json.optLong("actualAmount"));
        financialDetail.setDeposit(json.optLong("deposit"));
        return financialDetail;
    }
}
