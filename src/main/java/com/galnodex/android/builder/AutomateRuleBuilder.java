/*
 * Copies one JSON object into a new AutomateRule, with missing keys giving "" for text and 0 for
 * numbers.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.AutomateRule;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the automatic bidding rule from the body of /myspace/financial/automate_rule.json.
 */
public class AutomateRuleBuilder {

    public static AutomateRule build(JSONObject json) throws JSONException {
        AutomateRule automateRule = new AutomateRule();
        automateRule.setRuleId(json.optString("ruleId"));
        // The term limits are ints and the usable amount a long, while the rates and both yuan
        // amounts below stay as text, so they are shown as received and not parsed here.
        automateRule.setMinTimeLimit(json.optInt("minTimeLimit"));
        automateRule.setMaxTimeLimit(json.optInt("maxTimeLimit"));
        automateRule.setCanUseAmount(json.optLong("canUseAmount"));
        automateRule.setYearRateMin(json.optString("yearRateMin"));
        automateRule.setYearRateMax(json.optString("yearRateMax"));
        automateRule.setStatus(json.optString("status"));
        automateRule.setTransStatus(json.optString("transStatus"));
        automateRule.setMinMoneyYuan(json.optString("minMoneyYuan"));
        automateRule.setRetainFundYuan(json.optString("retainFundYuan"));
        return automateRule;
    }
}
