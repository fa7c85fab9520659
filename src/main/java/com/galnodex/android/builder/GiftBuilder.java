/*
 * Converts coupon JSON into Gift objects. buildList maps each array element through build, which
 * fills the flat fields itself and the nested use-point array through buildGiftUsePointList and
 * buildGiftUsePoint, keeping only each point's code. Absent fields take the org.json defaults: 0
 * for the id and value, false for the flags and an empty string for the text and dates.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.Gift;
import com.galnodex.android.api.GiftUsePoint;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the member's coupons ("giftList" of /myspace/fund/coupon.json).
 */
public class GiftBuilder {

    /**
     * giftUsePointList is never null: a missing array gives an empty list.
     */
    public static Gift build(JSONObject json) throws JSONException {
        Gift gift = new Gift();
        gift.setMemberGiftId(json.optLong("memberGiftId"));
        gift.setGiftUsePointList(buildGiftUsePointList(json.optJSONArray("giftUsePointList")));
        gift.setGiftValue(json.optLong("giftValue"));
        gift.setGiftName(json.optString("giftName"));
        gift.setSourceDesc(json.optString("sourceDesc"));
        gift.setGmtCreate(json.optString("gmtCreate"));
        // gmtCreate and gmtExpire are copied as raw strings with no date parsing here, so their
        // format is whatever the server sends.
        gift.setGmtExpire(json.optString("gmtExpire"));
        // open and canUse both read false when absent, so an incomplete row comes out closed and
        // not usable.
        gift.setOpen(json.optBoolean("open"));
        gift.setCanUse(json.optBoolean("canUse"));
        return gift;
    }

    /**
     * A null array gives an empty list.
     */
    public static List<Gift> buildList(JSONArray jsonArray) throws JSONException {
        List<Gift> giftList = new ArrayList<Gift>();
        if (jsonArray != null) {
            for (int index = 0; index < jsonArray.length(); index++) {
                giftList.add(build(jsonArray.optJSONObject(index)));
            }
        }
        return giftList;
    }

    private static GiftUsePoint buildGiftUsePoint(JSONObject json) throws JSONException {
        GiftUsePoint giftUsePoint = new GiftUsePoint();
        giftUsePoint.setCode(json.optString("code"));
        return giftUsePoint;
    }

    private static List<GiftUsePoint> buildGiftUsePointList(JSONArray jsonArray) throws JSONException {
        List<GiftUsePoint> giftUsePointList = new ArrayList<GiftUsePoint>();
        if (jsonArray != null) {
            for (int index = 0; index < jsonArray.length(); index++) {
                giftUsePointList.add(buildGiftUsePoint(jsonArray.optJSONObject(index)));
            }
        }
        return giftUsePointList;
    }
}
