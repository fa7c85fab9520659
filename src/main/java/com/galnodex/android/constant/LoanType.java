/*
 * Holds one string key name and two int module codes, 0 and 1.
 */
package com.galnodex.android.constant;

public final class LoanType {
    public static final String LOAN_TYPE = "loantype";              //模块类型
    public static final int FINANCIAL = 0;                          //理财
    public static final int TRANSFER  = 1;                          //转让标
}
