/*
 * Describes one stock account with its holdings: id, name, two dates kept as Strings, several
 * double money and ratio values, and a list of Position entries. Each field has a getter and
 * setter that store or return the value unchanged. Unlike the long amounts in the other classes
 * here, the money values are doubles, so fractions are kept and float rounding applies. Nothing
 * recomputes the totals from the list, so the summary values and mPositionList can disagree if set
 * separately.
 */
package com.galnodex.android.api;

import java.util.List;

public class PositionList {
    /** 股票账户id TYPE=long */
    private long mId;

    /** 账号名称 TYPE=String */
    private String mName;

    /** 开户日期 TYPE=String */
    private String mGmtApplyStart;

    /** 清仓日 TYPE=String */
    private String mGmtMatchOver;

    /** 总资产 TYPE=double */
    private double mTotalAsset;

    /** 账户余额 TYPE=double */
    private double mFundBalance;

    /** 可用金额 TYPE=double */
    private double mEnableBalance;

    /** 持仓盈亏率 TYPE=double */
    private double mPositionPercent;

    /** 持仓盈亏 TYPE=double */
    private double mPositionFloat;

    /** 持仓列表 TYPE=List<Position> */
    private List<Position> mPositionList;

    /** 持仓市值 TYPE=double */
    private double mStockAsset;

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getGmtApplyStart() {
        return mGmtApplyStart;
    }

    public void setGmtApplyStart(String gmtApplyStart) {
        mGmtApplyStart = gmtApplyStart;
    }

    public String getGmtMatchOver() {
        return mGmtMatchOver;
    }

    public void setGmtMatchOver(String gmtMatchOver) {
        mGmtMatchOver = gmtMatchOver;
    }

    public double getTotalAsset() {
        // Returned as stored; it is not summed from mStockAsset and the balances.
        return mTotalAsset;
    }

    public void setTotalAsset(double totalAsset) {
        mTotalAsset = totalAsset;
    }

    public double getFundBalance() {
        return mFundBalance;
    }

    public void setFundBalance(double fundBalance) {
        mFundBalance = fundBalance;
    }

    public double getEnableBalance() {
        return mEnableBalance;
    }

    public void setEnableBalance(double enableBalance) {
        mEnableBalance = enableBalance;
    }

    public double getPositionPercent() {
        // The percent is a raw double as set; this class applies no scaling, so whether 5 or 0.05
        // means five percent depends on the producer.
        return mPositionPercent;
    }

    public void setPositionPercent(double positionPercent) {
        mPositionPercent = positionPercent;
    }

    public double getPositionFloat() {
        return mPositionFloat;
    }

    public void setPositionFloat(double positionFloat) {
        mPositionFloat = positionFloat;
    }

    public List<Position> getPositionList() {
        // Returns the list reference itself, or null when setPositionList was never called;
        // callers should check before iterating.
        return mPositionList;
    }

    public void setPositionList(List<Position> positionList) {
        mPositionList = positionList;
    }

    public double getStockAsset() {
        return mStockAsset;
    }

    public void setStockAsset(double stockAsset) {
        mStockAsset = stockAsset;
    }
}
