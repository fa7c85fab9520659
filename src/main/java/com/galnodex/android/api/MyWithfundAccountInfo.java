/*
 * Groups one page of funded accounts: a Page value, a list of Category entries and a list of
 * MyWithfundAccount items, each behind a plain getter and setter.
 */
package com.galnodex.android.api;

import java.util.List;

/**
 * 我的开户信息（融资账号列表）
 */
public class MyWithfundAccountInfo {
    /** 页信息 */
    private Page mPage;

    private List<Category> mWithModelList;

    private List<MyWithfundAccount> mMyWithfundAccountList;

    public Page getPage() {
        return mPage;
    }

    public void setPage(Page page) {
        mPage = page;
    }

    public List<Category> getWithModelList() {
        return mWithModelList;
    }

    public void setWithModelList(List<Category> withModelList) {
        mWithModelList = withModelList;
    }

    public List<MyWithfundAccount> getMyWithfundAccountList() {
        return mMyWithfundAccountList;
    }

    public void setMyWithfundAccountList(List<MyWithfundAccount> myWithfundAccountList) {
        // Stores the given list reference itself with no copy, so later changes to the caller's
        // list show through getMyWithfundAccountList; null if never set.
        mMyWithfundAccountList = myWithfundAccountList;
    }
}
