package com.galnodex.android.api;

/**
 * 设置信息
 * 
 */
public class Setting {
    /** 真实姓名 */
    private String mName;
    /** 会员号 */
    private String mMemberId;
    /** 手机 */
    private String mMobile;
    /** 是否已经设置交易密码 */
    private boolean mHasSetTransPwd;
    /** 推荐人 */
    private String mRecomenderCode;
    /** 快捷支付状态 */
    private String mFastPayBankStatus;
    /** 可用余额 数量单位： 分 */
    private long mCurrBalance;
    /** 净资产 数量单位： 分 */
    private long mNetAssets;
    /** 昵称 */
    private String mNickName;
    /** 实名认证状态 */
    private String mMemberInfoStatus;
    /** 是否上传身份证 */
    private boolean mIsIdCardValidate;
    /** 是否上传手持身份证 */
    private boolean mIsGroupValidate;

    /**
     * @return the mName
     */
    public String getName() {
        return mName;
    }

    /**
     * @param mName
     *            the mName to set
     */
    public void setName(String name) {
        this.mName = name;
    }

    /**
     * @return the mMemberId
     */
    public String getMemberId() {
        // The member id is a String here, while VerifyBankCard holds it as a long; moving it
        // between them needs a parse.
        return mMemberId;
    }

    /**
     * @param mMemberId
     *            the mMemberId to set
     */
    public void setMemberId(String memberId) {
        this.mMemberId = memberId;
    }

    /**
     * @return the mCurrBalance
     */
    public long getCurrBalance() {
        // In 分 per the field note: 12345 means 123.45 yuan, so divide by 100 for display and keep
        // sums in long to avoid rounding.
        return mCurrBalance;
    }

    /**
     * @param mCurrBalance
     *            the mCurrBalance to set
     */
    public void setCurrBalance(long currBalance) {
        this.mCurrBalance = currBalance;
    }

    /**
     * @return the mNetAssets
     */
    public long getNetAssets() {
        // Also in 分; nothing here rejects negative values, so -500 reads as -5.00.
        return mNetAssets;
    }

    /**
     * @param mNetAssets
     *            the mNetAssets to set
     */
    public void setNetAssets(long netAssets) {
        this.mNetAssets = netAssets;
    }

    /**
     * @return the mNickName
     */
    public String getNickName() {
        return mNickName;
    }

    /**
     * @param mNickName
     *            the mNickName to set
     */
    public void setNickName(String nickName) {
        this.mNickName = nickName;
    }

    /**
     * @return the mMemberInfoStatus
     */
    public String getMemberInfoStatus() {
        // Status text, null until set; compare with equals, constant first, so a null field yields
        // false instead of throwing.
        return mMemberInfoStatus;
    }

    /**
     * @param mMemberInfoStatus
     *            the mMemberInfoStatus to set
     */
    public void setMemberInfoStatus(String memberInfoStatus) {
        this.mMemberInfoStatus = memberInfoStatus;
    }

    /**
     * @return the mIsIdCardValidate
     */
    public boolean isIdCardValidate() {
        // Defaults to false, so "not loaded" and "not uploaded" look the same.
        return mIsIdCardValidate;
    }

    /**
     * @param mIsIdCardValidate
     *            the mIsIdCardValidate to set
     */
    public void setIdCardValidate(boolean isIdCardValidate) {
        this.mIsIdCardValidate = isIdCardValidate;
    }

    /**
     * @return the mIsGroupValidate
     */
    public boolean isGroupValidate() {
        return mIsGroupValidate;
    }

    /**
     * @param mIsGroupValidate
     *            the mIsGroupValidate to set
     */
    public void setGroupValidate(boolean isGroupValidate) {
        this.mIsGroupValidate = isGroupValidate;
    }

    /**
     * @return the mMobile
     */
    public String getMobile() {
        return mMobile;
    }

    /**
     * @param mMobile
     *            the mMobile to set
     */
    public void setMobile(String mobile) {
        this.mMobile = mobile;
    }

    /**
     * @return the mRecomenderCode
     */
    public String getRecomenderCode() {
        return mRecomenderCode;
    }

    /**
     * @param mRecomenderCode
     *            the mRecomenderCode to set
     */
    public void setRecomenderCode(String recomenderCode) {
        this.mRecomenderCode = recomenderCode;
    }

    /**
     * @return the mHasSetTransPwd
     */
    public boolean hasSetTransPwd() {
        // Named has..., not is... or get..., so JavaBeans introspection does not see it as a
        // property getter; any mapping that relies on that will not pick it up.
        return mHasSetTransPwd;
    }

    /**
     * @param mHasSetTransPwd
     *            the mHasSetTransPwd to set
     */
    public void setHasSetTransPwd(boolean hasSetTransPwd) {
        this.mHasSetTransPwd = hasSetTransPwd;
    }

    /**
     * @return the mFastPayBankStatus
     */
    public String getFastPayBankStatus() {
        return mFastPayBankStatus;
    }

    /**
     * @param mFastPayBankStatus
     *            the mFastPayBankStatus to set
     */
    public void setFastPayBankStatus(String fastPayBankStatus) {
        this.mFastPayBankStatus = fastPayBankStatus;
    }

}
