/*
 * Holds fee data for one product as plain fields (ids, amounts, a flag, a notice and a day level),
 * each read and written through a documented accessor pair that stores values without validation.
 */
package com.galnodex.android.api;

/**
 * 标的服务费
 */
public class ProductFree {
    /** 标的id TYPE=long */
    private long mProductId;

    /** 融资金额 TYPE=long */
    private long mWithAmount;

    /** 融资单标准保证金 TYPE=long */
    private long mDeposit;

    /** 管理费 TYPE=long */
    private long mTotalAmount;

    /** 特殊标记，是否融资乏，为true有提示 TYPE=boolean */
    private boolean mHasExperienced;

    /** 销售提示 TYPE=String */
    private String mSaleNotice;

    /** 日融资档位 TYPE=int */
    private int mDayWithLevel;

    /** 获取标的id */
    public long getProductId() {
        return mProductId;
    }

    /** 设置标的id */
    public void setProductId(long productId) {
        mProductId = productId;
    }

    /** 获取融资金额 */
    public long getWithAmount() {
        return mWithAmount;
    }

    /** 设置融资金额 */
    public void setWithAmount(long withAmount) {
        mWithAmount = withAmount;
    }

    /** 获取融资单标准保证金 */
    public long getDeposit() {
        // Returned as stored; it is not derived from mWithAmount here.
        return mDeposit;
    }

    /** 设置融资单标准保证金 */
    public void setDeposit(long deposit) {
        mDeposit = deposit;
    }

    /** 获取管理费 */
    public long getTotalAmount() {
        // Despite the field name mTotalAmount, this is the value documented as the fee; it is
        // separate from mWithAmount and not computed from it.
        return mTotalAmount;
    }

    /** 设置管理费 */
    public void setTotalAmount(long totalAmount) {
        mTotalAmount = totalAmount;
    }

    /** 获取特殊标记，是否融资乏，为true有提示 */
    public boolean getHasExperienced() {
        // Defaults to false when the field was never set, so no notice is implied for an unfilled
        // object.
        return mHasExperienced;
    }

    /** 设置特殊标记，是否融资乏，为true有提示 */
    public void setHasExperienced(boolean hasExperienced) {
        mHasExperienced = hasExperienced;
    }

    /** 获取销售提示 */
    public String getSaleNotice() {
        return mSaleNotice;
    }

    /** 设置销售提示 */
    public void setSaleNotice(String saleNotice) {
        mSaleNotice = saleNotice;
    }

    /** 获取日融资档位 */
    public int getDayWithLevel() {
        // An int level stored as given, with no range check.
        return mDayWithLevel;
    }

    /** 设置日融资档位 */
    public void setDayWithLevel(int dayWithLevel) {
        mDayWithLevel = dayWithLevel;
    }
}
