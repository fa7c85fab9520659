/*
 * Defines three lowercase string codes and VALUES, which lists them in a fixed order so that a
 * position can be mapped back to a code.
 */
package com.galnodex.android.constant;

import java.util.ArrayList;
import java.util.List;

public final class AccountLogType {
    public static final String ALL = "all";                                         //全部
    public static final String RECHARGE_WITHDRAW = "recharge_withdraw";             //充值提现
    public static final String FREEZE = "freeze";                                   //冻结

    /**
     * The static block fills this list once, and the add order sets each index: 0 is ALL, 1 is
     * RECHARGE_WITHDRAW and 2 is FREEZE.
     */
    public final static List<String> VALUES = new ArrayList<>();

    static {
        VALUES.add(ALL);
        VALUES.add(RECHARGE_WITHDRAW);
        VALUES.add(FREEZE);
    }
}
