/*
 * Carries one competition's ranking list together with its id and two status flags that default to
 * false.
 */
package com.galnodex.android.api;

import java.util.List;

public class MatchRank {
    // 竞赛编号
    private long mMatchId;
    // 是否可报名
    private boolean mIsCanApply;
    // 是否待开始
    private boolean mIsToBegin;
    // 列表
    private List<MatchRankItem> mRankList;

    public long getMatchId() {
        return mMatchId;
    }

    public void setMatchId(long matchId) {
        this.mMatchId = matchId;
    }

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

    /**
     * Returns the exact list passed to setRankList, or null if none was set. Later changes to that
     * list show through here, and its order is whatever the caller supplied, since nothing sorts
     * it.
     */
    public List<MatchRankItem> getRankList() {
        return mRankList;
    }

    public void setRankList(List<MatchRankItem> rankList) {
        this.mRankList = rankList;
    }
}
