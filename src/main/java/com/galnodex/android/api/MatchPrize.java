/*
 * Pairs each of the first three places of one competition, keyed by mMatchId, with two strings:
 * one for the reward and one for the holder. It only stores and returns what its setters receive.
 */
package com.galnodex.android.api;

public class MatchPrize {
    // 竞赛编号
    private long mMatchId;
    // 冠军奖励
    private String mFirstPrize;
    // 亚军奖励
    private String mSecondPrize;
    // 季军奖励
    private String mThirdPrize;
    // 冠军
    private String mFirstMan;
    // 亚军
    private String mSecondMan;
    // 季军
    private String mThirdMan;

    public long getMatchId() {
        return mMatchId;
    }

    public void setMatchId(long matchId) {
        this.mMatchId = matchId;
    }

    /**
     * Reward values are strings here, so they can hold text rather than numbers, unlike the int
     * prize fields in Match and MatchDetail.
     */
    public String getFirstPrize() {
        return mFirstPrize;
    }

    public void setFirstPrize(String firstPrize) {
        this.mFirstPrize = firstPrize;
    }

    public String getSecondPrize() {
        return mSecondPrize;
    }

    public void setSecondPrize(String secondPrize) {
        this.mSecondPrize = secondPrize;
    }

    public String getThirdPrize() {
        return mThirdPrize;
    }

    public void setThirdPrize(String thirdPrize) {
        this.mThirdPrize = thirdPrize;
    }

    /**
     * Holder fields are independent of the reward fields, so a place can have a reward set and a
     * null holder.
     */
    public String getFirstMan() {
        return mFirstMan;
    }

    public void setFirstMan(String firstMan) {
        this.mFirstMan = firstMan;
    }

    public String getSecondMan() {
        return mSecondMan;
    }

    public void setSecondMan(String secondMan) {
        this.mSecondMan = secondMan;
    }

    public String getThirdMan() {
        return mThirdMan;
    }

    public void setThirdMan(String thirdMan) {
        this.mThirdMan = thirdMan;
    }
}
