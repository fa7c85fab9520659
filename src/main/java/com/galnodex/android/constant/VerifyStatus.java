/*
 * One-letter string codes for a verification state; they are Strings, not chars, so compare them
 * with equals.
 */
package com.galnodex.android.constant;

public final class VerifyStatus {
    public static final String YES     = "Y";           //已验证
    public static final String NO      = "N";           //未验证
    public static final String FAILED  = "F";           //校验不通过（需要重新发送）
    public static final String WAIT    = "W";           //待校验（已发送验证码）
}
