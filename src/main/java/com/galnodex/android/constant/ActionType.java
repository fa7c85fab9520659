/*
 * Defines three string codes, each written in a dotted, package-qualified form; the class holds
 * values only, with no logic.
 */
package com.galnodex.android.constant;

public final class ActionType {
    public static final String BUY_TRANSFER = "com.galnodex.android.BUY_TRANSFER";                     //购买债权（转让标）
    public static final String SUBSCRIBE_FINANCIAL = "com.galnodex.android.SUBSCRIBE_FINANCIAL";       //购买理财（融资标）
    public static final String PAY_DEPOSIT = "com.galnodex.android.PAY_DEPOSIT";                       //支付保证金
}
