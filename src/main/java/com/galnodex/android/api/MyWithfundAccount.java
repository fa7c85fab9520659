/*
 * Describes one funded account as a flat set of fields: ids, account numbers, status code and
 * text, a group of long amounts, a nickname and three permission flags. Every field has a getter
 * and setter that copy the value straight in or out with no check. The status code and its
 * description are stored separately, and so are the warning and close amounts, so keeping each
 * pair consistent is up to whoever fills the object. A new instance reads 0 for amounts, null for
 * text and false for every flag.
 */
package com.galnodex.android.api;

public class MyWithfundAccount {
    /**
     * 融资账号编号 TYPE=long
     */
    private long mId;

    /**
     * 开户日期 TYPE=String
     */
    private String mGmtOpenAccount;

    /**
     * 融资账号 TYPE=String
     */
    private String mAccountNo;

    /**
     * 融资模式名称 TYPE=String
     */
    private String mWithModelDesc;

    /**
     * 关联交易账号 TYPE=String
     */
    private String mTransAccount;

    /**
     * 融资金额 TYPE=long
     */
    private long mWithAmount;

    /**
     * 融资账号状态 TYPE=String
     */
    private String mStatus;

    /**
     * 融资账号状态描述 TYPE=String
     */
    private String mStatusDesc;

    /**
     * 警戒线 TYPE=long
     */
    private long mWarningAmount;

    /**
     * 平仓线 TYPE=long
     */
    private long mCloseAmount;

    /**
     * 总利润 TYPE=long
     */
    private long mProfit;

    /**
     * 总资产 TYPE=long
     */
    private long mFundingAssets;

    /**
     * 市值 TYPE=long
     */
    private long mStockAmount;

    /**
     * 可用金额 TYPE=long
     */
    private long mCanUse;

    /**
     * 昵称 TYPE=String
     */
    private String mWithNick;

    /** 可追加保证金 TYPE=boolean */
    private boolean mIsCanAddDeposit;

    /** 可提现 TYPE=boolean */
    private boolean mIsCanWithdraw;

    /** 可加杠杆 TYPE=boolean */
    private boolean mIsCanAddAmount;

    public long getId() {
        // Returns the numeric id unchanged; 0 until setId runs.
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public String getGmtOpenAccount() {
        return mGmtOpenAccount;
    }

    public void setGmtOpenAccount(String gmtOpenAccount) {
        mGmtOpenAccount = gmtOpenAccount;
    }

    public String getAccountNo() {
        return mAccountNo;
    }

    public void setAccountNo(String accountNo) {
        mAccountNo = accountNo;
    }

    public String getWithModelDesc() {
        return mWithModelDesc;
    }

    public void setWithModelDesc(String withModelDesc) {
        mWithModelDesc = withModelDesc;
    }

    public String getTransAccount() {
        return mTransAccount;
    }

    public void setTransAccount(String transAccount) {
        mTransAccount = transAccount;
    }

    public long getWithAmount() {
        return mWithAmount;
    }

    public void setWithAmount(long withAmount) {
        mWithAmount = withAmount;
    }

    public String getStatus() {
        // The raw status and mStatusDesc are independent fields; setting one leaves the other
        // untouched, so both must be filled to stay in step.
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getStatusDesc() {
        return mStatusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        mStatusDesc = statusDesc;
    }

    public long getWarningAmount() {
        // The warning and close amounts are plain longs with no ordering enforced between them
        // here, so any comparison against mFundingAssets or mStockAmount happens in the caller.
        return mWarningAmount;
    }

    public void setWarningAmount(long warningAmount) {
        mWarningAmount = warningAmount;
    }

    public long getCloseAmount() {
        return mCloseAmount;
    }

    public void setCloseAmount(long closeAmount) {
        mCloseAmount = closeAmount;
    }

    public long getProfit() {
        // May hold a negative value, since the long is stored as given with no sign check.
        return mProfit;
    }

    public void setProfit(long profit) {
        mProfit = profit;
    }

    public long getFundingAssets() {
        return mFundingAssets;
    }

    public void setFundingAssets(long fundingAssets) {
        mFundingAssets = fundingAssets;
    }

    public long getStockAmount() {
        return mStockAmount;
    }

    public void setStockAmount(long stockAmount) {
        mStockAmount = stockAmount;
    }

    public long getCanUse() {
        return mCanUse;
    }

    public void setCanUse(long canUse) {
        mCanUse = canUse;
    }

    public String getWithNick() {
        return mWithNick;
    }

    public void setWithNick(String withNick) {
        mWithNick = withNick;
    }

    public boolean isCanAddDeposit() {
        // The three capability flags default to false, so an object that was never filled reports
        // that none of these actions is allowed.
        return mIsCanAddDeposit;
    }

    public void setCanAddDeposit(boolean isCanAddDeposit) {
        mIsCanAddDeposit = isCanAddDeposit;
    }

    public boolean isCanWithdraw() {
        return mIsCanWithdraw;
    }

    public void setCanWithdraw(boolean isCanWithdraw) {
        mIsCanWithdraw = isCanWithdraw;
    }

    public boolean isCanAddAmount() {
        return mIsCanAddAmount;
    }

    public void setCanAddAmount(boolean isCanAddAmount) {
        mIsCanAddAmount = isCanAddAmount;
    }
}
