package com.galnodex.android.api;

import java.util.List;

/**
 * 产品订单信息
 *
 */
public class ProductOrder {
    /** 预计管理费用 */
    private long mManaAmount;
    /** 预计利息 */
    private long mApplyAmount;
    /** 保证金额 */
    private long mDeposit;
    /** 预警线价格 */
    private long mWarningAmount;
    /** 平仓线价格 */
    private long mCloseAmount;
    /** 杠杆比例 */
    private int mWithLevel;
    /** 配比款/万 */
    private long mLeftMoney;
    /** 预计利息费用 */
    private double mInterestRate;
    /** 周期 */
    private int mWithCycle;
    /** 当前流动次数 */
    private String  mWithNick;
    /** 按份配资/月配/日配 */
    private String mWithModel;
    /** 配资合约产品id */
    private long mProductId;
    /**月配集合**/
    private List<WithMain> mWithMainList;
    
    /**
     * Like mWithMainList, this list is null until its setter runs, so callers must check for null
     * before iterating.
     */
    private List<MemberGift> mMemberGiftList;
        
    /**
     * @return the mManaAmount
     */
    public long getManaAmount() {
        return mManaAmount;
    }
    /**
     * @param mManaAmount the mManaAmount to set
     */
    public void setManaAmount(long manaAmount) {
        this.mManaAmount = manaAmount;
    }
    /**
     * @return the mApplyAmount
     */
    public long getApplyAmount() {
        return mApplyAmount;
    }
    /**
     * @param mApplyAmount the mApplyAmount to set
     */
    public void setApplyAmount(long applyAmount) {
        this.mApplyAmount = applyAmount;
    }
    /**
     * @return the mDeposit
     */
    public long getDeposit() {
        return mDeposit;
    }
    /**
     * @param mDeposit the mDeposit to set
     */
    public void setDeposit(long deposit) {
        this.mDeposit = deposit;
    }
    /**
     * @return the mWarningAmount
     */
    public long getWarningAmount() {
        return mWarningAmount;
    }
    /**
     * @param mWarningAmount the mWarningAmount to set
     */
    public void setWarningAmount(long warningAmount) {
        this.mWarningAmount = warningAmount;
    }
    /**
     * @return the mCloseAmount
     */
    public long getCloseAmount() {
        return mCloseAmount;
    }
    /**
     * @param mCloseAmount the mCloseAmount to set
     */
    public void setCloseAmount(long closeAmount) {
        this.mCloseAmount = closeAmount;
    }
    /**
     * @return the mWithLevel
     */
    public int getWithLevel() {
        return mWithLevel;
    }
    /**
     * @param mWithLevel the mWithLevel to set
     */
    public void setWithLevel(int withLevel) {
        this.mWithLevel = withLevel;
    }
    /**
     * @return the mWithCycle
     */
    public int getWithCycle() {
        return mWithCycle;
    }
    /**
     * @param mWithCycle the mWithCycle to set
     */
    public void setWithCycle(int withCycle) {
        this.mWithCycle = withCycle;
    }
    /**
     * @return the mInterestRate
     */
    public double getInterestRate() {
        // The only double among the order's figures; the money fields are whole longs.
        return mInterestRate;
    }
    /**
     * @param mInterestRate the mInterestRate to set
     */
    public void setInterestRate(double interestRate) {
        this.mInterestRate = interestRate;
    }
    /**
     * A long here, while Transfer keeps its product id as an int.
     */
    public long getProductId() {
        return mProductId;
    }
    public void setProductId(long productId) {
        mProductId = productId;
    }
    public String getWithModel() {
        // Free text set by the caller; nothing here limits it to the three modes in the field
        // note.
        return mWithModel;
    }
    public void setWithModel(String withModel) {
        mWithModel = withModel;
    }
    public String getWithNick() {
        // Held as text although the field note calls it a count; parse before comparing
        // numerically.
        return mWithNick;
    }
    public void setWithNick(String withNick) {
        mWithNick = withNick;
    }
    public long getLeftMoney() {
        return mLeftMoney;
    }
    public void setLeftMoney(long leftMoney) {
        mLeftMoney = leftMoney;
    }
    public List<WithMain> getWithMainList() {
        // Hands back the stored list itself, not a copy; adding or removing through it changes
        // this order.
        return mWithMainList;
    }
    public void setWithMainList(List<WithMain> withMainList) {
        // Keeps the caller's list reference, so later changes to that list show up here too.
        mWithMainList = withMainList;
    }
	public List<MemberGift> getMemberGiftList() {
		return mMemberGiftList;
	}
	public void setMemberGiftList(List<MemberGift> memberGiftList) {
		mMemberGiftList = memberGiftList;
	}
    
    
}
