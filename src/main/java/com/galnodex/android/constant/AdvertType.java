/*
 * Advert type codes as strings; URL uses "-1", apart from the positive codes.
 */
package com.galnodex.android.constant;

public final class AdvertType {
    public static final String URL            = "-1";
    public static final String WITHFUND       = "1";        //无息融资活动
    public static final String LOAN           = "2";
}
