/*
 * Four lowercase snake_case string codes; STOCK_MATCH's value carries a "mock_" prefix that the
 * constant name lacks.
 */
package com.galnodex.android.constant;

public final class FuncType {
    public final static String MY_GALNODEX         = "my_galnodex";
    public final static String RECHARGE         = "recharge";
    public final static String STOCK_MATCH      = "mock_stock_match";
    public final static String LOAN_PRODUCTS    = "view_investment_products";
}
