/*
 * One coupon in the member's coupon list: ids, value, texts, times, where it can be used, and two
 * flags. mCanUse arrives with the data, while mOpen is row state held only on the client. Neither
 * flag is changed by the other or by the times.
 */
package com.galnodex.android.api;

import java.util.List;

/**
 * Coupon of the member. giftValue in cents; open is the row's expand flag.
 */
public class Gift {

    private long mMemberGiftId;
    /**
     * Each element holds one usage code; the list is null until set and is stored without copying.
     */
    private List<GiftUsePoint> mGiftUsePointList;
    /**
     * A long, so sums over many coupons stay exact.
     */
    private long mGiftValue;
    private String mGiftName;
    private String mSourceDesc;
    /**
     * Times stay as server text; expiry is never compared with the current time here, so mCanUse
     * is not derived from mGmtExpire.
     */
    private String mGmtCreate;
    private String mGmtExpire;
    /**
     * False by default, so a new instance starts collapsed; only setOpen changes it.
     */
    private boolean mOpen;
    /**
     * Both flags use is-style getters, isOpen and isCanUse.
     */
    private boolean mCanUse;

    public long getMemberGiftId() {
        return mMemberGiftId;
    }

    public void setMemberGiftId(long memberGiftId) {
        this.mMemberGiftId = memberGiftId;
    }

    public List<GiftUsePoint> getGiftUsePointList() {
        return mGiftUsePointList;
    }

    public void setGiftUsePointList(List<GiftUsePoint> giftUsePointList) {
        this.mGiftUsePointList = giftUsePointList;
    }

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

    public String getSourceDesc() {
        return mSourceDesc;
    }

    public void setSourceDesc(String sourceDesc) {
        this.mSourceDesc = sourceDesc;
    }

    public String getGmtCreate() {
        return mGmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.mGmtCreate = gmtCreate;
    }

    public String getGmtExpire() {
        return mGmtExpire;
    }

    public void setGmtExpire(String gmtExpire) {
        this.mGmtExpire = gmtExpire;
    }

    public boolean isOpen() {
        return mOpen;
    }

    public void setOpen(boolean open) {
        this.mOpen = open;
    }

    public boolean isCanUse() {
        return mCanUse;
    }

    public void setCanUse(boolean canUse) {
        this.mCanUse = canUse;
    }
}
