/*
 * Reads the member's asset summary from one flat JSON object into a MyAsset, one long per field,
 * with no nested objects or lists.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.MyAsset;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds my assets from the body of /myspace/common/my_asset.json.
 */
public class MyAssetBuilder {

    public static MyAsset build(JSONObject json) throws JSONException {
        MyAsset myAsset = new MyAsset();
        // Every amount is read with optLong, so an absent field becomes 0 and a fraction is cut:
        // 10.75 would be stored as 10.
        myAsset.setFundingAssets(json.optLong("fundingAssets"));
        myAsset.setCurrentBalance(json.optLong("currentBalance"));
        myAsset.setCurrentPosition(json.optLong("currentPosition"));
        myAsset.setLoanAmount(json.optLong("loanAmount"));
        myAsset.setNetAssets(json.optLong("netAssets"));
        myAsset.setCanUseBalance(json.optLong("canUseBalance"));
        myAsset.setPositionFrezen(json.optLong("positionFrezen"));
        myAsset.setOtherFrezen(json.optLong("otherFrezen"));
        myAsset.setFinProfit(json.optLong("finProfit"));
        return myAsset;
    }
}
