package com.galnodex.android.builder;

import com.galnodex.android.api.WithfundGetAsset;

import org.json.JSONException;
import org.json.JSONObject;

public class WithfundGetAssetBuilder {
    
    /**
     * Only two amounts are read; either one absent becomes 0, indistinguishable from a real zero.
     */
    public static WithfundGetAsset build(JSONObject json) throws JSONException {
        WithfundGetAsset w = new WithfundGetAsset();
        w.setFundingAssets(json.optLong("fundingAssets"));
        w.setStockAmount(json.optLong("stockAmount"));
        return w;
    }
    
}
