/*
 * Bank binding status codes as the strings "1" to "5"; BINDING is "5", so it comes after STOP in
 * value.
 */
package com.galnodex.android.constant;

public final class BankStatus {
    public static final String WAIT = "1";          //未绑定
    public static final String REFUSAL = "2";       //绑定失败
    public static final String CONFIRM = "3";       //绑定成功
    public static final String STOP = "4";          //解绑
    public static final String BINDING = "5";       //绑定中

}
