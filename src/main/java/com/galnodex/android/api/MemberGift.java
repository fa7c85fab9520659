/*
 * Coupon choice offered when buying, carrying its value, name and id; FinancialDetail holds a list
 * of these.
 */
package com.galnodex.android.api;

/**
 * Coupon offered at purchase. giftValue in cents.
 */
public class MemberGift {

    private long mGiftValue;
    private String mGiftName;
    /**
     * Numeric id, and the only identifier in this class.
     */
    private long mMemberGiftId;

    public long getGiftValue() {
        return mGiftValue;
    }

    public void setGiftValue(long giftValue) {
        this.mGiftValue = giftValue;
    }

    public String getGiftName() {
        return mGiftName;
    }

    public void setGiftName(String giftName) {
        this.mGiftName = giftName;
    }

    public long getMemberGiftId() {
        return mMemberGiftId;
    }

    public void setMemberGiftId(long memberGiftId) {
        this.mMemberGiftId = memberGiftId;
    }
}
