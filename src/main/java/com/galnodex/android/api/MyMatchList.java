/*
 * One page of registered-competition results. It holds a count, a net-asset total, a download
 * link, a Page object and the list of MyMatch entries, each behind a plain getter and setter.
 */
package com.galnodex.android.api;

import java.util.List;

public class MyMatchList {
    // 已报名竞赛数
    private int mMatchCount;
    // 参与竞赛总净资产
    private long mTotalNetAsset;
    // 下载链接
    private String mDownloadLink;
    // 分页信息
    private Page mPage;
    // 列表
    private List<MyMatch> mMyMatchList;

    /**
     * The count is stored separately from mMyMatchList and is not taken from the list's size. For
     * example, it can read 5 while the list holds 2 items, and the same goes for the net-asset
     * total against the entries.
     */
    public int getMatchCount() {
        return mMatchCount;
    }

    public void setMatchCount(int matchCount) {
        this.mMatchCount = matchCount;
    }

    public long getTotalNetAsset() {
        return mTotalNetAsset;
    }

    public void setTotalNetAsset(long totalNetAsset) {
        this.mTotalNetAsset = totalNetAsset;
    }

    public String getDownloadLink() {
        return mDownloadLink;
    }

    public void setDownloadLink(String downloadLink) {
        this.mDownloadLink = downloadLink;
    }

    public Page getPage() {
        return mPage;
    }

    public void setPage(Page page) {
        this.mPage = page;
    }

    public List<MyMatch> getMyMatchList() {
        return mMyMatchList;
    }

    public void setMyMatchList(List<MyMatch> myMatchList) {
        this.mMyMatchList = myMatchList;
    }

}
