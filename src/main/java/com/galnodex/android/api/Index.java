/*
 * Gathers the values returned together: the member account, the withdrawable amount, the
 * accumulated interest, an advert list, a free-interest amount as text, a product and a match,
 * each read and written through plain accessors.
 */
package com.galnodex.android.api;

import java.util.List;

public class Index {
	/**
	 * Declared as an int, while the withdraw and interest amounts below are longs, so this field
	 * alone is limited to about 2.1 billion.
	 */
	private int mMemberAccount;// 持仓市值
	private long mWithAmount; // 可提现金额
	private long mInterestTotal;// 累计到账利息
	private List<Advert> mAdvertList;// 广告栏
	/**
	 * Kept as a string, unlike the numeric amounts, so the caller decides whether to show it as is
	 * or parse it.
	 */
	private String mMatchFreeAmount;// 免息额度
	private Product mProduct; // 产品（理财计划）
	private Match mMatch;// 绑定

	public int getMemberAccount() {
		return mMemberAccount;
	}

	public void setMemberAccount(int memberAccount) {
		this.mMemberAccount = memberAccount;
	}

	public long getWithAmount() {
		return mWithAmount;
	}

	public void setWithAmount(long withAmount) {
		this.mWithAmount = withAmount;
	}

	public long getInterestTotal() {
		return mInterestTotal;
	}

	public void setInterestTotal(long interestTotal) {
		this.mInterestTotal = interestTotal;
	}

	public List<Advert> getAdvertList() {
		return mAdvertList;
	}

	public void setAdvertList(List<Advert> advertList) {
		this.mAdvertList = advertList;
	}

	public String getMatchFreeAmount() {
		return mMatchFreeAmount;
	}

	public void setMatchFreeAmount(String matchFreeAmount) {
		this.mMatchFreeAmount = matchFreeAmount;
	}

	public void setProduct(Product product) {
		this.mProduct = product;
	}

	public Product getProduct() {
		return mProduct;
	}

	public Match getMatch() {
		return mMatch;
	}

	public void setMatch(Match match) {
		this.mMatch = match;
	}

}
