/*
 * Nine independent totals for the My Assets view, covering balances, positions, loans, frozen
 * funds and profit, each a long set straight from the reply. None is derived from the others here.
 * Net assets and usable balance are stored as given, so a view that shows a total next to its
 * parts shows what was sent, even when the figures do not add up.
 */
package com.galnodex.android.api;

/**
 * My assets (GET /myspace/common/my_asset.json). All values in cents.
 */
public class MyAsset {

    private long mFundingAssets;
    /**
     * Current and usable balance are separate fields; the gap between them is not computed here.
     */
    private long mCurrentBalance;
    private long mCurrentPosition;
    private long mLoanAmount;
    private long mNetAssets;
    private long mCanUseBalance;
    /**
     * Two frozen amounts are kept apart; add them if a single frozen figure is needed.
     */
    private long mPositionFrezen;
    private long mOtherFrezen;
    /**
     * A signed long like the rest, and nothing here prevents a negative value.
     */
    private long mFinProfit;

    public long getFundingAssets() {
        return mFundingAssets;
    }

    public void setFundingAssets(long fundingAssets) {
        this.mFundingAssets = fundingAssets;
    }

    public long getCurrentBalance() {
        return mCurrentBalance;
    }

    public void setCurrentBalance(long currentBalance) {
        this.mCurrentBalance = currentBalance;
    }

    public long getCurrentPosition() {
        return mCurrentPosition;
    }

    public void setCurrentPosition(long currentPosition) {
        this.mCurrentPosition = currentPosition;
    }

    public long getLoanAmount() {
        return mLoanAmount;
    }

    public void setLoanAmount(long loanAmount) {
        this.mLoanAmount = loanAmount;
    }

    public long getNetAssets() {
        return mNetAssets;
    }

    public void setNetAssets(long netAssets) {
        this.mNetAssets = netAssets;
    }

    public long getCanUseBalance() {
        return mCanUseBalance;
    }

    public void setCanUseBalance(long canUseBalance) {
        this.mCanUseBalance = canUseBalance;
    }

    public long getPositionFrezen() {
        return mPositionFrezen;
    }

    public void setPositionFrezen(long positionFrezen) {
        this.mPositionFrezen = positionFrezen;
    }

    public long getOtherFrezen() {
        return mOtherFrezen;
    }

    public void setOtherFrezen(long otherFrezen) {
        this.mOtherFrezen = otherFrezen;
    }

    public long getFinProfit() {
        return mFinProfit;
    }

    public void setFinProfit(long finProfit) {
        this.mFinProfit = finProfit;
    }
}
