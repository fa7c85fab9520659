/*
 * Display status codes as the strings "1" to "4". Three carry a FINANCIAL_ prefix, while "3" is
 * named LAON_COMPLETE. Compare them with equals.
 */
package com.galnodex.android.constant;

public final class ShowStatus{
    public final static String FINANCIAL_NOT_START    = "1";                                        //未开始
    public final static String FINANCIAL_NOW          = "2";                                        //进行中
    public final static String LAON_COMPLETE          = "3";                                        //满标即将上架
    public final static String FINANCIAL_FINISHED     = "4";                                        //已还款
}
