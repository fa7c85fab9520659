/*
 * Defines four camelCase coupon status codes and VALUES, which lists them in declaration order.
 */
package com.galnodex.android.constant;

import java.util.ArrayList;
import java.util.List;

public final class CouponStatus {
    public static final String CAN_USE      = "canUse";     //可用
    public static final String IN_USE      = "inUse";       //已申请
    public static final String USED         = "used";       //已使用
    public static final String EXPIRED      = "expired";    //已过期

    /**
     * The static block fills this list, and the add order sets each position: index 0 is CAN_USE
     * and index 3 is EXPIRED.
     */
    public final static List<String> VALUES = new ArrayList<>();

    static {
        VALUES.add(CAN_USE);
        VALUES.add(IN_USE);
        VALUES.add(USED);
        VALUES.add(EXPIRED);
    }
}
