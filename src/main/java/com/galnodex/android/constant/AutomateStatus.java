/*
 * Two lowercase string codes for an on or off setting.
 */
package com.galnodex.android.constant;

public final class AutomateStatus {
    public static final String DISABLE = "disable";               //未开启
    public static final String ENABLE = "enable";                 //已开启
}
