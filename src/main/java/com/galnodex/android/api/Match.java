/*
 * Plain mutable holder for one competition entry in a list. It has private fields with matching
 * public getters and setters, no constructor beyond Java's default, and no validation or
 * conversion. A caller creates it, fills it through the setters and reads it back through the
 * getters, and every value is stored exactly as passed.
 */
package com.galnodex.android.api;

public class Match {
    /**
     * Numeric identifier that stays 0 until setId is called, since no constructor sets it.
     */
    private long mId;
    private String mName;
    /**
     * Status kept as a raw string; nothing here restricts its values or relates it to the boolean
     * flags below.
     */
    private String mStatus;
    // 竞赛说明
    private String mStatusDesc;
    // 报名开始时间
    private String mGmtApplyStart;
    // 竞赛结束时间
    private String mGmtMatchOver;
    // 当前进行阶段
    private String mCurrentStep;
    // 是否可报名
    private boolean mIsCanApply;
    // 是否待开始
    private boolean mIsToBegin;
    // 参赛人数
    private int mRealNumber;
    // 冠军
    private int mFirstPrize;
    // 亚军
    private int mSecondPrize;
    // 季军
    private int mThirdPrize;
    // 是否可以点进去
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

    public String getStatusDesc() {
        return mStatusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.mStatusDesc = statusDesc;
    }

    /**
     * Times are plain strings with no parsing here, so their format is whatever the setter
     * received, and a null is returned unchanged.
     */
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

    public String getCurrentStep() {
        return mCurrentStep;
    }

    public void setCurrentStep(String currentStep) {
        this.mCurrentStep = currentStep;
    }

    /**
     * isCanApply, isToBegin and getCanOperate read independent flags, so any mix of true and false
     * can be stored, and no setter changes another flag.
     */
    public boolean isCanApply() {
        return mIsCanApply;
    }

    public void setCanApply(boolean isCanApply) {
        this.mIsCanApply = isCanApply;
    }

    public boolean isToBegin() {
        return mIsToBegin;
    }

    public void setToBegin(boolean isToBegin) {
        this.mIsToBegin = isToBegin;
    }

    public int getRealNumber() {
        return mRealNumber;
    }

    public void setRealNumber(int realNumber) {
        this.mRealNumber = realNumber;
    }

    /**
     * Prize values are int here, while MatchPrize keeps its same-named prize fields as String;
     * converting between the two is left to callers.
     */
    public int getFirstPrize() {
        return mFirstPrize;
    }

    public void setFirstPrize(int firstPrize) {
        this.mFirstPrize = firstPrize;
    }

    public int getSecondPrize() {
        return mSecondPrize;
    }

    public void setSecondPrize(int secondPrize) {
        this.mSecondPrize = secondPrize;
    }

    public int getThirdPrize() {
        return mThirdPrize;
    }

    public void setThirdPrize(int thirdPrize) {
        this.mThirdPrize = thirdPrize;
    }

    public boolean getCanOperate() {
        return mCanOperate;
    }

    public void setCanOperate(boolean canOperate) {
        this.mCanOperate = canOperate;
    }
}
