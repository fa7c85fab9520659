/*
 * Converts the coupons offered at purchase into MemberGift objects, each holding only its value,
 * name and memberGiftId. buildList runs build over every element of the array.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.MemberGift;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the coupons offered at purchase ("memberGiftList").
 */
public class MemberGiftBuilder {

    public static MemberGift build(JSONObject json) throws JSONException {
        MemberGift memberGift = new MemberGift();
        // optLong gives 0 for an absent giftValue, and a fractional value such as 5.8 is cut to 5,
        // not rounded.
        memberGift.setGiftValue(json.optLong("giftValue"));
        memberGift.setGiftName(json.optString("giftName"));
        memberGift.setMemberGiftId(json.optLong("memberGiftId"));
        return memberGift;
    }

    /**
     * A null array gives an empty list.
     */
    public static List<MemberGift> buildList(JSONArray jsonArray) throws JSONException {
        List<MemberGift> memberGiftList = new ArrayList<MemberGift>();
        if (jsonArray != null) {
            for (int index = 0; index < jsonArray.length(); index++) {
                memberGiftList.add(build(jsonArray.optJSONObject(index)));
            }
        }
        return memberGiftList;
    }
}
