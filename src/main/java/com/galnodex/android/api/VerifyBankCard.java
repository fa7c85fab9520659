package com.galnodex.android.api;

/**
 * 银行卡认证信息
 *
 */
public class VerifyBankCard {
    /**会员Id*/
    private long mMemberId;
    /**手机号码*/
    private String mMobile;
    /**认证名称*/
    private String mName;
    /**银行编码*/
    private String mBankCode;
    /**银行卡号*/
    private String mBankCardNum;
    /**银行LOGO图片路径*/
    private String mLogoPath;
    /**交易弹出金额（用于提示）*/
    private long mTransMoney;
    /**接收银行卡卡号*/
    private String mToBankCardNum;
    /**接收银行卡户名*/
    private String mToBankName;
    /**接收银行开户行行别*/
    private String mToBankAccount;
    /**接收银行卡LOGO图片路径 */
    private String mToBankLogoPath;
    /**接收银行汇款附言*/
    private String mTransMemo;
    /**
     * Separate from mToBankName; setting one leaves the other unchanged.
     */
    private String mBankName;
    
    /**
     * @return the memberId
     */
    public long getMemberId() {
        // A long here, while Setting keeps the member id as a String; converting between the two
        // needs a parse.
        return mMemberId;
    }
    /**
     * @param memberId the memberId to set
     */
    public void setMemberId(long memberId) {
        this.mMemberId = memberId;
    }
    /**
     * @return the mMobile
     */
    public String getMobile() {
        return mMobile;
    }
    /**
     * @param mMobile the mMobile to set
     */
    public void setMobile(String mobile) {
        this.mMobile = mobile;
    }
    /**
     * @return the mName
     */
    public String getName() {
        return mName;
    }
    /**
     * @param mName the mName to set
     */
    public void setName(String name) {
        this.mName = name;
    }
    /**
     * @return the mBankCode
     */
    public String getBankCode() {
        // Free text; nothing here checks it against known bank codes.
        return mBankCode;
    }
    /**
     * @param mBankCode the mBankCode to set
     */
    public void setBankCode(String bankCode) {
        this.mBankCode = bankCode;
    }

    /**
     * @return the mBankCardNum
     */
    public String getBankCardNum() {
        // Card numbers are Strings, so leading zeros survive and lengths beyond a long's 19 digits
        // still fit.
        return mBankCardNum;
    }
    /**
     * @param mBankCardNum the mBankCardNum to set
     */
    public void setBankCardNum(String bankCardNum) {
        this.mBankCardNum = bankCardNum;
    }
    /**
     * @return the mLogoPath
     */
    public String getLogoPath() {
        // Like mToBankLogoPath, the path is stored as given; nothing here checks it exists or
        // resolves it.
        return mLogoPath;
    }
    /**
     * @param mLogoPath the mLogoPath to set
     */
    public void setLogoPath(String logoPath) {
        this.mLogoPath = logoPath;
    }
    /**
     * @return the mTransMoney
     */
    public long getTransMoney() {
        // A long; 0 until set, which a prompt would show as a real zero amount.
        return mTransMoney;
    }
    /**
     * @param mTransMoney the mTransMoney to set
     */
    public void setTransMoney(long transMoney) {
        this.mTransMoney = transMoney;
    }
    /**
     * @return the mToBankCardNum
     */
    public String getToBankCardNum() {
        return mToBankCardNum;
    }
    /**
     * @param mToBankCardNum the mToBankCardNum to set
     */
    public void setToBankCardNum(String toBankCardNum) {
        this.mToBankCardNum = toBankCardNum;
    }
    /**
     * @return the mToBankName
     */
    public String getToBankName() {
        return mToBankName;
    }
    /**
     * @param mToBankName the mToBankName to set
     */
    public void setToBankName(String toBankName) {
        this.mToBankName = toBankName;
    }
    /**
     * @return the mToBankAccount
     */
    public String getToBankAccount() {
        return mToBankAccount;
    }
    /**
     * @param mToBankAccount the mToBankAccount to set
     */
    public void setToBankAccount(String toBankAccount) {
        this.mToBankAccount = toBankAccount;
    }
    /**
     * @return the mToBankLogoPath
     */
    public String getToBankLogoPath() {
        return mToBankLogoPath;
    }
    /**
     * @param mToBankLogoPath the mToBankLogoPath to set
     */
    public void setToBankLogoPath(String toBankLogoPath) {
        this.mToBankLogoPath = toBankLogoPath;
    }
    /**
     * @return the mTransMemo
     */
    public String getTransMemo() {
        // Stored as given; nothing here trims or checks it.
        return mTransMemo;
    }
    /**
     * @param mTransMemo the mTransMemo to set
     */
    public void setTransMemo(String transMemo) {
        this.mTransMemo = transMemo;
    }

    public String getBankName() {
        return mBankName;
    }
    public void setBankName(String bankName) {
        this.mBankName = bankName;
    }
    
}
