/*
 * One page of the product list: the rows plus the Page whose current and total page numbers tell
 * whether more pages follow. Both are null until set.
 */
package com.galnodex.android.api;

import java.util.List;

/**
 * Body of POST /financial.json: paging and rows.
 */
public class FinancialList {

    private Page mPage;
    private List<Financial> mFinancialList;

    public Page getPage() {
        return mPage;
    }

    public void setPage(Page page) {
        this.mPage = page;
    }

    public List<Financial> getFinancialList() {
        return mFinancialList;
    }

    public void setFinancialList(List<Financial> financialList) {
        this.mFinancialList = financialList;
    }
}
