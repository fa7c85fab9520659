/*
 * Status codes as strings, not listed in value order; "3" is not used, and the two review codes
 * "1" and "0" are grouped at the end. No value repeats, so each string maps to exactly one
 * constant.
 */
package com.galnodex.android.constant;

public final class WithfundStatus {
    public static final String WAIT_PAY_DEPOSIT     = "2";                     //等待缴纳保证金
    public static final String WAIT_ASSIGN_ACCOUNT  = "4";                     //等待分配账户
    public static final String WITHFUND_TRADING     = "5";                     //无息融资交易中
    public static final String WITHFUND_END         = "6";                     //无息融资交易结束并返利给用户
    public static final String WITHFUND_CANCEL      = "7";                     //无息融资申请已取消
    public static final String WITHFUND_RAISE       = "8";                     //申请追加
    public static final String WAIT_DELAY_APPLY     = "9";                     //等待延期
    /**
     * Because these are strings, a lexical sort puts "10" and "11" before "2"; parse them first if
     * numeric order is needed.
     */
    public static final String WAIT_TRANSFER_FUND   = "10";                    //等待转入资金
    public static final String WAIT_FUND_HANDLE     = "11";                    //等待资金处理
    /**
     * "-1" is the only negative code; parsed as a number, it sorts before AUDIT_REFUSED "0".
     */
    public static final String WAIT_PAY_INTEREST    = "-1";                    //投资盈亏回款给用户

    public static final String AUDIT_WAITING        = "1";                     //提审
    public static final String AUDIT_REFUSED        = "0";                     //审核拒绝
}
