/*
 * Holds a string key name and two int codes, 1 and 2.
 */
package com.galnodex.android.constant;

public final class SuccessType {
    public static final String SUCCESS_TYPE = "successType";//注册和开通的标志

    public static final int REGISTER    = 1;//注册
    public static final int VERIFY_NAME = 2;//开通存管
}
