package com.galnodex.android.api;

/**
 * 债权转让列表
 * 
 */
public class Transfer {

    private long mId;// 转让记录ID
    private String mName;// 名称
    private long mTotalAmount;// 总金额
    private long mTotalValue;// 总转移
    /**
     * Text for display; no numeric rate is kept, so sorting by rate needs a parse.
     */
    private String mAnnualRateString;// 利率
    private String mLoanPeriodDesc;// 期限
    /**
     * Held as text; it must be parsed before any arithmetic, and nothing here checks it lies
     * between 0 and 100.
     */
    private String mHasPercent;// 转让的百分比
    /**
     * An int, unlike the long totals above, so it tops out at 2147483647; a long amount above that
     * would overflow if cast in.
     */
    private int mRemaining;// 剩余转让金额
    /**
     * An int id, while other classes here keep ids as long; casting a long id above 2147483647
     * would wrap.
     */
    private int mFinancialProductId;// 理财产品id
    /**
     * Days as an int, 0 until set, the same value as a real zero.
     */
    private int mLeftDays;// 剩余转让天数
    /**
     * Free text; nothing here limits the values.
     */
    private String mProductType;// 产品类型
    
    /**
     * @return the mId
     */
    public long getId() {
        return mId;
    }

    /**
     * @param mId
     *            the mId to set
     */
    public void setId(long id) {
        this.mId = id;
    }

    /**
     * @return the mName
     */
    public String getName() {
        return mName;
    }

    /**
     * @param mName
     *            the mName to set
     */
    public void setName(String name) {
        this.mName = name;
    }

    /**
     * @return the mTotalAmount
     */
    public long getTotalAmount() {
        return mTotalAmount;
    }

    /**
     * @param mTotalAmount
     *            the mTotalAmount to set
     */
    public void setTotalAmount(long totalAmount) {
        this.mTotalAmount = totalAmount;
    }

    /**
     * @return the mTotalValue
     */
    public long getTotalValue() {
        return mTotalValue;
    }

    /**
     * @param mTotalValue
     *            the mTotalValue to set
     */
    public void setTotalValue(long totalValue) {
        this.mTotalValue = totalValue;
    }

    /**
     * @return the mAnnualRateString
     */
    public String getAnnualRateString() {
        return mAnnualRateString;
    }

    /**
     * @param mAnnualRateString
     *            the mAnnualRateString to set
     */
    public void setAnnualRateString(String annualRateString) {
        this.mAnnualRateString = annualRateString;
    }

    /**
     * @return the mLoanPeriodDesc
     */
    public String getLoanPeriodDesc() {
        return mLoanPeriodDesc;
    }

    /**
     * @param mLoanPeriodDesc
     *            the mLoanPeriodDesc to set
     */
    public void setLoanPeriodDesc(String loanPeriodDesc) {
        this.mLoanPeriodDesc = loanPeriodDesc;
    }

    /**
     * @return the mHasPercent
     */
    public String getHasPercent() {
        return mHasPercent;
    }

    /**
     * @param mHasPercent
     *            the mHasPercent to set
     */
    public void setHasPercent(String hasPercent) {
        this.mHasPercent = hasPercent;
    }

    /**
     * @return the mRemaining
     */
    public int getRemaining() {
        return mRemaining;
    }

    /**
     * @param mRemaining
     *            the mRemaining to set
     */
    public void setRemaining(int remaining) {
        this.mRemaining = remaining;
    }

    /**
     * @return the mFinancialProductId
     */
    public int getFinancialProductId() {
        return mFinancialProductId;
    }

    /**
     * @param mFinancialProductId
     *            the mFinancialProductId to set
     */
    public void setFinancialProductId(int financialProductId) {
        this.mFinancialProductId = financialProductId;
    }

    /**
     * @return the mLeftDays
     */
    public int getLeftDays() {
        return mLeftDays;
    }

    /**
     * @param mLeftDays
     *            the mLeftDays to set
     */
    public void setLeftDays(int leftDays) {
        this.mLeftDays = leftDays;
    }

    /**
     * @return the mProductType
     */
    public String getProductType() {
        return mProductType;
    }

    /**
     * @param mProductType
     *            the mProductType to set
     */
    public void setProductType(String productType) {
        this.mProductType = productType;
    }

}
