/*
 * Holds each field of an online bank payment request as a string: version, charset, signature type
 * and signature, receive and pickup addresses, payer identity and contact details, card number,
 * product and order data, merchant ids, pay type, issuer, amount, currency, language, order and
 * expiry times, trade nature and extension fields. Values are stored exactly as set, with no
 * parsing, formatting or validation, so amounts and times keep whatever text the caller supplies.
 */
package com.galnodex.android.api;

/**
 * No field has a default, so any field that is never set reads back as null.
 */
public class EBankInfo {
	// 平台版本号
	private String mVersion;

	// 字符集
	private String mInputCharset;

	// 签名方式
	private String mSignType;

	// 签名
	private String mSignMsg;

	// 接收地址
	private String mReceiveUrl;

	private String mPid;

	// 用户称
	private String mPayerName;

	// 用户证件号
	private String mPayerIDCard;

	// 用户EMail
	private String mPayerEmail;

	// 用户电话
	private String mPayerTelephone;

	// 用户卡号
	private String mPan;

	// 商品号
	private String mProductId;

	// 商品名
	private String mProductName;

	// 商品描述
	private String mProductDesc;

	// 商品单价
	private String mProductPrice;

	// 商品数量
	private String mProductNum;

	// 商户订单号
	private String mOrderNo;

	// 合作伙伴商户网站唯一订单号
	private String mExt1;

	// 合作伙伴商户号
	private String mExt2;

	// 系统商户号
	private String mMerchantId;

	// 支付方式
	private String mPayType;

	// 发卡行
	private String mIssuerId;

	// 金额
	private String mOrderAmount;

	// 币种
	private String mOrderCurrency;

	// 存单语言
	private String mLanguage;

	// 商户下单时间
	private String mOrderDatetime;

	// 交易会话的有效截止时间
	private String mOrderExpireDatetime;

	// 交易类型标识
	private String mTradeNature;

	// 扩展字段
	private String mExtTL;

	// 取货路径
	private String mPickupUrl;

	public String getPayerIDCard() {
		return mPayerIDCard;
	}

	/**
	 * The parameter is named PayerIDCard, unlike the field, so the plain assignment reaches the
	 * field without this.
	 */
	public void setPayerIDCard(String PayerIDCard) {
		mPayerIDCard = PayerIDCard;
	}

	public String getSignType() {
		return mSignType;
	}

	/**
	 * From here on, each parameter reuses its field's name, so this. is what selects the field.
	 * Without it, the setter would assign the parameter to itself and leave the field unchanged.
	 */
	public void setSignType(String mSignType) {
		this.mSignType = mSignType;
	}

	public String getPayerEmail() {
		return mPayerEmail;
	}

	public void setPayerEmail(String mPayerEmail) {
		this.mPayerEmail = mPayerEmail;
	}

	public String getVersion() {
		return mVersion;
	}

	public void setVersion(String mVersion) {
		this.mVersion = mVersion;
	}

	public String getReceiveUrl() {
		return mReceiveUrl;
	}

	public void setReceiveUrl(String mReceiveUrl) {
		this.mReceiveUrl = mReceiveUrl;
	}

	public String getInputCharset() {
		return mInputCharset;
	}

	public void setInputCharset(String mInputCharset) {
		this.mInputCharset = mInputCharset;
	}

	/**
	 * The amount is text, so a value is passed on exactly as given, whether written as "100" or as
	 * "1.00"; any unit convention rests with the caller.
	 */
	public String getOrderAmount() {
		return mOrderAmount;
	}

	public void setOrderAmount(String mOrderAmount) {
		this.mOrderAmount = mOrderAmount;
	}

	public String getProductNum() {
		return mProductNum;
	}

	public void setProductNum(String mProductNum) {
		this.mProductNum = mProductNum;
	}

	public String getMerchantId() {
		return mMerchantId;
	}

	public void setMerchantId(String mMerchantId) {
		this.mMerchantId = mMerchantId;
	}

	public String getTradeNature() {
		return mTradeNature;
	}

	public void setTradeNature(String mTradeNature) {
		this.mTradeNature = mTradeNature;
	}

	public String getExtTL() {
		return mExtTL;
	}

	public void setExtTL(String mExtTL) {
		this.mExtTL = mExtTL;
	}

	public String getPickupUrl() {
		return mPickupUrl;
	}

	public void setPickupUrl(String mPickupUrl) {
		this.mPickupUrl = mPickupUrl;
	}

	public String getPid() {
		return mPid;
	}

	public void setPid(String mPid) {
		this.mPid = mPid;
	}

	public String getOrderCurrency() {
		return mOrderCurrency;
	}

	public void setOrderCurrency(String mOrderCurrency) {
		this.mOrderCurrency = mOrderCurrency;
	}

	public String getPayerTelephone() {
		return mPayerTelephone;
	}

	public void setPayerTelephone(String mPayerTelephone) {
		this.mPayerTelephone = mPayerTelephone;
	}

	public String getPan() {
		return mPan;
	}

	public void setPan(String mPan) {
		this.mPan = mPan;
	}

	public String getProductId() {
		return mProductId;
	}

	public void setProductId(String mProductId) {
		this.mProductId = mProductId;
	}

	public String getIssuerId() {
		return mIssuerId;
	}

	public void setIssuerId(String mIssuerId) {
		this.mIssuerId = mIssuerId;
	}

	public String getProductDesc() {
		return mProductDesc;
	}

	public void setProductDesc(String mProductDesc) {
		this.mProductDesc = mProductDesc;
	}

	public String getOrderNo() {
		return mOrderNo;
	}

	public void setOrderNo(String mOrderNo) {
		this.mOrderNo = mOrderNo;
	}

	public String getExt1() {
		return mExt1;
	}

	public void setExt1(String mExt1) {
		this.mExt1 = mExt1;
	}

	public String getExt2() {
		return mExt2;
	}

	public void setExt2(String mExt2) {
		this.mExt2 = mExt2;
	}

	public String getOrderExpireDatetime() {
		return mOrderExpireDatetime;
	}

	public void setOrderExpireDatetime(String mOrderExpireDatetime) {
		this.mOrderExpireDatetime = mOrderExpireDatetime;
	}

	public String getPayType() {
		return mPayType;
	}

	public void setPayType(String mPayType) {
		this.mPayType = mPayType;
	}

	public String getLanguage() {
		return mLanguage;
	}

	public void setLanguage(String mLanguage) {
		this.mLanguage = mLanguage;
	}

	/**
	 * The order time and the expiry time are both strings, and nothing here checks their format or
	 * whether one comes before the other.
	 */
	public String getOrderDatetime() {
		return mOrderDatetime;
	}

	public void setOrderDatetime(String mOrderDatetime) {
		this.mOrderDatetime = mOrderDatetime;
	}

	public String getProductName() {
		return mProductName;
	}

	public void setProductName(String mProductName) {
		this.mProductName = mProductName;
	}

	public String getProductPrice() {
		return mProductPrice;
	}

	public void setProductPrice(String mProductPrice) {
		this.mProductPrice = mProductPrice;
	}

	public String getPayerName() {
		return mPayerName;
	}

	public void setPayerName(String mPayerName) {
		this.mPayerName = mPayerName;
	}

	/**
	 * Only stores the signature alongside the sign type; nothing here computes or checks it.
	 */
	public String getSignMsg() {
		return mSignMsg;
	}

	public void setSignMsg(String mSignMsg) {
		this.mSignMsg = mSignMsg;
	}
}
