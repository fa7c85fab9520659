package com.galnodex.android.constant;

/**
 * GALNODEX_CURRENT and GALNODEX_REGULAR share one label, yet are separate codes, "3" and "4".
 */
public final class FinancialType {
    public final static String ENTREPRENEURSHIP = "1";            //创业贷
    public final static String TRUST            = "2";            //信托计划
    public final static String GALNODEX_CURRENT    = "3";            //微理金
    public final static String GALNODEX_REGULAR    = "4";            //微理金
    public final static String STABLE           = "5";            //稳健金
    public final static String CAR_LOAN         = "6";            //车贷
}
