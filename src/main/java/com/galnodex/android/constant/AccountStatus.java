/*
 * Account status codes are the numeric strings "1" to "6". They are Strings, so compare them with
 * equals, and no list of them is kept here.
 */
package com.galnodex.android.constant;

/**
 * Unlike most sibling constant classes, this one is not declared final.
 */
public class AccountStatus {
    public static final String WAIT_OPEN    = "1";                      //待开户
    public static final String NORMAL       = "2";                      //正常
    public static final String LIMIT_BUY    = "3";                      //限制买入
    public static final String FORZEN       = "4";                      //限制买入&卖出
    public static final String LOGOUT       = "5";                      //注销
    public static final String CANCELED     = "6";                      //吊销
}
