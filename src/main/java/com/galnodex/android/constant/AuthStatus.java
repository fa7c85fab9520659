/*
 * Authentication status codes as strings; NONE is "-1", outside the "1" to "3" run the other three
 * follow.
 */
package com.galnodex.android.constant;

public final class AuthStatus {
    public static final String NONE = "-1";         //未认证
    public static final String WAIT = "1";          //等待审核
    public static final String AUTH = "2";          //已认证
    public static final String REFUSAL = "3";       //审核未通过

}
