/*
 * Three camelCase string codes for the quick-pay bank state: not bound, waiting for confirmation,
 * and bound.
 */
package com.galnodex.android.constant;

public final class FastBankStatus {
    public static final String NOT_BIND = "noFastPayBank";                      //没有快捷支付银行(闪银未绑卡)
    public static final String WAIT_CONFIRM = "waitConfirmBank";                //闪银绑定中
    public static final String BINDED = "fastBankBinded";                       //有快捷支付银行(闪银已绑卡)
}
