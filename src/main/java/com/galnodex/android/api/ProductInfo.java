/*
 * Mutable holder of four product detail texts (interest, management fee, experience and stock
 * match), each stored and returned unchanged by its getter and setter.
 */
package com.galnodex.android.api;

/**
 * 产品详细信息
 *
 */
public class ProductInfo {
    
    /**
     * All four are strings, so any number formatting is done by whoever fills them, and each stays
     * null until set.
     */
    private String mInterest;
    private String mManaFee;
    private String mExperience;
    private String mStockMatch;


    public String getInterest() {
        return mInterest;
    }

    public void setInterest(String interest) {
        mInterest = interest;
    }

    public String getManaFee() {
        return mManaFee;
    }

    public void setManaFee(String manaFee) {
        mManaFee = manaFee;
    }

    public String getExperience() {
        return mExperience;
    }

    public void setExperience(String experience) {
        mExperience = experience;
    }

    public String getStockMatch() {
        return mStockMatch;
    }

    public void setStockMatch(String stockMatch) {
        mStockMatch = stockMatch;
    }

}
