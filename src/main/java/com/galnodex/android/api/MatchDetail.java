/*
 * Mutable holder for the full record of one competition. It shares many of Match's fields and adds
 * money amounts, a rule address and an already-registered flag. Every field is private and reached
 * only through a getter and setter pair that store and return the value unchanged, with no checks,
 * defaults or derived values.
 */
package com.galnodex.android.api;

public class MatchDetail {
    // 竞赛编号
    private long mId;
    // 竞赛名称
    private String mName;
    // 当前阶段
    private String mStatus;
    // 当前阶段描述
    private String mStatusDesc;
    // 竞赛开始时间
    private String mGmtMatchBegin;
    // 竞赛结束时间
    private String mGmtMatchOver;
    // 流程
    private String mCurrentStep;
    // 启动资金
    private long mLoanAmount;
    // 保证金
    private long mDeposit;
    // 操作额度
    private long mOperateAmount;
    // 收益金额公布时间
    private String mResultPublish;
    // 每天闭仓线
    private long mCloseLine;
    // 竞赛周期
    private String mMatchCycle;
    // 是否待开始
    private boolean mIsToBegin;
    // 实际参赛人数
    private int mRealNumber;
    // 冠军
    private int mFirstPrize;
    // 亚军
    private int mSecondPrize;
    // 季军
    private int mThirdPrize;
    // 是否已经报名
    private boolean mIsApply;
    // 规则地址
    private String mRuleUrl;
    // 是否可报名
    private boolean mCanApply;
    // 是否可以操作
    private boolean mCanOperate;

    /**
     * Returns 0 when setId was never called, because the field is a primitive long with no
     * initializer.
     */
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

    public String getGmtMatchBegin() {
        return mGmtMatchBegin;
    }

    public void setGmtMatchBegin(String gmtMatchBegin) {
        this.mGmtMatchBegin = gmtMatchBegin;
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
     * The loan amount, deposit, operate amount and close line are whole-number longs. This class
     * applies no scale, currency or sign check, so negative or zero values are kept as given.
     */
    public long getLoanAmount() {
        return mLoanAmount;
    }

    public void setLoanAmount(long loanAmount) {
        this.mLoanAmount = loanAmount;
    }

    public long getDeposit() {
        return mDeposit;
    }

    public void setDeposit(long deposit) {
        this.mDeposit = deposit;
    }

    public long getOperateAmount() {
        return mOperateAmount;
    }

    public void setOperateAmount(long operateAmount) {
        this.mOperateAmount = operateAmount;
    }

    /**
     * The publication time is a raw string like the other time fields, and it is not compared with
     * mGmtMatchBegin or mGmtMatchOver.
     */
    public String getResultPublish() {
        return mResultPublish;
    }

    public void setResultPublish(String resultPublish) {
        this.mResultPublish = resultPublish;
    }

    public long getCloseLine() {
        return mCloseLine;
    }

    public void setCloseLine(long closeLine) {
        this.mCloseLine = closeLine;
    }

    /**
     * The match cycle is a string rather than a number, so callers that need arithmetic must parse
     * it themselves.
     */
    public String getMatchCycle() {
        return mMatchCycle;
    }

    public void setMatchCycle(String matchCycle) {
        this.mMatchCycle = matchCycle;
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

    /**
     * The already-registered flag is separate from mCanApply; either can be true while the other
     * is false, since no code links them.
     */
    public boolean isApply() {
        return mIsApply;
    }

    public void setIsApply(boolean isApply) {
        this.mIsApply = isApply;
    }

    /**
     * The rule address is held as a string and never parsed or checked here; null is returned if
     * it was never set.
     */
    public String getRuleUrl() {
        return mRuleUrl;
    }

    public void setRuleUrl(String ruleUrl) {
        this.mRuleUrl = ruleUrl;
    }

    public boolean isCanApply() {
        return mCanApply;
    }

    public void setCanApply(boolean canApply) {
        this.mCanApply = canApply;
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
