package com.galnodex.android.api;

import java.util.List;

/**
 * 转让购买记录
 * 
 */
public class TransferRecord {
	
	/**债权转让记录id**/
	private long mId;
	/** 购买金额 **/
	private long mInvesetAmount;
	/** 购买人数 **/
	private int mInvestorCount;
	
	/**
	 * Null until set.
	 */
	private Page mPage;
	
	/**
	 * Null until set. Nothing keeps getInvestorCount() equal to this list's size, so count and
	 * list can disagree.
	 */
	private List<TransferRecordItem> mRecordList;

	/**
	 * @return the mId
	 */
	public long getId() {
		return mId;
	}

	/**
	 * @param mId the mId to set
	 */
	public void setId(long id) {
		this.mId = id;
	}

	/**
	 * @return the mInvesetAmount
	 */
	public long getInvesetAmount() {
		return mInvesetAmount;
	}

	/**
	 * @param mInvesetAmount the mInvesetAmount to set
	 */
	public void setInvesetAmount(long invesetAmount) {
		this.mInvesetAmount = invesetAmount;
	}

	/**
	 * @return the mInvestorCount
	 */
	public int getInvestorCount() {
		return mInvestorCount;
	}

	/**
	 * @param mInvestorCount the mInvestorCount to set
	 */
	public void setInvestorCount(int investorCount) {
		this.mInvestorCount = investorCount;
	}

	/**
	 * @return the mPage
	 */
	public Page getPage() {
		return mPage;
	}

	/**
	 * @param mPage the mPage to set
	 */
	public void setPage(Page page) {
		this.mPage = page;
	}

	/**
	 * @return the mRecordList
	 */
	public List<TransferRecordItem> getRecordList() {
		// Returns the stored list itself, so changes through it affect this record.
		return mRecordList;
	}

	/**
	 * @param mRecordList the mRecordList to set
	 */
	public void setRecordList(List<TransferRecordItem> recordList) {
		this.mRecordList = recordList;
	}
	
	
	
}
