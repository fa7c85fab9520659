/*
 * Mutable record of one competition entry, as held in MyMatchList's list, combining identity,
 * status, timing and asset figures. Every field is reached through a getter and setter pair that
 * store and return values unchanged.
 */
package com.galnodex.android.api;

public class MyMatch {
    // 竞赛编号
    private long mId;
    // 竞赛名称
    private String mName;
    // 竞赛状态
    private String mStatus;
    // 报名开始时间
    private String mGmtApplyStart;
    // 赛事结束时间
    private String mGmtMatchOver;
    // 生效时间
    private String mGmtEffect;
    // 过期时间
    private String mGmtOverdue;
    // 剩余天数
    private String mLeftDays;
    // 总资产
    private long mTotalAsset;
    // 股票资产
    private long mStockAsset;
    // 现金金额
    private long mCashAmount;
    // 净资产
    private long mNetAsset;
    // 是否可以点击
    private boolean mCanOperate;

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        this.mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        this.mStatus = status;
    }

    public String getGmtApplyStart() {
        return mGmtApplyStart;
    }

    public void setGmtApplyStart(String gmtApplyStart) {
        this.mGmtApplyStart = gmtApplyStart;
    }

    public String getGmtMatchOver() {
        return mGmtMatchOver;
    }

    public void setGmtMatchOver(String gmtMatchOver) {
        this.mGmtMatchOver = gmtMatchOver;
    }

    public String getGmtEffect() {
        return mGmtEffect;
    }

    public void setGmtEffect(String gmtEffect) {
        this.mGmtEffect = gmtEffect;
    }

    /**
     * The effective and expiry times are raw strings, and their order is not checked.
     */
    public String getGmtOverdue() {
        return mGmtOverdue;
    }

    public void setGmtOverdue(String gmtOverdue) {
        this.mGmtOverdue = gmtOverdue;
    }

    /**
     * Days left is a string, not a number, and is not computed from mGmtOverdue, so the two can
     * disagree if set separately.
     */
    public String getLeftDays() {
        return mLeftDays;
    }

    public void setLeftDays(String leftDays) {
        this.mLeftDays = leftDays;
    }

    /**
     * Total, stock, cash and net asset are four independent longs, and no code here enforces that
     * total equals stock plus cash. For example, stock 300 and cash 700 do not make getTotalAsset
     * return 1000 unless it was set to 1000.
     */
    public long getTotalAsset() {
        return mTotalAsset;
    }

    public void setTotalAsset(long totalAsset) {
        this.mTotalAsset = totalAsset;
    }

    public long getStockAsset() {
        return mStockAsset;
    }

    public void setStockAsset(long stockAsset) {
        this.mStockAsset = stockAsset;
    }

    public long getCashAmount() {
        return mCashAmount;
    }

    public void setCashAmount(long cashAmount) {
        this.mCashAmount = cashAmount;
    }

    public long getNetAsset() {
        return mNetAsset;
    }

    public void setNetAsset(long netAsset) {
        this.mNetAsset = netAsset;
    }

    /**
     * Defaults to false until setCanOperate is called.
     */
    public boolean getCanOperate() {
        return mCanOperate;
    }

    public void setCanOperate(boolean canOperate) {
        this.mCanOperate = canOperate;
    }
}
