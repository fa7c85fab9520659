/*
 * Plain mutable record for the detail of one transfer product, together with the buyer's balances
 * and the gifts offered with it; setters store values as given and getters return them, with
 * nothing derived or checked here. Units are mixed, so arithmetic across fields needs care: most
 * amounts are long cents, mMultiple is whole yuan, the rates and unit price come in other forms,
 * and dates stay as text. Fields never set keep 0, 0.0 or null.
 */
package com.galnodex.android.api;

import java.util.List;

/**
 * Transfer detail. Money in cents except multiple (whole yuan); unitPrice is a decimal string.
 */
public class TransferDetail {

    private long mId;
    private String mName;
    private long mProductAmount;
    private long mTotalAmount;
    private long mTotalValue;
    /**
     * Rate already formatted as text; it is not parsed here.
     */
    private String mAnnualRateString;
    private String mLoanPeriodDesc;
    /**
     * An int copied as received; no range is enforced here.
     */
    private int mHasPercent;
    private long mRemaining;
    /**
     * Cents, while mMultiple is whole yuan, so comparing them needs a factor of 100: a least buy
     * of 10000 cents is 100 yuan, which a multiple of 50 yuan (5000 cents) divides into 2 steps.
     */
    private long mLeastBuy;
    /**
     * Whole yuan, unlike the cent fields around it; a value of 100 corresponds to 10000 cents.
     */
    private long mMultiple;
    private String mSecurityDescUrl;
    private String mIntroductionUrl;
    private String mContractUrl;
    private String mProductType;
    /**
     * Day count as an int; no lower bound is enforced, so a zero or negative value is stored as
     * given.
     */
    private int mLeftDays;
    private long mProductPerPayInterest;
    /**
     * Decimal kept as text, so none of its digits are lost to double rounding until a caller
     * parses it.
     */
    private String mUnitPrice;
    /**
     * A double, unlike the textual annual rate and unit price, so it carries binary floating-point
     * rounding.
     */
    private double mDayInterestRate;
    /**
     * Dates in this class are plain strings in whatever format the source sends; nothing here
     * parses or compares them.
     */
    private String mEndDate;
    private String mInterestPayTypeDesc;
    private int mRemainingSettlementDays;
    private String mSettlementStartDate;
    private String mFundReturnDate;
    private String mFundReturnTypeDesc;
    private String mContractTitle;
    /**
     * Name spelt exactly as it stands; the setter and getter use the same spelling, so renaming it
     * means changing every caller as well.
     */
    private long mAvaliableBalance;
    private long mAsset;
    private long mActualAmount;
    private long mDeposit;
    /**
     * Cents, copied as received; it is not computed here from the balance, the remaining amount or
     * the limits.
     */
    private long mCanBuy;
    private long mMemberGiftId;
    /**
     * Stored by reference: the setter keeps the caller's list and the getter returns that same
     * list, so changes made through either are seen by the other; null until set.
     */
    private List<MemberGift> mMemberGiftList;

    public void setId(long id) {
        this.mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public long getProductAmount() {
        return mProductAmount;
    }

    public void setProductAmount(long productAmount) {
        this.mProductAmount = productAmount;
    }

    public long getTotalAmount() {
        return mTotalAmount;
    }

    public void setTotalAmount(long totalAmount) {
        this.mTotalAmount = totalAmount;
    }

    public long getTotalValue() {
        return mTotalValue;
    }

    public void setTotalValue(long totalValue) {
        this.mTotalValue = totalValue;
    }

    public String getAnnualRateString() {
        return mAnnualRateString;
    }

    public void setAnnualRateString(String annualRateString) {
        this.mAnnualRateString = annualRateString;
    }

    public String getLoanPeriodDesc() {
        return mLoanPeriodDesc;
    }

    public void setLoanPeriodDesc(String loanPeriodDesc) {
        this.mLoanPeriodDesc = loanPeriodDesc;
    }

    public int getHasPercent() {
        return mHasPercent;
    }

    public void setHasPercent(int hasPercent) {
        this.mHasPercent = hasPercent;
    }

    public long getRemaining() {
        return mRemaining;
    }

    public void setRemaining(long remaining) {
        this.mRemaining = remaining;
    }

    public long getLeastBuy() {
        return mLeastBuy;
    }

    public void setLeastBuy(long leastBuy) {
        this.mLeastBuy = leastBuy;
    }

    public long getMultiple() {
        return mMultiple;
    }

    public void setMultiple(long multiple) {
        this.mMultiple = multiple;
    }

    public void setSecurityDescUrl(String securityDescUrl) {
        this.mSecurityDescUrl = securityDescUrl;
    }

    public String getIntroductionUrl() {
        return mIntroductionUrl;
    }

    public void setIntroductionUrl(String introductionUrl) {
        this.mIntroductionUrl = introductionUrl;
    }

    public void setContractUrl(String contractUrl) {
        this.mContractUrl = contractUrl;
    }

    public String getProductType() {
        return mProductType;
    }

    public void setProductType(String productType) {
        this.mProductType = productType;
    }

    public int getLeftDays() {
        return mLeftDays;
    }

    public void setLeftDays(int leftDays) {
        this.mLeftDays = leftDays;
    }

    public long getProductPerPayInterest() {
        return mProductPerPayInterest;
    }

    public void setProductPerPayInterest(long productPerPayInterest) {
        this.mProductPerPayInterest = productPerPayInterest;
    }

    public String getUnitPrice() {
        return mUnitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.mUnitPrice = unitPrice;
    }

    public double getDayInterestRate() {
        return mDayInterestRate;
    }

    public void setDayInterestRate(double dayInterestRate) {
        this.mDayInterestRate = dayInterestRate;
    }

    public void setEndDate(String endDate) {
        this.mEndDate = endDate;
    }

    public void setInterestPayTypeDesc(String interestPayTypeDesc) {
        this.mInterestPayTypeDesc = interestPayTypeDesc;
    }

    public int getRemainingSettlementDays() {
        return mRemainingSettlementDays;
    }

    public void setRemainingSettlementDays(int remainingSettlementDays) {
        this.mRemainingSettlementDays = remainingSettlementDays;
    }

    public String getSettlementStartDate() {
        return mSettlementStartDate;
    }

    public void setSettlementStartDate(String settlementStartDate) {
        this.mSettlementStartDate = settlementStartDate;
    }

    public String getFundReturnDate() {
        return mFundReturnDate;
    }

    public void setFundReturnDate(String fundReturnDate) {
        this.mFundReturnDate = fundReturnDate;
    }

    public String getFundReturnTypeDesc() {
        return mFundReturnTypeDesc;
    }

    public void setFundReturnTypeDesc(String fundReturnTypeDesc) {
        this.mFundReturnTypeDesc = fundReturnTypeDesc;
    }

    public void setContractTitle(String contractTitle) {
        this.mContractTitle = contractTitle;
    }

    public long getAvaliableBalance() {
        return mAvaliableBalance;
    }

    public void setAvaliableBalance(long avaliableBalance) {
        this.mAvaliableBalance = avaliableBalance;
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

    public long getCanBuy() {
        return mCanBuy;
    }

    public void setCanBuy(long canBuy) {
        this.mCanBuy = canBuy;
    }

    public void setMemberGiftId(long memberGiftId) {
        this.mMemberGiftId = memberGiftId;
    }

    public List<MemberGift> getMemberGiftList() {
        return mMemberGiftList;
    }

    public void setMemberGiftList(List<MemberGift> memberGiftList) {
        this.mMemberGiftList = memberGiftList;
    }
}
