/*
 * Turns a set of server endpoints for financial products, transfers and the user's own positions
 * into typed asynchronous calls. Each public method passes the caller's parameter map to the
 * shared HttpManager with a fixed path and HTTP method, and a nested listener interface carries
 * the outcome back. In most methods the callback parses a successful body into a model through a
 * builder class and hands the caller the raw Response with that model, or with null on failure.
 * The two action calls near the end skip parsing and return only the Response. onInit must run
 * before any request, because it is the only place the HttpManager field is assigned.
 */
package com.galnodex.android.manager;

import com.galnodex.android.R;
import com.galnodex.android.api.FinancialBorrow;
import com.galnodex.android.api.FinancialDetail;
import com.galnodex.android.api.FinancialList;
import com.galnodex.android.api.FinancialRecord;
import com.galnodex.android.api.LoanResult;
import com.galnodex.android.api.MyFinancialApply;
import com.galnodex.android.api.MyFinancialHold;
import com.galnodex.android.api.MyFinancialPassaway;
import com.galnodex.android.api.MyTransferHold;
import com.galnodex.android.api.MyTransferIn;
import com.galnodex.android.api.MyTransferOut;
import com.galnodex.android.api.MyTransferPosition;
import com.galnodex.android.api.MyTransferTrans;
import com.galnodex.android.api.Page;
import com.galnodex.android.api.Response;
import com.galnodex.android.api.TransferBorrow;
import com.galnodex.android.api.TransferDetail;
import com.galnodex.android.api.TransferList;
import com.galnodex.android.api.TransferRecord;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.builder.FinancialBorrowBuilder;
import com.galnodex.android.builder.FinancialDetailBuilder;
import com.galnodex.android.builder.FinancialListBuilder;
import com.galnodex.android.builder.FinancialRecordBuilder;
import com.galnodex.android.builder.LoanResultBuilder;
import com.galnodex.android.builder.MyFinancialApplyBuilder;
import com.galnodex.android.builder.MyFinancialHoldBuilder;
import com.galnodex.android.builder.MyFinancialPassawayBuilder;
import com.galnodex.android.builder.MyTransferHoldBuilder;
import com.galnodex.android.builder.MyTransferInBuilder;
import com.galnodex.android.builder.MyTransferOutBuilder;
import com.galnodex.android.builder.MyTransferPositionBuilder;
import com.galnodex.android.builder.MyTransferTransBuilder;
import com.galnodex.android.builder.PageBuilder;
import com.galnodex.android.builder.TransferBorrowBuilder;
import com.galnodex.android.builder.TransferDetailBuilder;
import com.galnodex.android.builder.TransferListBuilder;
import com.galnodex.android.builder.TransferRecordBuilder;
import com.galnodex.android.constant.HttpMethod;
import com.galnodex.android.interfaces.IManager;
import com.galnodex.android.util.AppUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no per-request state. Each call captures its own listener in a fresh anonymous callback,
 * so several requests can be in flight at once without sharing anything but the HttpManager.
 */
public class LoanManager implements IManager {
	/**
	 * Set only in onInit. Until then it is null, and any request method would throw a
	 * NullPointerException at its sendRequest call.
	 */
	private HttpManager mHttpManager;

	@Override
	public void onInit() {
		// Fetched from the application object rather than created here, so this manager shares one
		// HTTP client with whatever else asks the application for it.
		mHttpManager = GalnoDexApplication.getHttpManager();
	}

	/**
	 * Releases nothing. The HttpManager reference is kept, so requests can still be sent after
	 * exit.
	 */
	@Override
	public void onExit() {
	}

	/**
	 * interface to get financial hall
	 * 
	 * @param datas
	 * @param listener
	 */
	public void getFinancialList(Map<String, Object> datas, final OnGetFinancialListFinishedListener listener) {
		// Posts the caller's map as is, with no validation or defaults added. Any paging or filter
		// keys must already be in datas.
		mHttpManager.sendRequest("/financial.json", datas, HttpMethod.POST,
				new HttpManager.OnRequestFinishedListener() {

					@Override
					public void onRequestFinished(Response response) {
						// Only JSONException is caught. Any other exception thrown while parsing
						// or inside the listener escapes this callback.
						try {
							// On failure the body is never parsed. The listener gets the same
							// response and a null model, so callers must check the response before
							// touching the second argument.
							if (response.isSuccess()) {
								// A successful response whose body is not a JSON object makes this
								// constructor throw. Control then jumps to the catch block instead
								// of reaching the listener here.
								JSONObject jsonObject = new JSONObject(
										response.getBody());
								// The builder reads from the whole top-level object. If a required
								// field is missing and the builder throws JSONException, the same
								// parse-error path below is taken.
								FinancialList financialList = FinancialListBuilder
										.build(jsonObject);
								listener.onGetFinancialListFinished(response, financialList);
							} else {
								// The server's response is forwarded unchanged, so its own error
								// details reach the caller.
								listener.onGetFinancialListFinished(response, null);
							}
						} catch (JSONException e) {
							// Replaces the server's response with a locally built one that carries
							// the parse-error string resource. For example, a success response
							// with a body that is not JSON reaches the listener as this error
							// response plus null, and the original response is dropped.
							Response response1 = AppUtils.obtainErrorResponse(R.string.json_parse_error);
							listener.onGetFinancialListFinished(response1, null);
						}
					}
				});
	}

	/**
	 * interface to get financial detail
	 * 
	 * @param datas
	 * @param listener
	 */
	public void getFinancialDetail(Map<String, Object> datas,
			final OnGetFinancialDetailFinishedListener listener) {
		// Unlike the list call above, this one uses GET, so how datas is sent depends on how
		// HttpManager encodes GET parameters.
		mHttpManager.sendRequest("/financial/detail.json", datas, HttpMethod.GET,
				new HttpManager.OnRequestFinishedListener() {

					@Override
					public void onRequestFinished(Response response) {
						try {
							if (response.isSuccess()) {
								JSONObject jsonObject = new JSONObject(
										response.getBody());
								// Parsing and error handling follow the same three-way pattern as
								// getFinancialList: parsed model, forwarded failure, or local
								// parse error.
								FinancialDetail financialDetail = FinancialDetailBuilder
										.build(jsonObject);
								listener.onGetFinancialDetailFinished(response,
										financialDetail);
							} else {
								listener.onGetFinancialDetailFinished(response,
										null);
							}
						} catch (JSONException e) {
							Response response1 = AppUtils.obtainErrorResponse(R.string.json_parse_error);
							listener.onGetFinancialDetailFinished(response1,
									null);
						}
					}
				});
	}

	/**
	 * interface to get financial borrow info
	 * 
	 * @param datas
	 * @param listener
	 */
	public void getFinancialBorrow(Map<String, Object> datas,
			final OnGetFinancialBorrowFinishedListener listener) {
		// Fetched with GET and parsed by FinancialBorrowBuilder from the top-level object.
		mHttpManager.sendRequest("/financial/financial_borrow.json", datas,
				HttpMethod.GET, new HttpManager.OnRequestFinishedListener() {

					@Override
					public void onRequestFinished(Response response) {
						try {
							if (response.isSuccess()) {
								JSONObject jsonObject = new JSONObject(
										response.getBody());
								FinancialBorrow financialBorrow = FinancialBorrowBuilder
										.build(jsonObject);
								listener.onGetFinancialBorrowFinished(response,
										financialBorrow);
							} else {
								listener.onGetFinancialBorrowFinished(response,
										null);
							}
						} catch (JSONException e) {
							Response response1 = AppUtils.obtainErrorResponse(R.string.json_parse_error);
							listener.onGetFinancialBorrowFinished(response1,
									null);
						}
					}
				});
	}

	/**
	 * interface to get financial record
	 * 
	 * @param datas
	 * @param listener
	 */
	public void getFinancialRecord(Map<String, Object> datas,
			final OnGetFinancialRecordFinishedListener listener) {
		// The endpoint path differs from the method name, but the result is parsed as a
		// FinancialRecord.
		mHttpManager.sendRequest("/financial/subscribe_list.json", datas,
				HttpMethod.GET, new HttpManager.OnRequestFinishedListener() {

					@Override
					public void onRequestFinished(Response response) {
						try {
							if (response.isSuccess()) {
								JSONObject jsonObject = new JSONObject(
										response.getBody());
								FinancialRecord financialRecord = FinancialRecordBuilder
										.build(jsonObject);
								listener.onGetFinancialRecordFinished(response,
										financialRecord);
							} else {
								listener.onGetFinancialRecordFinished(response,
										null);
							}
						} catch (JSONException e) {
							Response response1 = AppUtils.obtainErrorResponse(R.string.json_parse_error);
							listener.onGetFinancialRecordFinished(response1,
									null);
						}
					}
				});
	}

	/**
	 * interface to subscribe financial
	 * 
	 * @param datas
	 * @param listener
	 */
	public void subscribeFinancial(Map<String, Object> datas,
			final OnSubscribeFinancialFinishedListener listener) {
		// A write call, sent with POST. The listener still receives a parsed result model on
		// success.
		mHttpManager.sendRequest("/financial/subscribe.json", datas,
				HttpMethod.POST, new HttpManager.OnRequestFinishedListener() {

					@Override
					public void onRequestFinished(Response response) {
						try {
							if (response.isSuccess()) {
								JSONObject jsonObject = new JSONObject(
										response.getBody());
								// LoanResultBuilder is also used by buyTransfer, so both
								// purchase-style calls report through the same result model.
								LoanResult loanResult = LoanResultBuilder
										.build(jsonObject);
								listener.onSubscribeFinancialFinished(response,
										loanResult);
							} else {
								listener.onSubscribeFinancialFinished(response,
										null);
							}
						} catch (JSONException e) {
							Response response1 = AppUtils.obtainErrorResponse(R.string.json_parse_error);
							listener.onSubscribeFinancialFinished(response1,
									null);
						}
					}
				});
	}

	/**
	 * interface to get transfer hall
	 * 
	 * @param datas
	 * @param listener
	 */
	public void getTransferList(Map<String, Object> datas,
			final OnGetTransferListFinishedListener listener) {
		// Mirrors getFinancialList for the transfer side: a POST request with the whole body
		// parsed into one TransferList.
		mHttpManager.sendRequest("/transfer.json", datas, HttpMethod.POST,
				new HttpManager.OnRequestFinishedListener() {

					@Override
					public void onRequestFinished(Response response) {
						try {
							if (response.isSuccess()) {
								JSONObject jsonObject = new JSONObject(
										response.getBody());
								TransferList transferList = TransferListBuilder
										.build(jsonObject);
								listener.onGetTransferListFinished(response,
										transferList);
							} else {
								listener.onGetTransferListFinished(response, null);
							}
						} catch (JSONException e) {
							Response response1 = AppUtils.obtainErrorResponse(R.string.json_parse_error);
							listener.onGetTransferListFinished(response1, null);
						}
					}
				});
	}

	/**
	 * interface to get transfer detail
	 * 
	 * @param datas
	 * @param listener
	 */
	public void getTransferDetail(Map<String, Object> datas,
			final OnGetTransferDetailFinishedListener listener) {
		// GET, with the same success, failure and parse-error branches as the other detail call.
		mHttpManager.sendRequest("/transfer/detail.json", datas, HttpMethod.GET,
				new HttpManager.OnRequestFinishedListener() {

					@Override
					public void onRequestFinished(Response response) {
						try {
							if (response.isSuccess()) {
								JSONObject jsonObject = new JSONObject(
										response.getBody());
								TransferDetail transferDetail = TransferDetailBuilder
										.build(jsonObject);
								listener.onGetTransferDetailFinished(response,
										transferDetail);
							} else {
								listener.onGetTransferDetailFinished(response,
										null);
							}
						} catch (JSONException e) {
							Response response1 = AppUtils.obtainErrorResponse(R.string.json_parse_error);
							listener.onGetTransferDetailFinished(response1,
									null);
						}
					}
				});
	}

	/**
	 * interface to get transfer borrow info
	 * 
	 * @param datas
	 * @param listener
	 */
	public void getTransferBorrow(Map<String, Object> datas,
			final OnGetTransferBorrowFinishedListener listener) {
		// Parsed into a TransferBorrow by its own builder. Otherwise identical in flow to
		// getFinancialBorrow.
		mHttpManager.sendRequest("/transfer/transfer_borrow.json", datas,
				HttpMethod.GET, new HttpManager.OnRequestFinishedListener() {

					@Override
					public void onRequestFinished(Response response) {
						try {
							if (response.isSuccess()) {
								JSONObject jsonObject = new JSONObject(
										response.getBody());
								TransferBorrow transferBorrow = TransferBorrowBuilder
										.build(jsonObject);
								listener.onGetTransferBorrowFinished(response,
										transferBorrow);
							} else {
								listener.onGetTransferBorrowFinished(response,
										null);
							}
						} catch (JSONException e) {
							Response response1 = AppUtils.obtainErrorResponse(R.string.json_parse_error);
							listener.onGetTransferBorrowFinished(response1,
									null);
						}
					}
				});
	}

	/**
	 * interface to get transfer record
	 * 
	 * @param datas
	 * @param listener
	 */
	public void getTransferRecord(Map<String, Object> datas,
			final OnGetTransferRecordFinishedListener listener) {
		// Reads from the transfer_orders endpoint and parses the result as a TransferRecord.
		mHttpManager.sendRequest("/transfer/transfer_orders.json", datas,
				HttpMethod.GET, new HttpManager.OnRequestFinishedListener() {

					@Override
					public void onRequestFinished(Response response) {
						try {
							if (response.isSuccess()) {
								JSONObject jsonObject = new JSONObject(
										response.getBody());
								TransferRecord transferRecord = TransferRecordBuilder
										.build(jsonObject);
								listener.onGetTransferRecordFinished(response,
										transferRecord);
							} else {
								listener.onGetTransferRecordFinished(response,
										null);
							}
						} catch (JSONException e) {
							Response response1 = AppUtils.obtainErrorResponse(R.string.json_parse_error);
							listener.onGetTransferRecordFinished(response1,
									null);
						}
					}
				});
	}

	/**
	 * interface to buy transfer
	 * 
	 * @param datas
	 * @param listener
	 */
	public void buyTransfer(Map<String, Object> datas,
			final OnBuyTransferFinishedListener listener) {
		// A POST write call. Success yields a LoanResult just like subscribeFinancial, so one
		// result screen can handle both.
		mHttpManager.sendRequest("/transfer/buy.json", datas, HttpMethod.POST,
				new HttpManager.OnRequestFinishedListener() {

					@Override
					public void onRequestFinished(Response response) {
						try {
							if (response.isSuccess()) {
								JSONObject jsonObject = new JSONObject(
										response.getBody());
								// Built from the top-level object. A body that does not match what
								// the builder needs falls through to the parse-error branch.
								LoanResult loanResult = LoanResultBuilder
										.build(jsonObject);
								listener.onBuyTransferFinished(response,
										loanResult);
							} else {
								listener.onBuyTransferFinished(response, null);
							}
						} catch (JSONException e) {
							Response response1 = AppUtils.obtainErrorResponse(R.string.json_parse_error);
							listener.onBuyTransferFinished(response1, null);
						}
					}
				});
	}

	/**
	 * interface to get my transfer hold list
	 * 
	 * @param datas
	 * @param listener
	 */
	public void getMyTransferHoldList(Map<String, Object> datas,
			final OnGetMyTransferHoldListFinishedListener listener) {
		// One of four sibling calls under the same transfer_list path: hold, in, out and trans.
		// All are POSTed and return a Page plus a typed list.
		mHttpManager.sendRequest("/myspace/financial/transfer_list/hold.json",
				datas, HttpMethod.POST, new HttpManager.OnRequestFinishedListener() {

					@Override
					public void onRequestFinished(Response response) {
						try {
							if (response.isSuccess()) {
								JSONObject jsonObject = new JSONObject(
										response.getBody());
								// Paging data is read from the same top-level object that holds
								// the list, not from a nested object.
								Page page = PageBuilder.build(jsonObject);
								// optJSONArray returns null instead of throwing when
								// "transferList" is missing or is not an array. That case reaches
								// buildList rather than the catch block.
								List<MyTransferHold> myTransferHoldList = MyTransferHoldBuilder
										.buildList(jsonObject
												.optJSONArray("transferList"));
								listener.onGetMyTransferHoldListFinished(
										response, page, myTransferHoldList);
							} else {
								// Both the page and the list are null here, so callers must not
								// read either without checking the response first.
								listener.onGetMyTransferHoldListFinished(
										response, null, null);
							}
						} catch (JSONException e) {
							Response response1 = AppUtils.obtainErrorResponse(R.string.json_parse_error);
							listener.onGetMyTransferHoldListFinished(response1,
									null, null);
						}
					}
				});
	}

	/**
	 * interface to get my transfer in list
	 * 
	 * @param datas
	 * @param listener
	 */
	public void getMyTransferInList(Map<String, Object> datas,
			final OnGetMyTransferInListFinishedListener listener) {
		// Same shape as the hold list, but built with MyTransferInBuilder from the same
		// "transferList" key.
		mHttpManager.sendRequest("/myspace/financial/transfer_list/in.json",
				datas, HttpMethod.POST, new HttpManager.OnRequestFinishedListener() {

					@Override
					public void onRequestFinished(Response response) {
						try {
							if (response.isSuccess()) {
								JSONObject jsonObject = new JSONObject(
										response.getBody());
								Page page = PageBuilder.build(jsonObject);
								List<MyTransferIn> myTransferInList = MyTransferInBuilder
										.buildList(jsonObject
												.optJSONArray("transferList"));
								listener.onGetMyTransferInListFinished(
										response, page, myTransferInList);
							} else {
								listener.onGetMyTransferInListFinished(
										response, null, null);
							}
						} catch (JSONException e) {
							Response response1 = AppUtils.obtainErrorResponse(R.string.json_parse_error);
							listener.onGetMyTransferInListFinished(response1,
									null, null);
						}
					}
				});
	}

	/**
	 * interface to get my transfer out list
	 * 
	 * @param datas
	 * @param listener
	 */
	public void getMyTransferOutList(Map<String, Object> datas,
			final OnGetMyTransferOutListFinishedListener listener) {
		// Same key and paging layout as the other transfer_list calls. Only the path and the
		// element builder differ.
		mHttpManager.sendRequest("/myspace/financial/transfer_list/out.json",
				datas, HttpMethod.POST, new HttpManager.OnRequestFinishedListener() {

					@Override
					public void onRequestFinished(Response response) {
						try {
							if (response.isSuccess()) {
								JSONObject jsonObject = new JSONObject(
										response.getBody());
								Page page = PageBuilder.build(jsonObject);
								List<MyTransferOut> myTransferOutList = MyTransferOutBuilder
										.buildList(jsonObject
												.optJSONArray("transferList"));
								listener.onGetMyTransferOutListFinished(
										response, page, myTransferOutList);
							} else {
								listener.onGetMyTransferOutListFinished(
										response, null, null);
							}
						} catch (JSONException e) {
							Response response1 = AppUtils.obtainErrorResponse(R.string.json_parse_error);
							listener.onGetMyTransferOutListFinished(response1,
									null, null);
						}
					}
				});
	}

	/**
	 * interface to get my transfer transfer list
	 * 
	 * @param datas
	 * @param listener
	 */
	public void getMyTransferTransList(Map<String, Object> datas,
			final OnGetMyTransferTransListFinishedListener listener) {
		// The last of the transfer_list calls. Its items are built by MyTransferTransBuilder.
		mHttpManager.sendRequest("/myspace/financial/transfer_list/trans.json",
				datas, HttpMethod.POST, new HttpManager.OnRequestFinishedListener() {

					@Override
					public void onRequestFinished(Response response) {
						try {
							if (response.isSuccess()) {
								JSONObject jsonObject = new JSONObject(
										response.getBody());
								Page page = PageBuilder.build(jsonObject);
								List<MyTransferTrans> myTransferTransList = MyTransferTransBuilder
										.buildList(jsonObject
												.optJSONArray("transferList"));
								listener.onGetMyTransferTransListFinished(
										response, page, myTransferTransList);
							} else {
								listener.onGetMyTransferTransListFinished(
										response, null, null);
							}
						} catch (JSONException e) {
							Response response1 = AppUtils.obtainErrorResponse(R.string.json_parse_error);
							listener.onGetMyTransferTransListFinished(response1,
									null, null);
						}
					}
				});
	}

	/**
	 * interface to get my financial apply list
	 * 
	 * @param datas
	 * @param listener
	 */
	public void getMyFinancialApplyList(Map<String, Object> datas,
			final OnGetMyFinancialApplyListFinishedListener listener) {
		// The financial_list calls read their items from "positionList" rather than
		// "transferList". Copying a transfer call here without changing the key would hand
		// buildList a missing array.
		mHttpManager.sendRequest(
						"/myspace/financial/financial_list/apply.json", datas,
						HttpMethod.POST, new HttpManager.OnRequestFinishedListener() {

							@Override
							public void onRequestFinished(Response response) {
								try {
									if (response.isSuccess()) {
										JSONObject jsonObject = new JSONObject(
												response.getBody());
										Page page = PageBuilder
												.build(jsonObject);
										// As with the transfer lists, a missing or non-array
										// "positionList" yields null from optJSONArray rather than
										// an exception.
										List<MyFinancialApply> myFinancialApplyList = MyFinancialApplyBuilder
												.buildList(jsonObject
														.optJSONArray("positionList"));
										listener.onGetMyFinancialApplyListFinished(
												response, page,
												myFinancialApplyList);
									} else {
										listener.onGetMyFinancialApplyListFinished(
												response, null, null);
									}
								} catch (JSONException e) {
									Response response1 = AppUtils.obtainErrorResponse(R.string.json_parse_error);
									listener.onGetMyFinancialApplyListFinished(
											response1, null, null);
								}
							}
						});
	}

	/**
	 * interface to get my financial hold list
	 * 
	 * @param datas
	 * @param listener
	 */
	public void getMyFinancialHoldList(Map<String, Object> datas,
			final OnGetMyFinancialHoldListFinishedListener listener) {
		// Sibling of the apply list: same key, paging and error handling, with its own path and
		// element builder.
		mHttpManager.sendRequest("/myspace/financial/financial_list/hold.json",
				datas, HttpMethod.POST, new HttpManager.OnRequestFinishedListener() {

					@Override
					public void onRequestFinished(Response response) {
						try {
							if (response.isSuccess()) {
								JSONObject jsonObject = new JSONObject(
										response.getBody());
								Page page = PageBuilder.build(jsonObject);
								List<MyFinancialHold> myFinancialHoldList = MyFinancialHoldBuilder
										.buildList(jsonObject
												.optJSONArray("positionList"));
								listener.onGetMyFinancialHoldListFinished(
										response, page, myFinancialHoldList);
							} else {
								listener.onGetMyFinancialHoldListFinished(
										response, null, null);
							}
						} catch (JSONException e) {
							Response response1 = AppUtils.obtainErrorResponse(R.string.json_parse_error);
							listener.onGetMyFinancialHoldListFinished(response1,
									null, null);
						}
					}
				});
	}

	/**
	 * interface to get my financial passaway list
	 * 
	 * @param datas
	 * @param listener
	 */
	public void getMyFinancialPassawayList(Map<String, Object> datas,
			final OnGetMyFinancialPassawayListFinishedListener listener) {
		// The third financial_list call. Its items are built by MyFinancialPassawayBuilder.
		mHttpManager.sendRequest(
						"/myspace/financial/financial_list/passaway.json",
						datas, HttpMethod.POST,
						new HttpManager.OnRequestFinishedListener() {

							@Override
							public void onRequestFinished(Response response) {
								try {
									if (response.isSuccess()) {
										JSONObject jsonObject = new JSONObject(
												response.getBody());
										Page page = PageBuilder
												.build(jsonObject);
										List<MyFinancialPassaway> myFinancialPassawayList = MyFinancialPassawayBuilder
												.buildList(jsonObject
														.optJSONArray("positionList"));
										listener.onGetMyFinancialPassawayListFinished(
												response, page,
												myFinancialPassawayList);
									} else {
										listener.onGetMyFinancialPassawayListFinished(
												response, null, null);
									}
								} catch (JSONException e) {
									Response response1 = AppUtils.obtainErrorResponse(R.string.json_parse_error);
									listener.onGetMyFinancialPassawayListFinished(
											response1, null, null);
								}
							}
						});
	}

	/**
	 * interface to init transfer position
	 * 
	 * @param datas
	 * @param listener
	 */
	public void initTransferPosition(Map<String, Object> datas,
			final OnInitTransferPositionFinishedListener listener) {
		// Shares its path with transferPosition. Only the HTTP method tells the two apart: GET
		// here returns a MyTransferPosition, while POST there returns only a Response.
		mHttpManager.sendRequest("/myspace/financial/position_transfer.json",
				datas, HttpMethod.GET, new HttpManager.OnRequestFinishedListener() {

					@Override
					public void onRequestFinished(Response response) {
						try {
							if (response.isSuccess()) {
								JSONObject jsonObject = new JSONObject(
										response.getBody());
								// Parsed from the top-level object, like the other single-model
								// calls.
								MyTransferPosition myTransferPosition = MyTransferPositionBuilder
										.build(jsonObject);
								listener.onInitTransferPositionFinished(
										response, myTransferPosition);
							} else {
								listener.onInitTransferPositionFinished(
										response, null);
							}
						} catch (JSONException e) {
							Response response1 = AppUtils.obtainErrorResponse(R.string.json_parse_error);
							listener.onInitTransferPositionFinished(response1,
									null);
						}
					}
				});
	}

	/**
	 * interface to transfer position
	 * 
	 * @param datas
	 * @param listener
	 */
	public void transferPosition(Map<String, Object> datas,
			final OnTransferPositionFinishedListener listener) {
		// Sent with POST to the same path as initTransferPosition. The body is never read here, so
		// a malformed success body cannot trigger the parse-error branch.
		mHttpManager.sendRequest("/myspace/financial/position_transfer.json",
				datas, HttpMethod.POST, new HttpManager.OnRequestFinishedListener() {

					@Override
					public void onRequestFinished(Response response) {
						// Passed through untouched. The caller judges success from the response
						// alone, because there is no model and no local error substitution.
						listener.onTransferPositionFinished(response);
					}
				});
	}

	/**
	 * interface to cancel transfer
	 * 
	 * @param datas
	 * @param listener
	 */
	public void transferCancel(Map<String, Object> datas,
			final OnTransferCancelFinishedListener listener) {
		// Uses GET for a state-changing call, so datas travels however HttpManager encodes GET
		// parameters. The path spelling must match the server exactly.
		mHttpManager.sendRequest("/myspace/financial/cancle_transfer.json",
				datas, HttpMethod.GET, new HttpManager.OnRequestFinishedListener() {

					@Override
					public void onRequestFinished(Response response) {
						// No try block is needed, since nothing is parsed. Whatever HttpManager
						// delivers reaches the listener directly.
						listener.onTransferCancelFinished(response);
					}
				});
	}

	/**
	 * Each listener in this file receives the Response first. The model argument is non-null only
	 * on the success branch, and even then it holds whatever its builder returned.
	 */
	public interface OnGetFinancialListFinishedListener {
		public void onGetFinancialListFinished(Response response, FinancialList financialList);
	}

	public interface OnGetFinancialDetailFinishedListener {
		public void onGetFinancialDetailFinished(Response response,	FinancialDetail financialDetail);
	}

	public interface OnGetFinancialBorrowFinishedListener {
		public void onGetFinancialBorrowFinished(Response response, FinancialBorrow financialBorrow);
	}

	public interface OnGetFinancialRecordFinishedListener {
		public void onGetFinancialRecordFinished(Response response, FinancialRecord financialRecord);
	}

	/**
	 * Shares LoanResult with OnBuyTransferFinishedListener, but the two are separate interfaces,
	 * so one object must implement each if it handles both calls.
	 */
	public interface OnSubscribeFinancialFinishedListener {
		public void onSubscribeFinancialFinished(Response response,	LoanResult loanResult);
	}

	public interface OnGetTransferListFinishedListener {
		public void onGetTransferListFinished(Response response, TransferList transferList);
	}

	public interface OnGetTransferDetailFinishedListener {
		public void onGetTransferDetailFinished(Response response, TransferDetail transferDetail);
	}

	public interface OnGetTransferBorrowFinishedListener {
		public void onGetTransferBorrowFinished(Response response,
				TransferBorrow transferBorrow);
	}

	public interface OnGetTransferRecordFinishedListener {
		public void onGetTransferRecordFinished(Response response, TransferRecord transferRecord);
	}

	/**
	 * The list listeners take two extra arguments, a Page and a List. On either failure branch
	 * both arrive as null together.
	 */
	public interface OnGetMyTransferHoldListFinishedListener {
		public void onGetMyTransferHoldListFinished(Response response, Page page,
				List<MyTransferHold> myTransferHoldList);
	}

	/**
	 * Declared between the list listeners, but it carries a single LoanResult, not paging data.
	 */
	public interface OnBuyTransferFinishedListener {
		public void onBuyTransferFinished(Response response, LoanResult loanResult);
	}

	public interface OnGetMyTransferInListFinishedListener {
		public void onGetMyTransferInListFinished(Response response, Page page,
				List<MyTransferIn> myTransferInList);
	}

	public interface OnGetMyTransferOutListFinishedListener {
		public void onGetMyTransferOutListFinished(Response response, Page page,
				List<MyTransferOut> myTransferOutList);
	}

	/**
	 * Its order and argument types match the other transfer-list listeners. Only the element type
	 * differs.
	 */
	public interface OnGetMyTransferTransListFinishedListener {

		public void onGetMyTransferTransListFinished(Response response,
				Page page, List<MyTransferTrans> myTransferTransList);
	}

	public interface OnGetMyFinancialApplyListFinishedListener {
		public void onGetMyFinancialApplyListFinished(Response response, Page page,
				List<MyFinancialApply> myFinancialApplyList);
	}

	public interface OnGetMyFinancialHoldListFinishedListener {
		public void onGetMyFinancialHoldListFinished(Response response, Page page,
				List<MyFinancialHold> myFinancialHoldList);
	}

	public interface OnGetMyFinancialPassawayListFinishedListener {
		public void onGetMyFinancialPassawayListFinished(Response response, Page page,
				List<MyFinancialPassaway> myFinancialPassawayList);
	}

	public interface OnInitTransferPositionFinishedListener {
		public void onInitTransferPositionFinished(Response response,
				MyTransferPosition myTransferPosition);
	}

	/**
	 * Carries only the Response, because transferPosition does no parsing.
	 */
	public interface OnTransferPositionFinishedListener {
		public void onTransferPositionFinished(Response response);
	}

	/**
	 * Like the listener above, it gets the Response exactly as HttpManager delivered it, with no
	 * parse-error substitution.
	 */
	public interface OnTransferCancelFinishedListener {
		public void onTransferCancelFinished(Response response);
	}
}
