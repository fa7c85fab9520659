/*
 * Five string codes for coupon kinds; EXPERIENCE has the same value, "experience", as
 * WithfundModel.EXPERIENCE.
 */
package com.galnodex.android.constant;

public final class CouponType {
    public static final String COMM_WITH   = "commWith";        //无息融资体验金
    public static final String TRANSFER   = "transfer";         //转让标体验金
    public static final String SUBSCRIBE   = "subscribe";       //理财标体验金
    public static final String EXPERIENCE   = "experience";     //体验金
    public static final String CHARGE   = "charge";             //抵用券
}
