/*
 * Three-digit string codes for verification purposes. They keep their leading zeros, so converting
 * them to numbers would change them; for example, "001" would become 1.
 */
package com.galnodex.android.constant;

public final class VerifyType {
    public final static String REGISTER = "001";                    //注册
    public final static String BIND_PHONE = "002";                  //绑定银行卡卡预留手机
    public final static String FIND_PASSWORD = "014";               //找回登录密码
    public final static String FIND_WITHDRAW_PASSWORD = "020";      //找回交易密码
    public final static String WITHDRAW_APPLY = "026";              //提现

    /**
     * The two mobile-change codes are consecutive, "031" then "032", and are separate from the
     * five codes above.
     */
    public final static String MOBILE_OLE_PHONE = "031";            //更换手机号旧手机验证码
    public final static String MOBILE_NEW_PHONE = "032";            //更换手机号新手机验证码
}
