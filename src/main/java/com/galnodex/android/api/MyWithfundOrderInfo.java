/*
 * Groups one page of funding orders together with two Category lists, one for statuses and one for
 * models, and the MyWithfundOrder items themselves, each exposed through a plain accessor pair.
 */
package com.galnodex.android.api;

import java.util.List;

/**
 * 我的融资单列表信息
 */
public class MyWithfundOrderInfo {
    /** 页信息 */
    private Page mPage;

    /**
     * Status and model lists share the Category type and sit in separate fields, so a caller must
     * pick the right getter for each.
     */
    private List<Category> mStatusList;

    private List<Category> mWithModelList;

    private List<MyWithfundOrder> mMyWithfundOrderList;

    public Page getPage() {
        return mPage;
    }

    public void setPage(Page page) {
        mPage = page;
    }

    public List<Category> getStatusList() {
        return mStatusList;
    }

    public void setStatusList(List<Category> statusList) {
        mStatusList = statusList;
    }

    public List<Category> getWithModelList() {
        return mWithModelList;
    }

    public void setWithModelList(List<Category> withModelList) {
        mWithModelList = withModelList;
    }

    public List<MyWithfundOrder> getMyWithfundOrderList() {
        return mMyWithfundOrderList;
    }

    public void setMyWithfundOrderList(List<MyWithfundOrder> myWithfundOrderList) {
        // Keeps the passed list reference as is, with no copy; a later change to that list is
        // visible through the getter, and the getter returns null when nothing was set.
        mMyWithfundOrderList = myWithfundOrderList;
    }
}
