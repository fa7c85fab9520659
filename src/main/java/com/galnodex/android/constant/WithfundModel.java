/*
 * Four string codes that mix lowercase and camelCase; EXPERIENCE has the same value as
 * CouponType.EXPERIENCE.
 */
package com.galnodex.android.constant;

public final class WithfundModel {
    public static final String INTEREST     = "interest";
    public static final String EXPERIENCE   = "experience";
    public static final String MANA_FEE     = "manaFee";
    public static final String STOCK_MATCH  = "stockMatch";
}
