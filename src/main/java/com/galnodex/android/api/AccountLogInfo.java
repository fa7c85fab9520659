/*
 * Holds one reply of the account log listing: the rows of the current page, the paging state and
 * two option lists used by the filter controls. Each setter stores the given reference as is, so
 * every list stays null until it is set.
 */
package com.galnodex.android.api;

import java.util.List;

/**
 * Body of GET /myspace/fund/account_log.json: rows, paging and the two filter option lists.
 */
public class AccountLogInfo {

    /**
     * Rows only for the page that mPage describes, not the whole log.
     */
    private List<AccountLog> mAccountLogList;
    private Page mPage;
    /**
     * Options for the creation-time filter; each Category code is the value sent back when that
     * option is picked.
     */
    private List<Category> mGmtCreateRanges;
    private List<Category> mSubTransCodes;

    public List<AccountLog> getAccountLogList() {
        return mAccountLogList;
    }

    public void setAccountLogList(List<AccountLog> accountLogList) {
        this.mAccountLogList = accountLogList;
    }

    public Page getPage() {
        return mPage;
    }

    public void setPage(Page page) {
        this.mPage = page;
    }

    public List<Category> getGmtCreateRanges() {
        return mGmtCreateRanges;
    }

    public void setGmtCreateRanges(List<Category> gmtCreateRanges) {
        this.mGmtCreateRanges = gmtCreateRanges;
    }

    public List<Category> getSubTransCodes() {
        return mSubTransCodes;
    }

    public void setSubTransCodes(List<Category> subTransCodes) {
        this.mSubTransCodes = subTransCodes;
    }
}
