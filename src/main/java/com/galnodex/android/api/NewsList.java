/*
 * One page of news rows with its Page, both null until set; compare currentPage with totalPage to
 * tell whether more rows can load.
 */
package com.galnodex.android.api;

import java.util.List;

/**
 * News page: paging and rows.
 */
public class NewsList {

    private Page mPage;
    private List<News> mNewsList;

    public Page getPage() {
        return mPage;
    }

    public void setPage(Page page) {
        this.mPage = page;
    }

    public List<News> getNewsList() {
        return mNewsList;
    }

    public void setNewsList(List<News> newsList) {
        this.mNewsList = newsList;
    }
}
