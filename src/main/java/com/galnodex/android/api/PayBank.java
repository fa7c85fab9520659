/*
 * Holds one bank card entry: card number, holder, logo path, bank name, bank code, branch and a
 * default marker. Each is a private field with a getter and setter that pass the value straight
 * through, so unset Strings read null and the marker reads false.
 */
package com.galnodex.android.api;

public class PayBank {
    /** 银行卡卡号 */
    private String mBankCard;

    /** 银行卡开户人 */
    private String mAccount;

    /** 银行卡logo地址 */
    private String mLogoPath;

    /** 银行卡名称 */
    private String mBankName;

    /** 开户银行编号 */
    private String mBankCode;

    /**
     * Branch text with no comment of its own; null until setBranch is called.
     */
    private String mBranch;

    /** 是否默认 */
    private boolean mDefaultBank;

    public String getBankCard() {
        return mBankCard;
    }

    public void setBankCard(String bankCard) {
        mBankCard = bankCard;
    }

    public String getAccount() {
        return mAccount;
    }

    public void setAccount(String account) {
        mAccount = account;
    }

    public String getLogoPath() {
        return mLogoPath;
    }

    public void setLogoPath(String logoPath) {
        mLogoPath = logoPath;
    }

    public String getBankName() {
        return mBankName;
    }

    public void setBankName(String bankName) {
        mBankName = bankName;
    }

    public String getBankCode() {
        return mBankCode;
    }

    public void setBankCode(String bankCode) {
        mBankCode = bankCode;
    }

    public String getBranch() {
        return mBranch;
    }

    public void setBranch(String branch) {
        mBranch = branch;
    }

    public boolean getDefaultBank() {
        // The getter for this boolean is named getDefaultBank, so callers use that name; it
        // returns false unless setDefaultBank(true) was called.
        return mDefaultBank;
    }

    public void setDefaultBank(boolean defaultBank) {
        mDefaultBank = defaultBank;
    }
}
