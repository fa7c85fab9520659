package com.galnodex.android.builder;

import com.galnodex.android.api.TransferDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferDetailBuilder {

    public static TransferDetail build(JSONObject json) throws JSONException {
        TransferDetail t = new TransferDetail();
        t.setId(json.optLong("id"));
        t.setName(json.optString("name"));
        t.setProductAmount(json.optLong("productAmount"));
        t.setTotalAmount(json.optLong("totalAmount"));
        t.setTotalValue(json.optLong("totalValue"));
        t.setAnnualRateString(json.optString("annualRateString"));
        t.setLoanPeriodDesc(json.optString("loanPeriodDesc"));
        // hasPercent is read as an int here, and a missing key gives 0.
        t.setHasPercent(json.optInt("hasPercent"));
        t.setRemaining(json.optLong("remaining"));
        t.setLeastBuy(json.optLong("leastBuy"));
        t.setMultiple(json.optLong("multiple"));
        t.setSecurityDescUrl(json.optString("securityDescUrl"));
        t.setIntroductionUrl(json.optString("introductionUrl"));
        t.setContractUrl(json.optString("contractUrl"));
        t.setProductType(json.optString("productType"));
        t.setLeftDays(json.optInt("leftDays"));
        
        t.setProductPerPayInterest(json.optLong("productPerPayInterest"));
        // unitPrice is kept as text rather than parsed as a number.
        t.setUnitPrice(json.optString("unitPrice"));
        // optDouble returns NaN, not 0, when the key is missing or not numeric, so code that
        // formats this rate should expect NaN.
        t.setDayInterestRate(json.optDouble("dayInterestRate"));
        t.setEndDate(json.optString("endDate"));
        t.setInterestPayTypeDesc(json.optString("interestPayTypeDesc"));
        t.setRemainingSettlementDays(json.optInt("remainingSettlementDays"));
        t.setSettlementStartDate(json.optString("settlementStartDate"));
        t.setFundReturnDate(json.optString("fundReturnDate"));
        t.setFundReturnTypeDesc(json.optString("fundReturnTypeDesc"));
        t.setContractTitle(json.optString("contractTitle"));
        
        t.setAvaliableBalance(json.optLong("avaliableBalance"));
        t.setAsset(json.optLong("asset"));
        t.setActualAmount(json.optLong("actualAmount"));
        t.setDeposit(json.optLong("deposit"));
        t.setCanBuy(json.optLong("canBuy"));
        t.setMemberGiftId(json.optLong("memberGiftId"));
        // optJSONArray gives null when memberGiftList is absent or is not an array, and that null
        // is handed to MemberGiftBuilder.buildList unchanged.
        t.setMemberGiftList(MemberGiftBuilder.buildList(json.optJSONArray("memberGiftList")));
        return t;
    }
    
}
