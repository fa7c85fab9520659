/*
 * Order side codes, given as lowercase strings for buying and selling.
 */
package com.galnodex.android.constant;

public final class EntrustBS {
    public static final String BUY    = "buy";          //买入
    public static final String SELL   = "sell";         //卖出
}
