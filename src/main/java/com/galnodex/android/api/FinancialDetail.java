/*
 * Full data for one financial product screen: purchase limits and balance, progress of fund
 * raising, coupons offered, links to the introduction, safety notes and contract, rates, term,
 * dates and the borrower money figures. Every member is a plain field with a getter and setter, so
 * no value is derived or checked here. Any calculation, such as an expected return, must be done
 * by the caller from these fields. Several fields repeat those of Financial and FinancialBorrow.
 */
package com.galnodex.android.api;

import java.util.List;

/**
 * Financial product detail (GET /financial/detail.json). Money in cents except multiple (whole yuan); hasPercent 0..100.
 */
public class FinancialDetail {

    /**
     * mMultiple, mLeastBuy and mMostBuy are independent longs. Nothing here relates them: it does
     * not keep mLeastBuy at or below mMostBuy, nor check that either is a multiple of mMultiple.
     */
    private long mMultiple;
    private long mLeastBuy;
    /**
     * Not recomputed against any purchase; it holds whatever was last set.
     */
    private long mAvaliableBalance;
    private long mMostBuy;
    /**
     * Coupons offered for this purchase. The reference is stored as given, so later changes to
     * that list show here, and it stays null until set.
     */
    private List<MemberGift> mMemberGiftList;
    /**
     * An int, so a progress bar can take it directly; nothing clamps it to a range.
     */
    private int mHasPercent;
    /**
     * Links and a title kept as text for callers to open or show; nothing checks that they are
     * well formed.
     */
    private String mIntroductionUrl;
    private String mSecurityDescUrl;
    private String mContractTitle;
    private String mContractUrl;
    /**
     * The yearly rate is text while mDayInterestRate is a double; the two are set separately and
     * never checked against each other.
     */
    private String mYearInterest;
    private String mLoanPeriodDesc;
    /**
     * Two forms of the term, display text and a day count for arithmetic, set independently of
     * each other.
     */
    private int mLoanPeriodDays;
    private String mType;
    /**
     * A double, so results built from it carry binary rounding; round before showing money.
     */
    private double mDayInterestRate;
    private String mName;
    /**
     * Same flag as in Financial, and false unless set.
     */
    private boolean mIsOnlyNewer;
    /**
     * Dates and times stay as server text; order them only if their format sorts correctly as
     * text.
     */
    private String mStartDate;
    private String mFundReturnTypeDesc;
    private String mFundReturnDate;
    /**
     * Total size, raised amount and per-subscriber cap are longs; mHasPercent is a separate value
     * and is not derived here from mHasFundsAmount and mProductAmount.
     */
    private long mProductAmount;
    private String mSubscribeBeginTime;
    private String mSubscribeEndTime;
    private long mMaxSubscribe;
    private long mHasFundsAmount;
    private String mShowStatus;
    /**
     * Stored as given; no interest is computed in this class.
     */
    private long mProductPerPayInterest;
    /**
     * Borrower amounts held here as separate fields rather than through a FinancialBorrow
     * reference.
     */
    private long mAsset;
    private long mActualAmount;
    private long mDeposit;

    public long getMultiple() {
        return mMultiple;
    }

    public void setMultiple(long multiple) {
        this.mMultiple = multiple;
    }

    public long getLeastBuy() {
        return mLeastBuy;
    }

    public void setLeastBuy(long leastBuy) {
        this.mLeastBuy = leastBuy;
    }

    public long getAvaliableBalance() {
        return mAvaliableBalance;
    }

    public void setAvaliableBalance(long avaliableBalance) {
        this.mAvaliableBalance = avaliableBalance;
    }

    public long getMostBuy() {
        return mMostBuy;
    }

    public void setMostBuy(long mostBuy) {
        this.mMostBuy = mostBuy;
    }

    public List<MemberGift> getMemberGiftList() {
        return mMemberGiftList;
    }

    public void setMemberGiftList(List<MemberGift> memberGiftList) {
        this.mMemberGiftList = memberGiftList;
    }

    public int getHasPercent() {
        return mHasPercent;
    }

    public void setHasPercent(int hasPercent) {
        this.mHasPercent = hasPercent;
    }

    public String getIntroductionUrl() {
        return mIntroductionUrl;
    }

    public void setIntroductionUrl(String introductionUrl) {
        this.mIntroductionUrl = introductionUrl;
    }

    public String getSecurityDescUrl() {
        return mSecurityDescUrl;
    }

    public void setSecurityDescUrl(String securityDescUrl) {
        this.mSecurityDescUrl = securityDescUrl;
    }

    public String getContractTitle() {
        return mContractTitle;
    }

    public void setContractTitle(String contractTitle) {
        this.mContractTitle = contractTitle;
    }

    public String getContractUrl() {
        return mContractUrl;
    }

    public void setContractUrl(String contractUrl) {
        this.mContractUrl = contractUrl;
    }

    public String getYearInterest() {
        return mYearInterest;
    }

    public void setYearInterest(String yearInterest) {
        this.mYearInterest = yearInterest;
    }

    public String getLoanPeriodDesc() {
        return mLoanPeriodDesc;
    }

    public void setLoanPeriodDesc(String loanPeriodDesc) {
        this.mLoanPeriodDesc = loanPeriodDesc;
    }

    public int getLoanPeriodDays() {
        return mLoanPeriodDays;
    }

    public void setLoanPeriodDays(int loanPeriodDays) {
        this.mLoanPeriodDays = loanPeriodDays;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public double getDayInterestRate() {
        return mDayInterestRate;
    }

    public void setDayInterestRate(double dayInterestRate) {
        this.mDayInterestRate = dayInterestRate;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public boolean getIsOnlyNewer() {
        return mIsOnlyNewer;
    }

    public void setIsOnlyNewer(boolean isOnlyNewer) {
        this.mIsOnlyNewer = isOnlyNewer;
    }

    public String getStartDate() {
        return mStartDate;
    }

    public void setStartDate(String startDate) {
        this.mStartDate = startDate;
    }

    public String getFundReturnTypeDesc() {
        return mFundReturnTypeDesc;
    }

    public void setFundReturnTypeDesc(String fundReturnTypeDesc) {
        this.mFundReturnTypeDesc = fundReturnTypeDesc;
    }

    public String getFundReturnDate() {
        return mFundReturnDate;
    }

    public void setFundReturnDate(String fundReturnDate) {
        this.mFundReturnDate = fundReturnDate;
    }

    public long getProductAmount() {
        return mProductAmount;
    }

    public void setProductAmount(long productAmount) {
        this.mProductAmount = productAmount;
    }

    public String getSubscribeBeginTime() {
        return mSubscribeBeginTime;
    }

    public void setSubscribeBeginTime(String subscribeBeginTime) {
        this.mSubscribeBeginTime = subscribeBeginTime;
    }

    public String getSubscribeEndTime() {
        return mSubscribeEndTime;
    }

    public void setSubscribeEndTime(String subscribeEndTime) {
        this.mSubscribeEndTime = subscribeEndTime;
    }

    public long getMaxSubscribe() {
        return mMaxSubscribe;
    }

    public void setMaxSubscribe(long maxSubscribe) {
        this.mMaxSubscribe = maxSubscribe;
    }

    public long getHasFundsAmount() {
        return mHasFundsAmount;
    }

    public void setHasFundsAmount(long hasFundsAmount) {
        this.mHasFundsAmount = hasFundsAmount;
    }

    public String getShowStatus() {
        return mShowStatus;
    }

    public void setShowStatus(String showStatus) {
        this.mShowStatus = showStatus;
    }

    public long getProductPerPayInterest() {
        return mProductPerPayInterest;
    }

    public void setProductPerPayInterest(long productPerPayInterest) {
        this.mProductPerPayInterest = productPerPayInterest;
    }

    public long getAsset() {
        return mAsset;
    }

    public void setAsset(long asset) {
        this.mAsset = asset;
    }

    public long getActualAmount() {
        return mActualAmount;
    }

    public void setActualAmount(long actualAmount) {
        this.mActualAmount = actualAmount;
    }

    public long getDeposit() {
        return mDeposit;
    }

    public void setDeposit(long deposit) {
        this.mDeposit = deposit;
    }
}
