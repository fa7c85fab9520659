/*
 * Plain holder for one page of the transfer list: two counts, the paging state and the rows,
 * stored as given with nothing derived.
 */
package com.galnodex.android.api;

import java.util.List;

/**
 * Transfer list page: counts, paging and rows.
 */
public class TransferList {

    private int mSubCount;
    private int mTransCount;
    private Page mPage;
    /**
     * Stored by reference and returned as the same list; null until the setter runs.
     */
    private List<Transfer> mTransferList;

    public void setSubCount(int subCount) {
        this.mSubCount = subCount;
    }

    public void setTransCount(int transCount) {
        this.mTransCount = transCount;
    }

    public Page getPage() {
        return mPage;
    }

    public void setPage(Page page) {
        this.mPage = page;
    }

    public List<Transfer> getTransferList() {
        return mTransferList;
    }

    public void setTransferList(List<Transfer> transferList) {
        this.mTransferList = transferList;
    }
}
