/*
 * Wraps the server's account, funds, verification and /myspace/mock endpoints as asynchronous
 * calls. Each public method sends one request through the shared HttpManager and reports back
 * through its own one-method listener interface. Most callbacks follow one shape: on success the
 * JSON body is parsed and handed to a matching builder; on a failed response the original response
 * goes to the listener with null data; on a JSONException a substitute error response goes
 * instead. login, register, logout, saveAuth, setNickname and changeMobile also write session
 * state into ConfigManager and refresh or remove HttpManager's default headers before notifying.
 * onInit must run before any request.
 */
package com.galnodex.android.manager;

import com.galnodex.android.R;
import com.galnodex.android.api.Account;
import com.galnodex.android.api.AccountLogInfo;
import com.galnodex.android.api.AutomateRule;
import com.galnodex.android.api.FastBank;
import com.galnodex.android.api.FastPay;
import com.galnodex.android.api.Function;
import com.galnodex.android.api.Gift;
import com.galnodex.android.api.MyAsset;
import com.galnodex.android.api.MyMatchList;
import com.galnodex.android.api.Page;
import com.galnodex.android.api.PositionList;
import com.galnodex.android.api.Response;
import com.galnodex.android.api.Setting;
import com.galnodex.android.api.Stock;
import com.galnodex.android.api.VerifyBankCard;
import com.galnodex.android.api.VerifyCard;
import com.galnodex.android.api.VerifyGroup;
import com.galnodex.android.api.VerifyName;
import com.galnodex.android.api.WithdrawList;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.builder.AccountBuilder;
import com.galnodex.android.builder.AccountLogInfoBuilder;
import com.galnodex.android.builder.AutomateRuleBuilder;
import com.galnodex.android.builder.FastBankBuilder;
import com.galnodex.android.builder.FastPayBuilder;
import com.galnodex.android.builder.FunctionBuilder;
import com.galnodex.android.builder.GiftBuilder;
import com.galnodex.android.builder.MyAssetBuilder;
import com.galnodex.android.builder.MyMatchListBuilder;
import com.galnodex.android.builder.PageBuilder;
import com.galnodex.android.builder.PositionListBuilder;
import com.galnodex.android.builder.SettingBuilder;
import com.galnodex.android.builder.StockBuilder;
import com.galnodex.android.builder.VerifyBankCardBuilder;
import com.galnodex.android.builder.VerifyCardBuilder;
import com.galnodex.android.builder.VerifyGroupBuilder;
import com.galnodex.android.builder.VerifyNameBuilder;
import com.galnodex.android.builder.WithdrawListBuilder;
import com.galnodex.android.constant.AuthStatus;
import com.galnodex.android.constant.HttpMethod;
import com.galnodex.android.interfaces.IManager;
import com.galnodex.android.manager.HttpManager.OnRequestFinishedListener;
import com.galnodex.android.util.AppUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every callback below calls its listener once for each response it is given, on whichever branch
 * runs. Only JSONException is turned into an error response, so any other exception thrown by a
 * builder escapes the callback and the listener is not called.
 */
public class UserManager implements IManager {
	
	/**
	 * Gets the server response, or a parse-error response if the body is not valid JSON. On
	 * success ConfigManager already holds the new token, logged-in flag and auth status by the
	 * time this runs.
	 */
	public static interface OnLoginFinishedListener {
		public void onLoginFinished(Response response);
	}
	
	/**
	 * functionList is built from the body's functions array only on success. It is null when the
	 * server reports failure or the body cannot be parsed.
	 */
	public static interface OnRegisterFinishedListener {
		public void onRegisterFinished(Response response,List<Function> functionList);
	}
	
	/**
	 * Runs after the local session has been cleared when logout succeeded, or with the session
	 * untouched when it failed.
	 */
	public static interface OnLogoutFinishedListener {
		public void onLogoutFinished(Response response);
	}
	
	public static interface OnCheckVerifyCodeFinishedListener {
		public void onCheckVerifyCodeFinished(Response response);
	}
	
	public static interface OnCheckMobileAvailableFinishedListener {
		public void onCheckMobileAvailableFinished(Response response);
	}
	
	
	/**
	 * The model argument of this and the other data-carrying listeners is null whenever the
	 * response failed or its body could not be parsed. Otherwise it is whatever the matching
	 * builder returned for the body.
	 */
	public static interface OnGetAccountFinishedListener {
		public void onGetAccountFinished(Response response, Account account);
	}
	
	
	public static interface OnGetSettingFinishedListener {
		public void onGetSettingFinished(Response response, Setting setting);
	}
	
	public static interface OnGetFundAccountLogListFinishedListener {
		public void onGetFundAccountLogListFinished(Response response,AccountLogInfo accountLogInfo);
	}
	
	public static interface OnGetMyAssetFinishedListener {
		public void onGetMyAssetFinished(Response response,MyAsset myAsset);
	}
	
	/**
	 * page and giftList come from the same response object. They are both set on success and both
	 * null on either failure path.
	 */
	public static interface OnGetMyCouponListFinishedListener {
		public void onGetMyCouponListFinished(Response response,Page page,List<Gift> giftList);
	}
	
	public static interface OnCouponChargeFinishedListener {
		public void onCouponChargeFinished(Response response);
	}
	
	public static interface OnSetNicknameFinishedListener {
		public void onSetNicknameFinished(Response response);
	}
	
	/**
	 * oldCode and oldCodeSign are read from the success body with optString, so a missing key does
	 * not count as a parse error. Both are null on the two failure paths.
	 */
	public static interface OnChangeVaildateFinishedListener {
		public void onChangeVaildateFinished(Response response,String oldCode,String oldCodeSign);
	}
	
	public static interface OnChangeMobileFinishedListener {
		public void onChangeMobileFinished(Response response);
	}
	
	public static interface OnChangePasswordFinishedListener {
		public void onChangePasswordFinished(Response response);
	}
	
	public static interface OnForgetPasswordFinishedListener {
		public void onForgetPasswordFinished(Response response);
	}
	
	public static interface OnResetPasswordFinishedListener {
		public void onResetPasswordFinished(Response response);
	}
	
	public static interface OnEditWithdrawPasswordFinishedListener {
		public void onEditWithdrawPasswordFinished(Response response);
	}
	
	/**
	 * idCard comes from the success body. It is null when the request failed or the body was not
	 * JSON.
	 */
	public static interface OnForgetWithdrawPasswordFinishedListener {
		public void onForgetWithdrawPasswordFinished(Response response,String idCard);
	}
	
	public static interface OnResetWithdrawPasswordFinishedListener {
		public void onResetWithdrawPasswordFinished(Response response);
	}
	
	public static interface OnGetAutomateRuleFinishedListener {
		public void onGetAutomateRuleFinished(Response response,AutomateRule automateRule);
	}
	
	public static interface OnSetAutomateRuleFinishedListener {
		public void onSetAutomateRuleFinished(Response response);
	}
	
	public static interface OnInitEditFinishedListener {
		public void onInitEditFinished(Response response,VerifyName verifyName);
	}
	
	/**
	 * Same contract as the register listener: a function list on success, null otherwise. By then
	 * the stored auth status has been set to AUTH.
	 */
	public static interface OnSaveAuthFinishedListener {
		public void onSaveAuthFinished(Response response,List<Function> functionList);
	}
	
	public static interface OnInitValidateCardFinishedListener {
		public void onInitValidateCardFinished(Response response,VerifyCard verifyCard);
	}
	
	public static interface OnValidateCardFinishedListener {
		public void onValidateCardFinished(Response response);
	}
	
	public static interface OnInitValidateGroupFinishedListener {
		public void onInitValidateGroupFinished(Response response,VerifyGroup verifyGroup);
	}
	
	public static interface OnValidateGroupFinishedListener {
		public void onValidateGroupFinished(Response response);
	}
	
	public static interface OnGetMyMatchListFinishedListener {
		public void onGetMyMatchListFinished(Response response,MyMatchList myMatchList);
	}
	
	/**
	 * From here on the callback names start with an upper-case letter, unlike the listeners above.
	 * An implementation must match each name's spelling exactly to override it.
	 */
	public static interface OnGetMyPositionFinishedListener {
		public void OnGetMyPositionFinished(Response response,PositionList positionList);
	}
	
	public static interface OnGetMyWithdrawFinishedListener {
		public void OnGetMyWithdrawFinished(Response response,WithdrawList withdrawList);
	}
	
	/**
	 * The sell and buy preview listeners both receive a Stock made by the same builder. Only the
	 * endpoint that filled it differs.
	 */
	public static interface OnGetSellStockFinishedListener {
		public void OnGetSellStockFinished(Response response,Stock stock);
	}
	
	public static interface OnGetBuyStockFinishedListener {
		public void OnGetBuyStockFinished(Response response,Stock stock);
	}
	
	public static interface OnSellStockFinishedListener {
		public void OnSellStockFinished(Response response);
	}
	
	public static interface OnBuyStockFinishedListener {
		public void OnBuyStockFinished(Response response);
	}
	
	public static interface OnConfirmWithdrawFinishedListener {
		public void OnConfirmWithdrawFinished(Response response);
	}
	
	public static interface OnGetFastBankFinishedListener {
		public void OnGetFastBankFinished(Response response,FastBank fastBank);
	}
	
	/**
	 * Shares the VerifyBankCard result type with the bank-auth-info listener, because both
	 * callbacks run the same builder over their bodies.
	 */
	public static interface OnVerifyBankCardFinishedListener {
		public void OnVerifyBankCardFinished(Response response,VerifyBankCard verifyBankCard);
	}
	
	public static interface OnGetBankAuthInfoFinishedListener {
		public void OnGetBankAuthInfoFinished(Response response,VerifyBankCard verifyBankCard);
	}
	
	public static interface OnInitFastPayFinishedListener {
		public void OnInitFastPayFinished(Response response,FastPay fastPay);
	}
	
	public static interface OnFastPayFinishedListener {
		public void OnFastPayFinished(Response response);
	}

	/**
	 * Set only in onInit. It stays null until then, so calling any request method first throws
	 * NullPointerException.
	 */
	private HttpManager mHttpManager;
	/**
	 * Session store written by the login, register, logout, saveAuth, setNickname and changeMobile
	 * callbacks. The other methods never touch it.
	 */
	private ConfigManager mConfigManager;
	
	/**
	 * Pulls both managers from the application object. Because every request method dereferences
	 * mHttpManager, this must be called before the first request.
	 */
	@Override
	public void onInit() {
		mHttpManager = GalnoDexApplication.getHttpManager();
		mConfigManager = GalnoDexApplication.getConfigManager();
	}
	
	/**
	 * Sends the credentials map as a POST. On success it stores the session the server returns
	 * before telling the listener. Example: a success body {"token":"t1","authStatus":"s"} leaves
	 * token t1, auth status s and logged-in true in ConfigManager, then the headers are rebuilt
	 * and the listener runs.
	 */
	public void login(Map<String,Object> datas,final OnLoginFinishedListener listener) {
		mHttpManager.sendRequest("/member/login.json", datas, HttpMethod.POST, new OnRequestFinishedListener() {
			
			@Override
			public void onRequestFinished(Response response) {
				try {
					// The body is parsed only for successful responses. A failed response is
					// forwarded untouched and leaves the stored session as it was.
					if (response.isSuccess()) {
						JSONObject jsonObject = new JSONObject(response.getBody());
						// optString does not throw for an absent key, so only a malformed body
						// reaches the catch block. Here the auth status is taken from the server,
						// while register and saveAuth write fixed values instead.
						String token = jsonObject.optString("token");
						String authStatus = jsonObject.optString("authStatus");
						mConfigManager.setToken(token);
						mConfigManager.setLogined(true);
						mConfigManager.setAuthStatus(authStatus);
						
						// Runs after all three config writes and before the listener. Any request
						// the listener starts therefore goes out after the headers have been
						// rebuilt.
						mHttpManager.initDefaultHeaders();
						listener.onLoginFinished(response);
					}else{
						listener.onLoginFinished(response);
					}
				} catch (JSONException e) {
					// The listener gets a response built from the json_parse_error string in place
					// of the server's, so the server's own status is not passed on.
					Response response1=AppUtils.obtainErrorResponse(R.string.json_parse_error);
					listener.onLoginFinished(response1);
				}
			}
		});
	}
	
	/**
	 * Pure pass-through. The map goes out with GET and the raw response goes straight to the
	 * listener with no parsing.
	 */
	public void checkVerifyCode(Map<String,Object> datas,final OnCheckVerifyCodeFinishedListener listener) {
		mHttpManager.sendRequest("/common/check_verify_code.json", datas, HttpMethod.GET, new OnRequestFinishedListener() {
			
			@Override
			public void onRequestFinished(Response response) {
				listener.onCheckVerifyCodeFinished(response);
				
			}
		});
	}
	
	/**
	 * Forwards the map as a POST and passes the response on without reading the body. Any result
	 * the caller needs must be read from the response itself.
	 */
	public void checkMobileAvailable(Map<String,Object> datas,final OnCheckMobileAvailableFinishedListener listener) {
		mHttpManager.sendRequest("/reg/check_mobile_available.json", datas, HttpMethod.POST, new OnRequestFinishedListener() {
			
			@Override
			public void onRequestFinished(Response response) {
				listener.onCheckMobileAvailableFinished(response);
			}
		});
	}
	
	/**
	 * On success stores the returned token and marks the user logged in. The auth status is forced
	 * to NONE whatever the body says, then the headers are rebuilt and the function list is built
	 * for the listener.
	 */
	public void register(Map<String,Object> datas,final OnRegisterFinishedListener listener) {
		mHttpManager.sendRequest("/member/reg.json", datas, HttpMethod.POST, new OnRequestFinishedListener() {
			
			@Override
			public void onRequestFinished(Response response) {
				try {
					if (response.isSuccess()) {
						JSONObject jsonObject = new JSONObject(response.getBody());
						String token = jsonObject.optString("token");
						mConfigManager.setToken(token);
						mConfigManager.setLogined(true);
						mConfigManager.setAuthStatus(AuthStatus.NONE);
						
						mHttpManager.initDefaultHeaders();
						
						// The list is built after the session is stored and the headers are
						// rebuilt. If building it throws JSONException, the session has already
						// been saved even though the listener gets the parse-error response.
						List<Function> functionList=FunctionBuilder.buildList(jsonObject.optJSONArray("functions"));
						listener.onRegisterFinished(response,functionList);
					}else{
						listener.onRegisterFinished(response,null);
					}
				} catch (JSONException e) {
					Response response1=AppUtils.obtainErrorResponse(R.string.json_parse_error);
					listener.onRegisterFinished(response1,null);
				}
			}
		});
	}
	
	/**
	 * Sends no parameters. The local session is cleared only when the server confirms the logout;
	 * after a failed response the stored token and headers stay as they were.
	 */
	public void logout(final OnLogoutFinishedListener listener) {
		mHttpManager.sendRequest("/member/logout.json", null, HttpMethod.GET, new OnRequestFinishedListener() {
			
			@Override
			public void onRequestFinished(Response response) {
				if (response.isSuccess()) {
					// Resets all three session values together, so the logged-in flag, token and
					// auth status never disagree after a successful logout.
					mConfigManager.setToken("");
					mConfigManager.setLogined(false);
					mConfigManager.setAuthStatus(AuthStatus.NONE);
					
					// Headers are removed after the config is cleared and before the listener
					// runs. Requests made from the listener therefore go out without the default
					// session headers.
					mHttpManager.removeDefaultHeaders();
					listener.onLogoutFinished(response);
				}else{
					listener.onLogoutFinished(response);
				}
			}
		});
	}
	
	/**
	 * The first of the read-only fetchers: a GET with no parameters, with the body turned into an
	 * Account by its builder. The success, failure and parse-error branches match the other data
	 * callbacks.
	 */
	public void getAccount(final OnGetAccountFinishedListener listener) {
		mHttpManager.sendRequest("/myspace/account.json", null, HttpMethod.GET, new OnRequestFinishedListener() {
			
			@Override
			public void onRequestFinished(Response response) {
				try {
					if (response.isSuccess()) {
						JSONObject jsonObject = new JSONObject(response.getBody());
						Account account=AccountBuilder.build(jsonObject);
						
						listener.onGetAccountFinished(response,account);
					}else{
						listener.onGetAccountFinished(response,null);
					}
				} catch (JSONException e) {
					Response response1=AppUtils.obtainErrorResponse(R.string.json_parse_error);
					listener.onGetAccountFinished(response1,null);
				}
			}
		});
	}
	
	/**
	 * Same fetch pattern as getAccount, against the settings endpoint. The body is handed to
	 * SettingBuilder.
	 */
	public void getSetting(final OnGetSettingFinishedListener listener) {
		mHttpManager.sendRequest("/myspace/set.json", null, HttpMethod.GET, new OnRequestFinishedListener() {
			
			@Override
			public void onRequestFinished(Response response) {
				try {
					if (response.isSuccess()) {
						JSONObject jsonObject = new JSONObject(response.getBody());
						Setting setting=SettingBuilder.build(jsonObject);
						listener.onGetSettingFinished(response,setting);
					}else{
						listener.onGetSettingFinished(response,null);
					}
				} catch (JSONException e) {
					Response response1=AppUtils.obtainErrorResponse(R.string.json_parse_error);
					listener.onGetSettingFinished(response1,null);
				}
			}
		});
	}
	
	/**
	 * Same fetch pattern. The whole body is handed to MyAssetBuilder, and nothing is stored
	 * locally.
	 */
	public void getMyAsset(final OnGetMyAssetFinishedListener listener) {
		mHttpManager.sendRequest("/myspace/common/my_asset.json", null, HttpMethod.GET, new OnRequestFinishedListener() {
			
			@Override
			public void onRequestFinished(Response response) {
				try {
					if (response.isSuccess()) {
						JSONObject jsonObject = new JSONObject(response.getBody());
						MyAsset myAsset=MyAssetBuilder.build(jsonObject);
						listener.onGetMyAssetFinished(response,myAsset);
					}else{
						listener.onGetMyAssetFinished(response,null);
					}
				} catch (JSONException e) {
					Response response1=AppUtils.obtainErrorResponse(R.string.json_parse_error);
					listener.onGetMyAssetFinished(response1,null);
				}
			}
		});
	}
	
	
	/**
	 * Unlike the parameterless fetchers, this forwards the caller's map with GET. The whole body
	 * becomes one AccountLogInfo rather than a list.
	 */
	public void getFundAccountLogList(Map<String,Object> datas,final OnGetFundAccountLogListFinishedListener listener) {
		mHttpManager.sendRequest("/myspace/fund/account_log.json", datas, HttpMethod.GET, new OnRequestFinishedListener() {
			
			@Override
			public void onRequestFinished(Response response) {
				try {
					if (response.isSuccess()) {
						JSONObject jsonObject = new JSONObject(response.getBody());
						AccountLogInfo accountLogInfo=AccountLogInfoBuilder.build(jsonObject);
						listener.onGetFundAccountLogListFinished(response,accountLogInfo);
					}else{
						listener.onGetFundAccountLogListFinished(response,null);
					}
				} catch (JSONException e) {
					Response response1=AppUtils.obtainErrorResponse(R.string.json_parse_error);
					listener.onGetFundAccountLogListFinished(response1,null);
				}
			}
		});
	}
	
	/**
	 * A read that still uses POST. PageBuilder reads the whole top-level object, while the gifts
	 * come only from its giftList array.
	 */
	public void getMyCouponList(Map<String,Object> datas,final OnGetMyCouponListFinishedListener listener) {
		mHttpManager.sendRequest("/myspace/fund/coupon.json", datas, HttpMethod.POST, new OnRequestFinishedListener() {
			
			@Override
			public void onRequestFinished(Response response) {
				try {
					if (response.isSuccess()) {
						JSONObject jsonObject = new JSONObject(response.getBody());
						Page page=PageBuilder.build(jsonObject);
						List<Gift> giftList=GiftBuilder.buildList(jsonObject.optJSONArray("giftList"));
						listener.onGetMyCouponListFinished(response,page,giftList);
					}else{
						listener.onGetMyCouponListFinished(response,null,null);
					}
				} catch (JSONException e) {
					Response response1=AppUtils.obtainErrorResponse(R.string.json_parse_error);
					listener.onGetMyCouponListFinished(response1,null,null);
				}
			}
		});
	}
	
	
	/**
	 * Pass-through POST. The listener must read the outcome from the response, because no body
	 * fields are extracted.
	 */
	public void couponCharge(Map<String,Object> datas,final OnCouponChargeFinishedListener listener) {
		mHttpManager.sendRequest("/myspace/fund/coupon_charge.json", datas, HttpMethod.POST, new OnRequestFinishedListener() {
			
			@Override
			public void onRequestFinished(Response response) {
				listener.onCouponChargeFinished(response);
			}
		});
	}
	
	/**
	 * On success the server returns a new token, which replaces the stored one; the logged-in flag
	 * is set again and the headers are rebuilt. The stored auth status is left as it was.
	 */
	public void setNickname(Map<String,Object> datas,final OnSetNicknameFinishedListener listener) {
		mHttpManager.sendRequest("/myspace/member/set_nick.json", datas, HttpMethod.POST, new OnRequestFinishedListener() {
			
			@Override
			public void onRequestFinished(Response response) {
				try {
					if (response.isSuccess()) {
						JSONObject jsonObject = new JSONObject(response.getBody());
						String token = jsonObject.optString("token");
						mConfigManager.setToken(token);
						mConfigManager.setLogined(true);
						
						mHttpManager.initDefaultHeaders();
						listener.onSetNicknameFinished(response);
					}else{
						listener.onSetNicknameFinished(response);
					}
				} catch (JSONException e) {
					Response response1=AppUtils.obtainErrorResponse(R.string.json_parse_error);
					listener.onSetNicknameFinished(response1);
				}
			}
		});
	}
	
	/**
	 * Extracts two strings from the success body and returns them to the caller instead of storing
	 * them. The caller decides where they go next.
	 */
	public void changeVaildate(Map<String,Object> datas,final OnChangeVaildateFinishedListener listener) {
		mHttpManager.sendRequest("/myspace/member/mobile/change_validate.json", datas, HttpMethod.POST, new OnRequestFinishedListener() {
			
			@Override
			public void onRequestFinished(Response response) {
				try {
					if (response.isSuccess()) {
						JSONObject jsonObject = new JSONObject(response.getBody());
						String oldCode = jsonObject.optString("oldCode");
						String oldCodeSign = jsonObject.optString("oldCodeSign");
						listener.onChangeVaildateFinished(response,oldCode,oldCodeSign);
					}else{
						listener.onChangeVaildateFinished(response,null,null);
					}
				} catch (JSONException e) {
					Response response1=AppUtils.obtainErrorResponse(R.string.json_parse_error);
					listener.onChangeVaildateFinished(response1,null,null);
				}
			}
		});
	}
	
	/**
	 * Refreshes the session the same way as setNickname: a new token from the body, the logged-in
	 * flag set and the headers rebuilt. The auth status is left alone.
	 */
	public void changeMobile(Map<String,Object> datas,final OnChangeMobileFinishedListener listener) {
		mHttpManager.sendRequest("/myspace/member/mobile/change_mobile.json", datas, HttpMethod.POST, new OnRequestFinishedListener() {
			
			@Override
			public void onRequestFinished(Response response) {
				try {
					if (response.isSuccess()) {
						JSONObject jsonObject = new JSONObject(response.getBody());
						String token = jsonObject.optString("token");
						mConfigManager.setToken(token);
						mConfigManager.setLogined(true);
						
						mHttpManager.initDefaultHeaders();
						listener.onChangeMobileFinished(response);
					}else{
						listener.onChangeMobileFinished(response);
					}
				} catch (JSONException e) {
					Response response1=AppUtils.obtainErrorResponse(R.string.json_parse_error);
					listener.onChangeMobileFinished(response1);
				}
			}
		});
	}
	
	/**
	 * Pass-through POST with no session change, even on success. The stored token is kept as it
	 * is.
	 */
	public void changePassword(Map<String,Object> datas,final OnChangePasswordFinishedListener listener) {
		mHttpManager.sendRequest("/myspace/member/change_pwd.json", datas, HttpMethod.POST, new OnRequestFinishedListener() {
			
			@Override
			public void onRequestFinished(Response response) {
				listener.onChangePasswordFinished(response);
			}
		});
	}
	
	/**
	 * Uses a /member path outside /myspace, the same prefix as login and register. It passes the
	 * response through unparsed.
	 */
	public void forgetPassword(Map<String,Object> datas,final OnForgetPasswordFinishedListener listener) {
		mHttpManager.sendRequest("/member/forget_pwd.json", datas, HttpMethod.POST, new OnRequestFinishedListener() {
			
			@Override
			public void onRequestFinished(Response response) {
				listener.onForgetPasswordFinished(response);
			}
		});
	}
	
	/**
	 * Pass-through POST on the /member prefix, with no local state written.
	 */
	public void resetPassword(Map<String,Object> datas,final OnResetPasswordFinishedListener listener) {
		mHttpManager.sendRequest("/member/reset_pwd.json", datas, HttpMethod.POST, new OnRequestFinishedListener() {
			
			@Override
			public void onRequestFinished(Response response) {
				listener.onResetPasswordFinished(response);
			}
		});
	}
	
	/**
	 * Pass-through POST to the trade-password edit endpoint. The response is not parsed.
	 */
	public void editWithdrawPassword(Map<String,Object> datas,final OnEditWithdrawPasswordFinishedListener listener) {
		mHttpManager.sendRequest("/myspace/fund/trans_pwd_edit.json", datas, HttpMethod.POST, new OnRequestFinishedListener() {
			
			@Override
			public void onRequestFinished(Response response) {
				listener.onEditWithdrawPasswordFinished(response);
			}
		});
	}
	
	/**
	 * Returns the idCard string from the success body to the caller. Nothing is stored in
	 * ConfigManager.
	 */
	public void forgetWithdrawPassword(Map<String,Object> datas,final OnForgetWithdrawPasswordFinishedListener listener) {
		mHttpManager.sendRequest("/myspace/fund/find_trans_pwd.json", datas, HttpMethod.POST, new OnRequestFinishedListener() {
			
			@Override
			public void onRequestFinished(Response response) {
				try {
					if (response.isSuccess()) {
						JSONObject jsonObject = new JSONObject(response.getBody());
						String idCard = jsonObject.optString("idCard");
						listener.onForgetWithdrawPasswordFinished(response,idCard);
					}else{
						listener.onForgetWithdrawPasswordFinished(response,null);
					}
				} catch (JSONException e) {
					Response response1=AppUtils.obtainErrorResponse(R.string.json_parse_error);
					listener.onForgetWithdrawPasswordFinished(response1,null);
				}
			}
		});
	}
	
	/**
	 * Pass-through POST to the find_trans_pwd_next endpoint. Only the response is forwarded.
	 */
	public void resetWithdrawPassword(Map<String,Object> datas,final OnResetWithdrawPasswordFinishedListener listener) {
		mHttpManager.sendRequest("/myspace/fund/find_trans_pwd_next.json", datas, HttpMethod.POST, new OnRequestFinishedListener() {
			
			@Override
			public void onRequestFinished(Response response) {
				listener.onResetWithdrawPasswordFinished(response);
			}
		});
	}
	
	/**
	 * Shares its path with setAutomateRule. The HTTP method alone selects the read (GET here) or
	 * the write (POST there).
	 */
	public void getAutomateRule(final OnGetAutomateRuleFinishedListener listener) {
		mHttpManager.sendRequest("/myspace/financial/automate_rule.json", null, HttpMethod.GET, new OnRequestFinishedListener() {
			
			@Override
			public void onRequestFinished(Response response) {
				try {
					if (response.isSuccess()) {
						JSONObject jsonObject = new JSONObject(response.getBody());
						AutomateRule automateRule=AutomateRuleBuilder.build(jsonObject);
						listener.onGetAutomateRuleFinished(response,automateRule);
					}else{
						listener.onGetAutomateRuleFinished(response,null);
					}
				} catch (JSONException e) {
					Response response1=AppUtils.obtainErrorResponse(R.string.json_parse_error);
					listener.onGetAutomateRuleFinished(response1,null);
				}
			}
		});
	}
	
	/**
	 * Write half of the automate_rule.json pair. It sends the caller's map as a POST and does not
	 * parse the reply.
	 */
	public void setAutomateRule(Map<String,Object> datas,final OnSetAutomateRuleFinishedListener listener) {
		mHttpManager.sendRequest("/myspace/financial/automate_rule.json", datas, HttpMethod.POST, new OnRequestFinishedListener() {
			
			@Override
			public void onRequestFinished(Response response) {
				listener.onSetAutomateRuleFinished(response);
			}
		});
	}
	
	/**
	 * GET with no parameters. The body is built into a VerifyName for the caller to read.
	 */
	public void initEdit(final OnInitEditFinishedListener listener) {
		mHttpManager.sendRequest("/myspace/member/init_edit.json", null, HttpMethod.GET, new OnRequestFinishedListener() {
			
			@Override
			public void onRequestFinished(Response response) {
				try {
					if (response.isSuccess()) {
						JSONObject jsonObject = new JSONObject(response.getBody());
						VerifyName verifyName=VerifyNameBuilder.build(jsonObject);
						listener.onInitEditFinished(response,verifyName);
					}else{
						listener.onInitEditFinished(response,null);
					}
				} catch (JSONException e) {
					Response response1=AppUtils.obtainErrorResponse(R.string.json_parse_error);
					listener.onInitEditFinished(response1,null);
				}
			}
		});
	}
	
	/**
	 * Stores the token returned in the body, marks the user logged in and fixes the auth status at
	 * AUTH before rebuilding the headers. As in register, the function list is built after the
	 * session is saved.
	 */
	public void saveAuth(Map<String,Object> datas,final OnSaveAuthFinishedListener listener) {
		mHttpManager.sendRequest("/myspace/member/save_auth.json", datas, HttpMethod.POST, new OnRequestFinishedListener() {
			
			@Override
			public void onRequestFinished(Response response) {
				try {
					if (response.isSuccess()) {
						JSONObject jsonObject = new JSONObject(response.getBody());
						String token = jsonObject.optString("token");
						mConfigManager.setToken(token);
						mConfigManager.setLogined(true);
						mConfigManager.setAuthStatus(AuthStatus.AUTH);
						
						mHttpManager.initDefaultHeaders();
						List<Function> functionList=FunctionBuilder.buildList(jsonObject.optJSONArray("functions"));
						listener.onSaveAuthFinished(response,functionList);
					}else{
						listener.onSaveAuthFinished(response,null);
					}
				} catch (JSONException e) {
					Response response1=AppUtils.obtainErrorResponse(R.string.json_parse_error);
					listener.onSaveAuthFinished(response1,null);
				}
			}
		});
	}
	
	/**
	 * Read half of the id_validate.json pair. The GET returns a VerifyCard, while the POST in
	 * validateCard submits data.
	 */
	public void initValidateCard(final OnInitValidateCardFinishedListener listener) {
		mHttpManager.sendRequest("/myspace/member/id_validate.json", null, HttpMethod.GET, new OnRequestFinishedListener() {
			
			@Override
			public void onRequestFinished(Response response) {
				try {
					if (response.isSuccess()) {
						JSONObject jsonObject = new JSONObject(response.getBody());
						VerifyCard verifyCard=VerifyCardBuilder.build(jsonObject);
						listener.onInitValidateCardFinished(response,verifyCard);
					}else{
						listener.onInitValidateCardFinished(response,null);
					}
				} catch (JSONException e) {
					Response response1=AppUtils.obtainErrorResponse(R.string.json_parse_error);
					listener.onInitValidateCardFinished(response1,null);
				}
			}
		});
	}
	
	/**
	 * Same path as initValidateCard, but a POST carrying the caller's map. Its reply is forwarded
	 * unparsed.
	 */
	public void validateCard(Map<String,Object> datas,final OnValidateCardFinishedListener listener) {
		mHttpManager.sendRequest("/myspace/member/id_validate.json", datas, HttpMethod.POST, new OnRequestFinishedListener() {
			
			@Override
			public void onRequestFinished(Response response) {
				listener.onValidateCardFinished(response);
			}
		});
	}
	
	/**
	 * Read half of the group_validate.json pair. The body becomes a VerifyGroup.
	 */
	public void initValidateGroup(final OnInitValidateGroupFinishedListener listener) {
		mHttpManager.sendRequest("/myspace/member/group_validate.json", null, HttpMethod.GET, new OnRequestFinishedListener() {
			
			@Override
			public void onRequestFinished(Response response) {
				try {
					if (response.isSuccess()) {
						JSONObject jsonObject = new JSONObject(response.getBody());
						VerifyGroup verifyGroup=VerifyGroupBuilder.build(jsonObject);
						listener.onInitValidateGroupFinished(response,verifyGroup);
					}else{
						listener.onInitValidateGroupFinished(response,null);
					}
				} catch (JSONException e) {
					Response response1=AppUtils.obtainErrorResponse(R.string.json_parse_error);
					listener.onInitValidateGroupFinished(response1,null);
				}
			}
		});
	}
	
	/**
	 * POST to the same path as initValidateGroup. Only the response is returned.
	 */
	public void validateGroup(Map<String,Object> datas,final OnValidateGroupFinishedListener listener) {
		mHttpManager.sendRequest("/myspace/member/group_validate.json", datas, HttpMethod.POST, new OnRequestFinishedListener() {
			
			@Override
			public void onRequestFinished(Response response) {
				listener.onValidateGroupFinished(response);
			}
		});
	}
	
	/**
	 * A read sent as POST with the caller's map. The whole body becomes one MyMatchList.
	 */
	public void getMyMatchList(Map<String,Object> datas,final OnGetMyMatchListFinishedListener listener) {
		mHttpManager.sendRequest("/myspace/mock/list.json", datas, HttpMethod.POST, new OnRequestFinishedListener() {
			
			@Override
			public void onRequestFinished(Response response) {
				try {
					if (response.isSuccess()) {
						JSONObject jsonObject = new JSONObject(response.getBody());
						MyMatchList myMatchList=MyMatchListBuilder.build(jsonObject);
						listener.onGetMyMatchListFinished(response,myMatchList);
					}else{
						listener.onGetMyMatchListFinished(response,null);
					}
				} catch (JSONException e) {
					Response response1=AppUtils.obtainErrorResponse(R.string.json_parse_error);
					listener.onGetMyMatchListFinished(response1,null);
				}
			}
		});
	}
	
	/**
	 * POST read from the mock position endpoint. The whole body goes to PositionListBuilder.
	 */
	public void getMyPosition(Map<String,Object> datas,final OnGetMyPositionFinishedListener listener) {
		mHttpManager.sendRequest("/myspace/mock/position.json", datas, HttpMethod.POST, new OnRequestFinishedListener() {
			
			@Override
			public void onRequestFinished(Response response) {
				try {
					if (response.isSuccess()) {
						JSONObject jsonObject = new JSONObject(response.getBody());
						PositionList positionList=PositionListBuilder.build(jsonObject);
						listener.OnGetMyPositionFinished(response,positionList);
					}else{
						listener.OnGetMyPositionFinished(response,null);
					}
				} catch (JSONException e) {
					Response response1=AppUtils.obtainErrorResponse(R.string.json_parse_error);
					listener.OnGetMyPositionFinished(response1,null);
				}
			}
		});
	}
	
	/**
	 * POST read from the mock withdraw endpoint. The body becomes a WithdrawList.
	 */
	public void getMyWithdraw(Map<String,Object> datas,final OnGetMyWithdrawFinishedListener listener) {
		mHttpManager.sendRequest("/myspace/mock/withdraw.json", datas, HttpMethod.POST, new OnRequestFinishedListener() {
			
			@Override
			public void onRequestFinished(Response response) {
				try {
					if (response.isSuccess()) {
						JSONObject jsonObject = new JSONObject(response.getBody());
						WithdrawList withdrawList=WithdrawListBuilder.build(jsonObject);
						listener.OnGetMyWithdrawFinished(response,withdrawList);
					}else{
						listener.OnGetMyWithdrawFinished(response,null);
					}
				} catch (JSONException e) {
					Response response1=AppUtils.obtainErrorResponse(R.string.json_parse_error);
					listener.OnGetMyWithdrawFinished(response1,null);
				}
			}
		});
	}
	
	/**
	 * Fetches sell-side data as a POST and builds a Stock from the whole body. getBuyStock does
	 * the same against the buy endpoint.
	 */
	public void getSellStock(Map<String,Object> datas,final OnGetSellStockFinishedListener listener) {
		mHttpManager.sendRequest("/myspace/mock/sell.json", datas, HttpMethod.POST, new OnRequestFinishedListener() {
			
			@Override
			public void onRequestFinished(Response response) {
				try {
					if (response.isSuccess()) {
						JSONObject jsonObject = new JSONObject(response.getBody());
						Stock stock=StockBuilder.build(jsonObject);
						listener.OnGetSellStockFinished(response,stock);
					}else{
						listener.OnGetSellStockFinished(response,null);
					}
				} catch (JSONException e) {
					Response response1=AppUtils.obtainErrorResponse(R.string.json_parse_error);
					listener.OnGetSellStockFinished(response1,null);
				}
			}
		});
	}
	
	/**
	 * Mirrors getSellStock with the buy endpoint. Both use StockBuilder, so a change to one body
	 * format affects both.
	 */
	public void getBuyStock(Map<String,Object> datas,final OnGetBuyStockFinishedListener listener) {
		mHttpManager.sendRequest("/myspace/mock/buy.json", datas, HttpMethod.POST, new OnRequestFinishedListener() {
			
			@Override
			public void onRequestFinished(Response response) {
				try {
					if (response.isSuccess()) {
						JSONObject jsonObject = new JSONObject(response.getBody());
						Stock stock=StockBuilder.build(jsonObject);
						listener.OnGetBuyStockFinished(response,stock);
					}else{
						listener.OnGetBuyStockFinished(response,null);
					}
				} catch (JSONException e) {
					Response response1=AppUtils.obtainErrorResponse(R.string.json_parse_error);
					listener.OnGetBuyStockFinished(response1,null);
				}
			}
		});
	}
	
	/**
	 * Posts to confirmSell.json and forwards the raw response. Unlike getSellStock, nothing is
	 * parsed here.
	 */
	public void sellStock(Map<String,Object> datas,final OnSellStockFinishedListener listener) {
		mHttpManager.sendRequest("/myspace/mock/confirmSell.json", datas, HttpMethod.POST, new OnRequestFinishedListener() {
			
			@Override
			public void onRequestFinished(Response response) {
				listener.OnSellStockFinished(response);
				
			}
		});
	}
	
	/**
	 * Posts to confirmBuy.json and forwards the response unparsed.
	 */
	public void buyStock(Map<String,Object> datas,final OnBuyStockFinishedListener listener) {
		mHttpManager.sendRequest("/myspace/mock/confirmBuy.json", datas, HttpMethod.POST, new OnRequestFinishedListener() {
			
			@Override
			public void onRequestFinished(Response response) {
				listener.OnBuyStockFinished(response);
			}
		});
	}
	
	/**
	 * Posts to confirmWithDraw.json, whose mixed-case spelling must be kept as it stands. The
	 * response is forwarded unread.
	 */
	public void confirmWithdraw(Map<String,Object> datas,final OnConfirmWithdrawFinishedListener listener) {
		mHttpManager.sendRequest("/myspace/mock/confirmWithDraw.json", datas, HttpMethod.POST, new OnRequestFinishedListener() {
			
			@Override
			public void onRequestFinished(Response response) {
				listener.OnConfirmWithdrawFinished(response);
			}
		});
	}
	
	/**
	 * Despite the add_fast_bank path, this is a GET read. The body becomes a FastBank for the
	 * caller.
	 */
	public void getFastBank(Map<String,Object> datas,final OnGetFastBankFinishedListener listener) {
		mHttpManager.sendRequest("/myspace/fund/add_fast_bank.json", datas, HttpMethod.GET, new OnRequestFinishedListener() {
			
			@Override
			public void onRequestFinished(Response response) {
				try {
					if (response.isSuccess()) {
						JSONObject jsonObject = new JSONObject(response.getBody());
						FastBank fastBank=FastBankBuilder.build(jsonObject);
						listener.OnGetFastBankFinished(response,fastBank);
					}else{
						listener.OnGetFastBankFinished(response,null);
					}
				} catch (JSONException e) {
					Response response1=AppUtils.obtainErrorResponse(R.string.json_parse_error);
					listener.OnGetFastBankFinished(response1,null);
				}
			}
		});
	}
	
	/**
	 * POST to save_fast_bank.json. The success body is parsed with the same builder as
	 * getBankAuthInfo.
	 */
	public void verifyBankCard(Map<String,Object> datas,final OnVerifyBankCardFinishedListener listener) {
		mHttpManager.sendRequest("/myspace/fund/authpay/save_fast_bank.json", datas, HttpMethod.POST, new OnRequestFinishedListener() {
			
			@Override
			public void onRequestFinished(Response response) {
				try {
					if (response.isSuccess()) {
						JSONObject jsonObject = new JSONObject(response.getBody());
						VerifyBankCard verifyBankCard=VerifyBankCardBuilder.build(jsonObject);
						listener.OnVerifyBankCardFinished(response,verifyBankCard);
					}else{
						listener.OnVerifyBankCardFinished(response,null);
					}
				} catch (JSONException e) {
					Response response1=AppUtils.obtainErrorResponse(R.string.json_parse_error);
					listener.OnVerifyBankCardFinished(response1,null);
				}
			}
		});
	}
	
	/**
	 * GET with the caller's map. Its body has the VerifyBankCard shape, as in verifyBankCard.
	 */
	public void getBankAuthInfo(Map<String,Object> datas,final OnGetBankAuthInfoFinishedListener listener) {
		mHttpManager.sendRequest("/myspace/fund/authpay/bank_auth_info.json", datas, HttpMethod.GET, new OnRequestFinishedListener() {
			
			@Override
			public void onRequestFinished(Response response) {
				try {
					if (response.isSuccess()) {
						JSONObject jsonObject = new JSONObject(response.getBody());
						VerifyBankCard verifyBankCard=VerifyBankCardBuilder.build(jsonObject);
						listener.OnGetBankAuthInfoFinished(response,verifyBankCard);
					}else{
						listener.OnGetBankAuthInfoFinished(response,null);
					}
				} catch (JSONException e) {
					Response response1=AppUtils.obtainErrorResponse(R.string.json_parse_error);
					listener.OnGetBankAuthInfoFinished(response1,null);
				}
			}
		});
	}
	
	/**
	 * GET with the caller's map. The body becomes a FastPay for the caller.
	 */
	public void initFastPay(Map<String,Object> datas,final OnInitFastPayFinishedListener listener) {
		mHttpManager.sendRequest("/myspace/fund/authpay/init_fast_pay.json", datas, HttpMethod.GET, new OnRequestFinishedListener() {
			
			@Override
			public void onRequestFinished(Response response) {
				try {
					if (response.isSuccess()) {
						JSONObject jsonObject = new JSONObject(response.getBody());
						FastPay fastPay=FastPayBuilder.build(jsonObject);
						listener.OnInitFastPayFinished(response,fastPay);
					}else{
						listener.OnInitFastPayFinished(response,null);
					}
				} catch (JSONException e) {
					Response response1=AppUtils.obtainErrorResponse(R.string.json_parse_error);
					listener.OnInitFastPayFinished(response1,null);
				}
			}
		});
	}
	
	/**
	 * Posts the payment map and forwards the raw response. No session or model data is extracted.
	 */
	public void fastPay(Map<String,Object> datas,final OnFastPayFinishedListener listener) {
		mHttpManager.sendRequest("/myspace/fund/fast_pay.json", datas, HttpMethod.POST, new OnRequestFinishedListener() {
			
			@Override
			public void onRequestFinished(Response response) {
				listener.OnFastPayFinished(response);
			}
		});
	}
	
	/**
	 * Releases nothing and leaves both manager references set, so request methods called
	 * afterwards still go through the same managers.
	 */
	@Override
	public void onExit() {
		
	}
	
}
