/*
 * Long product codes 1 to 3, each matching the number in an ApiType "/product/N.json" path.
 */
package com.galnodex.android.constant;

public final class ProductType {
    public final static long FREE           = 1;     //首次投资用户
    public final static long DAY            = 2;     //随心投
    public final static long MONTH          = 3;     //月月盈
}
