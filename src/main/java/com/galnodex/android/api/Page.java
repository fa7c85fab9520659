package com.galnodex.android.api;

/**
 * Paging of a list reply, read from the same object as the rows.
 */
public class Page {

    private int mCurrentPage;
    private int mTotalPage;

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.mCurrentPage = currentPage;
    }

    public int getTotalPage() {
        return mTotalPage;
    }

    public void setTotalPage(int totalPage) {
        this.mTotalPage = totalPage;
    }
}
