/*
 * Turns server endpoints for products, product orders, matches and fund accounts into asynchronous
 * calls that report back through single-method listener interfaces. Each public call hands a fixed
 * path, an HTTP verb and, in most cases, the caller's parameter map to the shared HttpManager,
 * then reacts in an anonymous callback. Parsing callbacks turn a successful body into a
 * JSONObject, build a model from it through a builder class and pass that model on. A failed
 * response goes to the listener unchanged with null results, and a JSON parse failure is replaced
 * by an error response. onInit must run before any request because it supplies the HttpManager.
 * Several paths are used twice: a GET that loads data for a form and a POST that submits it.
 */
package com.galnodex.android.manager;

import android.util.Log;

import com.galnodex.android.R;
import com.galnodex.android.api.Match;
import com.galnodex.android.api.MatchDetail;
import com.galnodex.android.api.MatchPrize;
import com.galnodex.android.api.MatchRank;
import com.galnodex.android.api.MyWithfundAccountInfo;
import com.galnodex.android.api.MyWithfundDetail;
import com.galnodex.android.api.MyWithfundOrderInfo;
import com.galnodex.android.api.MyWithfundRecord;
import com.galnodex.android.api.Page;
import com.galnodex.android.api.ProductDay;
import com.galnodex.android.api.ProductFree;
import com.galnodex.android.api.ProductInfo;
import com.galnodex.android.api.ProductMonth;
import com.galnodex.android.api.ProductOrder;
import com.galnodex.android.api.Response;
import com.galnodex.android.api.WithfundAddDeposit;
import com.galnodex.android.api.WithfundAddWithAmount;
import com.galnodex.android.api.WithfundDelayApply;
import com.galnodex.android.api.WithfundEndApply;
import com.galnodex.android.api.WithfundGetAsset;
import com.galnodex.android.api.WithfundPayDeposit;
import com.galnodex.android.api.WithfundWithdrawApply;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.builder.MatchBuilder;
import com.galnodex.android.builder.MatchDetailBuilder;
import com.galnodex.android.builder.MatchPrizeBuilder;
import com.galnodex.android.builder.MatchRankBuilder;
import com.galnodex.android.builder.MyWithfundAccountInfoBuilder;
import com.galnodex.android.builder.MyWithfundDetailBuilder;
import com.galnodex.android.builder.MyWithfundOrderInfoBuilder;
import com.galnodex.android.builder.MyWithfundRecordBuilder;
import com.galnodex.android.builder.PageBuilder;
import com.galnodex.android.builder.ProductDayBuilder;
import com.galnodex.android.builder.ProductFreeBuilder;
import com.galnodex.android.builder.ProductInfoBuilder;
import com.galnodex.android.builder.ProductMonthBuilder;
import com.galnodex.android.builder.ProductOrderBuilder;
import com.galnodex.android.builder.WithfundAddDepositBuilder;
import com.galnodex.android.builder.WithfundAddWithAmountBuilder;
import com.galnodex.android.builder.WithfundDelayApplyBuilder;
import com.galnodex.android.builder.WithfundEndApplyBuilder;
import com.galnodex.android.builder.WithfundGetAssetBuilder;
import com.galnodex.android.builder.WithfundPayDepositBuilder;
import com.galnodex.android.builder.WithfundWithdrawApplyBuilder;
import com.galnodex.android.constant.HttpMethod;
import com.galnodex.android.interfaces.IManager;
import com.galnodex.android.util.AppUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 理财系统管理器
 */
public class WithfundManager implements IManager {

	/**
	 * Shared by every request method and set only in onInit, so it is null until then; a call made
	 * earlier fails with a NullPointerException at sendRequest. onExit leaves it in place, so
	 * requests made after onExit still use the same manager.
	 */
	private HttpManager mHttpManager;

	@Override
    public void onInit() {
		// Takes the application's single HttpManager rather than creating one, so request handling
		// is shared with the rest of the app.
		mHttpManager = GalnoDexApplication.getHttpManager();
	}

	/**
	 * Nothing is released here: no request is tracked or cancelled, and callbacks already sent can
	 * still reach their listeners after exit.
	 */
	@Override
    public void onExit() {

	}
	
    /**
     * productInfo is filled only when the request succeeded and its body parsed; in every other
     * case it is null and response holds either the server's failure or the local parse error.
     */
    public interface OnInitSearchProductFinishedListener {
        void onInitSearchProductFinished(Response response, ProductInfo productInfo);
    }

	public void initSearchProduct(final OnInitSearchProductFinishedListener listener) {
        // No parameter map is sent (null), so the result depends only on the path and the request
        // verb.
        mHttpManager.sendRequest("/search/product.json", null, HttpMethod.GET, new HttpManager.OnRequestFinishedListener() {
            @Override
            public void onRequestFinished(Response response) {
                try {
                    // Only a successful response has its body read; on failure the body is never
                    // parsed and the original response goes to the listener untouched.
                    if (response.isSuccess()) {
                        // Throws JSONException when the body is not JSON object text, for example
                        // a bare array such as [1,2] or plain text, which sends control to the
                        // catch below.
                        JSONObject jsonObject = new JSONObject(response.getBody());
                        ProductInfo productInfo = ProductInfoBuilder.build(jsonObject);
                        // The listener is called inside the try, but only JSONException is caught;
                        // a runtime exception from the builder or from the listener is not handled
                        // here and leaves this callback.
                        listener.onInitSearchProductFinished(response, productInfo);
                    } else {
                        listener.onInitSearchProductFinished(response, null);
                    }
                } catch (JSONException e) {
                    // The successful response is thrown away and replaced by an error response
                    // built from the json_parse_error string, so the listener sees a failure even
                    // though the server call itself succeeded.
                    response = AppUtils.obtainErrorResponse(R.string.json_parse_error);
                    listener.onInitSearchProductFinished(response, null);
                }
            }
        });
	}
	
    public interface OnGetProductDayFinishedListener {
        void onGetProductDayFinished(Response response, ProductDay productDay);
    }

    /**
     * Same flow as initSearchProduct: no parameters, GET on a fixed product path, and the body is
     * built into a ProductDay or null is delivered.
     */
    public void getProductDay(final OnGetProductDayFinishedListener listener) {
        mHttpManager.sendRequest("/product/2.json", null, HttpMethod.GET, new HttpManager.OnRequestFinishedListener() {
            @Override
            public void onRequestFinished(Response response) {
                try {
                    if (response.isSuccess()) {
                        JSONObject jsonObject = new JSONObject(response.getBody());
                        ProductDay productDay = ProductDayBuilder.build(jsonObject);
                        listener.onGetProductDayFinished(response, productDay);
                    } else {
                        listener.onGetProductDayFinished(response, null);
                    }
                } catch (JSONException e) {
                    response = AppUtils.obtainErrorResponse(R.string.json_parse_error);
                    listener.onGetProductDayFinished(response, null);
                }
            }
        });
	}
    
    public interface OnGetProductMonthFinishedListener {
        void onGetProductMonthFinished(Response response, ProductMonth productMonth);
    }

    /**
     * Identical to getProductDay except for the path and the model built, ProductMonth; a change
     * to one usually has to be mirrored in the other.
     */
    public void getProductMonth(final OnGetProductMonthFinishedListener listener) {
        mHttpManager.sendRequest("/product/3.json", null, HttpMethod.GET, new HttpManager.OnRequestFinishedListener() {
            @Override
            public void onRequestFinished(Response response) {
                try {
                    if (response.isSuccess()) {
                        JSONObject jsonObject = new JSONObject(response.getBody());
                        ProductMonth productMonth = ProductMonthBuilder.build(jsonObject);
                        listener.onGetProductMonthFinished(response, productMonth);
                    } else {
                        listener.onGetProductMonthFinished(response, null);
                    }
                } catch (JSONException e) {
                    response = AppUtils.obtainErrorResponse(R.string.json_parse_error);
                    listener.onGetProductMonthFinished(response, null);
                }
            }
        });
	}
    
    public interface OnGetProductFreeFinishedListener {
        void onGetProductFreeFinished(Response response, ProductFree productFree);
    }

    /**
     * Same GET-and-build pattern as the other two fixed product lookups, this time producing a
     * ProductFree from the body.
     */
    public void getProductFree(final OnGetProductFreeFinishedListener listener) {
        mHttpManager.sendRequest("/product/1.json", null, HttpMethod.GET, new HttpManager.OnRequestFinishedListener() {
            @Override
            public void onRequestFinished(Response response) {
                try {
                    if (response.isSuccess()) {
                        JSONObject jsonObject = new JSONObject(response.getBody());
                        ProductFree productFree = ProductFreeBuilder.build(jsonObject);
                        listener.onGetProductFreeFinished(response, productFree);
                    } else {
                        listener.onGetProductFreeFinished(response, null);
                    }
                } catch (JSONException e) {
                    response = AppUtils.obtainErrorResponse(R.string.json_parse_error);
                    listener.onGetProductFreeFinished(response, null);
                }
            }
        });
	}
    
    /**
     * rate is null on failure, but on success it is never null: it becomes an empty string when
     * the body lacks the field.
     */
    public interface OnGetProductRateFinishedListener {
        void onGetProductRateFinished(Response response, String rate);
    }
    
    /**
     * The caller's map is posted as is; this class adds, checks and copies none of its keys.
     */
    public void getProductRate(Map<String, Object> datas, final OnGetProductRateFinishedListener listener) {
        mHttpManager.sendRequest("/product/get_rate.json", datas, HttpMethod.POST, new HttpManager.OnRequestFinishedListener() {
            @Override
            public void onRequestFinished(Response response) {
                try {
                    if (response.isSuccess()) {
                        JSONObject jsonObject = new JSONObject(response.getBody());
                        // optString returns an empty string instead of throwing when "interest" is
                        // absent, so a successful body {} yields rate "" while a failed request
                        // yields null; callers must check for both.
                        String rate = jsonObject.optString("interest");
                        listener.onGetProductRateFinished(response, rate);
                    } else {
                        listener.onGetProductRateFinished(response, null);
                    }
                } catch (JSONException e) {
                    response = AppUtils.obtainErrorResponse(R.string.json_parse_error);
                    listener.onGetProductRateFinished(response, null);
                }
            }
        });
	}
    
    /**
     * productOrder is null whenever the response failed or the body did not parse as a JSON
     * object.
     */
    public interface OnConfirmProductOrderFinishedListener {
        void onConfirmProductOrderFinished(Response response, ProductOrder productOrder);
    }
    
    public void confirmProductOrder(Map<String, Object> datas, final OnConfirmProductOrderFinishedListener listener) {
        // The parameter map is sent with GET rather than POST; how it is encoded into the request
        // is decided by HttpManager.
        mHttpManager.sendRequest("/product/order/confirm.json", datas, HttpMethod.GET, new HttpManager.OnRequestFinishedListener() {
            @Override
            public void onRequestFinished(Response response) {
                // Runs before the success check, so both successful and failed outcomes are
                // written to the debug log under this tag.
                Log.d("confirmproductOrder", response.getResult());
                try {
                    if (response.isSuccess()) {
                        JSONObject jsonObject = new JSONObject(response.getBody());
                        ProductOrder productOrder = ProductOrderBuilder.build(jsonObject);
                        listener.onConfirmProductOrderFinished(response, productOrder);
                    } else {
                        listener.onConfirmProductOrderFinished(response, null);
                    }
                } catch (JSONException e) {
                    response = AppUtils.obtainErrorResponse(R.string.json_parse_error);
                    listener.onConfirmProductOrderFinished(response, null);
                }
            }
        });
	}
    
    /**
     * Only the response is returned because the save call's body is never parsed.
     */
    public interface OnSaveProductOrderFinishedListener {
        void onSaveProductOrderFinished(Response response);
    }
    
    public void saveProductOrder(Map<String, Object> datas, final OnSaveProductOrderFinishedListener listener) {
        mHttpManager.sendRequest("/product/order/save.json", datas, HttpMethod.POST, new HttpManager.OnRequestFinishedListener() {
            @Override
            public void onRequestFinished(Response response) {
                // Pass-through: no JSON is parsed here, so the json_parse_error path does not
                // exist for this call and the caller judges success from the response alone.
                listener.onSaveProductOrderFinished(response);
            }
        });
	}
	
    /**
     * advertImage, page and matchList all come from one response body and are either all built
     * together or all null.
     */
    public interface OnGetMatchListFinishedListener {
        void onGetMatchListFinished(Response response, String advertImage, Page page, List<Match> matchList);
    }
    
    /**
     * One POST yields three results, read in turn from the same top-level JSON object.
     */
    public void getMatchList(Map<String, Object> datas, final OnGetMatchListFinishedListener listener) {
        mHttpManager.sendRequest("/mock/list.json", datas, HttpMethod.POST, new HttpManager.OnRequestFinishedListener() {
            @Override
            public void onRequestFinished(Response response) {
                try {
                    if (response.isSuccess()) {
                        JSONObject jsonObject = new JSONObject(response.getBody());
                        // Empty string rather than null when "adImg" is missing, so only a failed
                        // request makes advertImage null.
                        String advertImage = jsonObject.optString("adImg");
                        // The page is built from the top-level object itself, not from a nested
                        // key, so its fields sit beside "adImg" and "matchList" in the body.
                        Page page = PageBuilder.build(jsonObject);
                        // optJSONArray returns null when "matchList" is missing or is not an
                        // array, and that null is handed straight to buildList.
                        List<Match> matchList = MatchBuilder.buildList(jsonObject.optJSONArray("matchList"));
                        listener.onGetMatchListFinished(response, advertImage, page, matchList);
                    } else {
                        // All three values are null together, so callers must test the response
                        // before using any of them.
                        listener.onGetMatchListFinished(response, null, null, null);
                    }
                } catch (JSONException e) {
                    response = AppUtils.obtainErrorResponse(R.string.json_parse_error);
                    listener.onGetMatchListFinished(response, null, null, null);
                }
            }
        });
	}
    
    public interface OnGetMatchDetailFinishedListener {
        void onGetMatchDetailFinished(Response response, MatchDetail matchDetail);
    }

    /**
     * Same GET, parse and build flow as the other single-object lookups; the map carries the
     * request parameters and the body becomes one MatchDetail.
     */
    public void getMatchDetail(Map<String, Object> datas, final OnGetMatchDetailFinishedListener listener) {
        mHttpManager.sendRequest("/mock/detail.json", datas, HttpMethod.GET, new HttpManager.OnRequestFinishedListener() {
            @Override
            public void onRequestFinished(Response response) {
                try {
                    if (response.isSuccess()) {
                        JSONObject jsonObject = new JSONObject(response.getBody());
                        MatchDetail matchDetail = MatchDetailBuilder.build(jsonObject);
                        listener.onGetMatchDetailFinished(response, matchDetail);
                    } else {
                        listener.onGetMatchDetailFinished(response, null);
                    }
                } catch (JSONException e) {
                    response = AppUtils.obtainErrorResponse(R.string.json_parse_error);
                    listener.onGetMatchDetailFinished(response, null);
                }
            }
        });
	}
    
    public interface OnGetMatchPrizeFinishedListener {
        void onGetMatchPrizeFinished(Response response, MatchPrize matchPrize);
    }

    /**
     * Builds a MatchPrize from the whole body; a failure or a parse error gives null together with
     * the matching response.
     */
    public void getMatchPrize(Map<String, Object> datas, final OnGetMatchPrizeFinishedListener listener) {
        mHttpManager.sendRequest("/mock/prize.json", datas, HttpMethod.GET, new HttpManager.OnRequestFinishedListener() {
            @Override
            public void onRequestFinished(Response response) {
                try {
                    if (response.isSuccess()) {
                        JSONObject jsonObject = new JSONObject(response.getBody());
                        MatchPrize matchPrize = MatchPrizeBuilder.build(jsonObject);
                        listener.onGetMatchPrizeFinished(response, matchPrize);
                    } else {
                        listener.onGetMatchPrizeFinished(response, null);
                    }
                } catch (JSONException e) {
                    response = AppUtils.obtainErrorResponse(R.string.json_parse_error);
                    listener.onGetMatchPrizeFinished(response, null);
                }
            }
        });
	}
    
    public interface OnGetMatchRankFinishedListener {
        void onGetMatchRankFinished(Response response, MatchRank matchRank);
    }

    /**
     * Builds a MatchRank from the whole body, using the same success, failure and parse-error
     * branches as getMatchDetail.
     */
    public void getMatchRank(Map<String, Object> datas, final OnGetMatchRankFinishedListener listener) {
        mHttpManager.sendRequest("/mock/rank.json", datas, HttpMethod.GET, new HttpManager.OnRequestFinishedListener() {
            @Override
            public void onRequestFinished(Response response) {
                try {
                    if (response.isSuccess()) {
                        JSONObject jsonObject = new JSONObject(response.getBody());
                        MatchRank matchRank = MatchRankBuilder.build(jsonObject);
                        listener.onGetMatchRankFinished(response, matchRank);
                    } else {
                        listener.onGetMatchRankFinished(response, null);
                    }
                } catch (JSONException e) {
                    response = AppUtils.obtainErrorResponse(R.string.json_parse_error);
                    listener.onGetMatchRankFinished(response, null);
                }
            }
        });
	}

    /**
     * Only the response is reported because the apply call's body is not read.
     */
    public interface OnApplyMatchFinishedListener {
        void onApplyMatchFinished(Response response);
    }

    /**
     * Sends the map with GET and forwards the response untouched; no parse error can arise here.
     */
    public void applyMatch(Map<String, Object> datas, final OnApplyMatchFinishedListener listener) {
        mHttpManager.sendRequest("/mock/apply.json", datas, HttpMethod.GET, new HttpManager.OnRequestFinishedListener() {
            @Override
            public void onRequestFinished(Response response) {
                listener.onApplyMatchFinished(response);
            }
        });
	}
	
    /**
     * The account info is null whenever the request failed or the body was not a JSON object.
     */
    public interface OnGetMyWithfundAccountListFinishedListener {
        void onGetMyWithfundAccountListFinished(Response response, MyWithfundAccountInfo myWithfundAccountInfo);
    }

    /**
     * The POST body is the caller's map; the whole response body is handed to
     * MyWithfundAccountInfoBuilder.
     */
    public void getMyWithfundAccountList(Map<String, Object> datas, final OnGetMyWithfundAccountListFinishedListener listener) {
        mHttpManager.sendRequest("/myspace/withfund/main_list.json", datas, HttpMethod.POST, new HttpManager.OnRequestFinishedListener() {
            @Override
            public void onRequestFinished(Response response) {
                try {
                    if (response.isSuccess()) {
                        JSONObject jsonObject = new JSONObject(response.getBody());
                        MyWithfundAccountInfo myWithfundAccountInfo = MyWithfundAccountInfoBuilder.build(jsonObject);
                        listener.onGetMyWithfundAccountListFinished(response, myWithfundAccountInfo);
                    } else {
                        listener.onGetMyWithfundAccountListFinished(response, null);
                    }
                } catch (JSONException e) {
                    response = AppUtils.obtainErrorResponse(R.string.json_parse_error);
                    listener.onGetMyWithfundAccountListFinished(response, null);
                }
            }
        });
	}
    
    public interface OnGetMyWithfundOrderListFinishedListener {
        void onGetMyWithfundOrderListFinished(Response response, MyWithfundOrderInfo myWithfundOrderInfo);
    }
    
    /**
     * Same as getMyWithfundAccountList apart from the path and the model, which here is a
     * MyWithfundOrderInfo built from the whole body.
     */
    public void getMyWithfundOrderList(Map<String, Object> datas, final OnGetMyWithfundOrderListFinishedListener listener) {
        mHttpManager.sendRequest("/myspace/withfund/list.json", datas, HttpMethod.POST, new HttpManager.OnRequestFinishedListener() {
            @Override
            public void onRequestFinished(Response response) {
                try {
                    if (response.isSuccess()) {
                        JSONObject jsonObject = new JSONObject(response.getBody());
                        MyWithfundOrderInfo myWithfundOrderInfo = MyWithfundOrderInfoBuilder.build(jsonObject);
                        listener.onGetMyWithfundOrderListFinished(response, myWithfundOrderInfo);
                    } else {
                        listener.onGetMyWithfundOrderListFinished(response, null);
                    }
                } catch (JSONException e) {
                    response = AppUtils.obtainErrorResponse(R.string.json_parse_error);
                    listener.onGetMyWithfundOrderListFinished(response, null);
                }
            }
        });
    }
    
    public interface OnGetMyWithfundDetailFinishedListener {
        void onGetMyWithfundDetailFinished(Response response, MyWithfundDetail myWithfundDetail);
    }
    
    /**
     * Uses GET, unlike the two list calls above, and builds a single MyWithfundDetail from the
     * body.
     */
    public void getMyWithfundDetail(Map<String, Object> datas, final OnGetMyWithfundDetailFinishedListener listener) {
        mHttpManager.sendRequest("/myspace/withfund/detail.json", datas, HttpMethod.GET, new HttpManager.OnRequestFinishedListener() {
            @Override
            public void onRequestFinished(Response response) {
                try {
                    if (response.isSuccess()) {
                        JSONObject jsonObject = new JSONObject(response.getBody());
                        MyWithfundDetail myWithfundDetail = MyWithfundDetailBuilder.build(jsonObject);
                        listener.onGetMyWithfundDetailFinished(response, myWithfundDetail);
                    } else {
                        listener.onGetMyWithfundDetailFinished(response, null);
                    }
                } catch (JSONException e) {
                    response = AppUtils.obtainErrorResponse(R.string.json_parse_error);
                    listener.onGetMyWithfundDetailFinished(response, null);
                }
            }
        });
	}
    
    /**
     * The list comes from one key of the body; everything else in the body is ignored.
     */
    public interface OnGetMyWithfundRecordFinishedListener {
        void onGetMyWithfundRecordFinished(Response response, List<MyWithfundRecord> myWithfundRecordList);
    }
    
    public void getMyWithfundRecord(Map<String, Object> datas, final OnGetMyWithfundRecordFinishedListener listener) {
        mHttpManager.sendRequest("/myspace/withfund/fund_log.json", datas, HttpMethod.GET, new HttpManager.OnRequestFinishedListener() {
            @Override
            public void onRequestFinished(Response response) {
                try {
                    if (response.isSuccess()) {
                        JSONObject jsonObject = new JSONObject(response.getBody());
                        // optJSONArray gives null when "fundLogList" is missing or not an array,
                        // and buildList receives that null as is.
                        List<MyWithfundRecord> myWithfundRecordList = MyWithfundRecordBuilder.buildList(jsonObject.optJSONArray("fundLogList"));
                        listener.onGetMyWithfundRecordFinished(response, myWithfundRecordList);
                    } else {
                        listener.onGetMyWithfundRecordFinished(response, null);
                    }
                } catch (JSONException e) {
                    response = AppUtils.obtainErrorResponse(R.string.json_parse_error);
                    listener.onGetMyWithfundRecordFinished(response, null);
                }
            }
        });
	}

    /**
     * Loads data for the withdraw form; the submit step is withdrawApply on the same path.
     */
    public interface OnInitWithdrawApplyFinishedListener {
        void onInitWithdrawApplyFinished(Response response, WithfundWithdrawApply withfundWithdrawApply);
    }
    
    /**
     * GET on the withdraw path; the same path with POST in withdrawApply performs the submission,
     * so the verb alone tells the two apart.
     */
    public void initWithdrawApply(Map<String, Object> datas, final OnInitWithdrawApplyFinishedListener listener) {
        mHttpManager.sendRequest("/myspace/withfund/withdraw_apply.json", datas, HttpMethod.GET, new HttpManager.OnRequestFinishedListener() {
            @Override
            public void onRequestFinished(Response response) {
                try {
                    if (response.isSuccess()) {
                        JSONObject jsonObject = new JSONObject(response.getBody());
                        WithfundWithdrawApply withfundWithdrawApply = WithfundWithdrawApplyBuilder.build(jsonObject);
                        listener.onInitWithdrawApplyFinished(response, withfundWithdrawApply);
                    } else {
                        listener.onInitWithdrawApplyFinished(response, null);
                    }
                } catch (JSONException e) {
                    response = AppUtils.obtainErrorResponse(R.string.json_parse_error);
                    listener.onInitWithdrawApplyFinished(response, null);
                }
            }
        });
    }
    
    public interface OnWithdrawApplyFinishedListener {
        void onWithdrawApplyFinished(Response response);
    }
    
    /**
     * Nothing here ties this call to a prior initWithdrawApply; the caller supplies every
     * parameter in datas.
     */
    public void withdrawApply(Map<String, Object> datas, final OnWithdrawApplyFinishedListener listener) {
        mHttpManager.sendRequest("/myspace/withfund/withdraw_apply.json", datas, HttpMethod.POST, new HttpManager.OnRequestFinishedListener() {
            @Override
            public void onRequestFinished(Response response) {
                // The response is forwarded unparsed, so any server message has to be read from it
                // by the caller.
                listener.onWithdrawApplyFinished(response);
            }
        });
	}
    
    public interface OnInitAddDepositFinishedListener {
        void onInitAddDepositFinished(Response response, WithfundAddDeposit withfundAddDeposit);
    }
    
    /**
     * GET on the deposit path loads form data; addDeposit posts to the same path to submit.
     */
    public void initAddDeposit(Map<String, Object> datas, final OnInitAddDepositFinishedListener listener) {
        mHttpManager.sendRequest("/myspace/withfund/add_deposit.json", datas, HttpMethod.GET, new HttpManager.OnRequestFinishedListener() {
            @Override
            public void onRequestFinished(Response response) {
                try {
                    if (response.isSuccess()) {
                        JSONObject jsonObject = new JSONObject(response.getBody());
                        WithfundAddDeposit withfundAddDeposit = WithfundAddDepositBuilder.build(jsonObject);
                        listener.onInitAddDepositFinished(response, withfundAddDeposit);
                    } else {
                        listener.onInitAddDepositFinished(response, null);
                    }
                } catch (JSONException e) {
                    response = AppUtils.obtainErrorResponse(R.string.json_parse_error);
                    listener.onInitAddDepositFinished(response, null);
                }
            }
        });
	}
    
    public interface OnAddDepositFinishedListener {
        void onAddDepositFinished(Response response);
    }
    
    /**
     * Fire-and-forget submit: the response goes to the listener without parsing, so no parse-error
     * response is ever made here.
     */
    public void addDeposit(Map<String, Object> datas, final OnAddDepositFinishedListener listener) {
        mHttpManager.sendRequest("/myspace/withfund/add_deposit.json", datas, HttpMethod.POST, new HttpManager.OnRequestFinishedListener() {
            @Override
            public void onRequestFinished(Response response) {
                listener.onAddDepositFinished(response);
            }
        });
	}
    
    public interface OnInitAddWithAmountFinishedListener {
        void onInitAddWithAmountFinished(Response response, WithfundAddWithAmount withfundAddWithAmount);
    }
    
    /**
     * Loads data for the amount form by GET; addWithAmount posts to the same path.
     */
    public void initAddWithAmount(Map<String, Object> datas, final OnInitAddWithAmountFinishedListener listener) {
        mHttpManager.sendRequest("/myspace/withfund/add_with_amount.json", datas, HttpMethod.GET, new HttpManager.OnRequestFinishedListener() {
            @Override
            public void onRequestFinished(Response response) {
                try {
                    if (response.isSuccess()) {
                        JSONObject jsonObject = new JSONObject(response.getBody());
                        WithfundAddWithAmount withfundAddWithAmount = WithfundAddWithAmountBuilder.build(jsonObject);
                        listener.onInitAddWithAmountFinished(response, withfundAddWithAmount);
                    } else {
                        listener.onInitAddWithAmountFinished(response, null);
                    }
                } catch (JSONException e) {
                    response = AppUtils.obtainErrorResponse(R.string.json_parse_error);
                    listener.onInitAddWithAmountFinished(response, null);
                }
            }
        });
	}
    
    public interface OnAddWithAmountFinishedListener {
        void onAddWithAmountFinished(Response response);
    }
    
    /**
     * Submit half of the add_with_amount pair; it passes the raw response on and depends on no
     * earlier call.
     */
    public void addWithAmount(Map<String, Object> datas, final OnAddWithAmountFinishedListener listener) {
        mHttpManager.sendRequest("/myspace/withfund/add_with_amount.json", datas, HttpMethod.POST, new HttpManager.OnRequestFinishedListener() {
            @Override
            public void onRequestFinished(Response response) {
                listener.onAddWithAmountFinished(response);
            }
        });
	}
    
    public interface OnGetAssetFinishedListener {
        void onGetAssetFinished(Response response, WithfundGetAsset withfundGetAsset);
    }
    
    /**
     * POST call that still parses its body, unlike the other POST submits, and delivers a
     * WithfundGetAsset or null.
     */
    public void getAsset(Map<String, Object> datas, final OnGetAssetFinishedListener listener) {
        mHttpManager.sendRequest("/myspace/withfund/get_asset.json", datas, HttpMethod.POST, new HttpManager.OnRequestFinishedListener() {
            @Override
            public void onRequestFinished(Response response) {
                try {
                    if (response.isSuccess()) {
                        JSONObject jsonObject = new JSONObject(response.getBody());
                        WithfundGetAsset withfundGetAsset = WithfundGetAssetBuilder.build(jsonObject);
                        listener.onGetAssetFinished(response, withfundGetAsset);
                    } else {
                        listener.onGetAssetFinished(response, null);
                    }
                } catch (JSONException e) {
                    response = AppUtils.obtainErrorResponse(R.string.json_parse_error);
                    listener.onGetAssetFinished(response, null);
                }
            }
        });
	}
    
    /**
     * transPassword is null on failure and an empty string when a successful body lacks the field.
     */
    public interface OnGetTransPasswordFinishedListener {
        void onGetTransPasswordFinished(Response response, String transPassword);
    }
    
    /**
     * The caller's map is posted and one string field is read back from the body; no builder is
     * used.
     */
    public void getTransPassword(Map<String, Object> datas, final OnGetTransPasswordFinishedListener listener) {
        mHttpManager.sendRequest("/myspace/withfund/get_trans_pwd.json", datas, HttpMethod.POST, new HttpManager.OnRequestFinishedListener() {
            @Override
            public void onRequestFinished(Response response) {
                try {
                    if (response.isSuccess()) {
                        JSONObject jsonObject = new JSONObject(response.getBody());
                        // optString yields an empty string rather than throwing when "transPwd" is
                        // missing, so the listener cannot tell a missing field from an empty
                        // value.
                        String transPassword = jsonObject.optString("transPwd");
                        listener.onGetTransPasswordFinished(response, transPassword);
                    } else {
                        listener.onGetTransPasswordFinished(response, null);
                    }
                } catch (JSONException e) {
                    response = AppUtils.obtainErrorResponse(R.string.json_parse_error);
                    listener.onGetTransPasswordFinished(response, null);
                }
            }
        });
	}
    
    public interface OnInitPayDepositFinishedListener {
        void onInitPayDepositFinished(Response response, WithfundPayDeposit withfundPayDeposit);
    }
    
    /**
     * Loads payment data by GET from init_pay; submitting goes to a different path, confirm_pay,
     * unlike the other paired calls that share one path.
     */
    public void initPayDeposit(Map<String, Object> datas, final OnInitPayDepositFinishedListener listener) {
        mHttpManager.sendRequest("/myspace/withfund/init_pay.json", datas, HttpMethod.GET, new HttpManager.OnRequestFinishedListener() {
            @Override
            public void onRequestFinished(Response response) {
                try {
                    if (response.isSuccess()) {
                        JSONObject jsonObject = new JSONObject(response.getBody());
                        WithfundPayDeposit withfundPayDeposit = WithfundPayDepositBuilder.build(jsonObject);
                        listener.onInitPayDepositFinished(response, withfundPayDeposit);
                    } else {
                        listener.onInitPayDepositFinished(response, null);
                    }
                } catch (JSONException e) {
                    response = AppUtils.obtainErrorResponse(R.string.json_parse_error);
                    listener.onInitPayDepositFinished(response, null);
                }
            }
        });
	}
    
    public interface OnConfirmPayDepositFinishedListener {
        void onConfirmPayDepositFinished(Response response);
    }
    
    /**
     * Posts the confirmation to confirm_pay and forwards the response unparsed; it does not check
     * that initPayDeposit ran first.
     */
    public void confirmPayDeposit(Map<String, Object> datas, final OnConfirmPayDepositFinishedListener listener) {
        mHttpManager.sendRequest("/myspace/withfund/confirm_pay.json", datas, HttpMethod.POST, new HttpManager.OnRequestFinishedListener() {
            @Override
            public void onRequestFinished(Response response) {
                listener.onConfirmPayDepositFinished(response);
            }
        });
	}
    
    public interface OnInitDelayApplyFinishedListener {
        void onInitDelayApplyFinished(Response response, WithfundDelayApply withfundDelayApply);
    }
    
    /**
     * GET on the delay path loads form data; delayApply posts to the same path.
     */
    public void initDelayApply(Map<String, Object> datas, final OnInitDelayApplyFinishedListener listener) {
        mHttpManager.sendRequest("/myspace/withfund/delay_apply.json", datas, HttpMethod.GET, new HttpManager.OnRequestFinishedListener() {
            @Override
            public void onRequestFinished(Response response) {
                try {
                    if (response.isSuccess()) {
                        JSONObject jsonObject = new JSONObject(response.getBody());
                        WithfundDelayApply withfundDelayApply = WithfundDelayApplyBuilder.build(jsonObject);
                        listener.onInitDelayApplyFinished(response, withfundDelayApply);
                    } else {
                        listener.onInitDelayApplyFinished(response, null);
                    }
                } catch (JSONException e) {
                    response = AppUtils.obtainErrorResponse(R.string.json_parse_error);
                    listener.onInitDelayApplyFinished(response, null);
                }
            }
        });
	}
    
    public interface OnDelayApplyFinishedListener {
        void onDelayApplyFinished(Response response);
    }
    
    /**
     * Submit half of the delay pair; the raw response is handed on and no body parsing happens.
     */
    public void delayApply(Map<String, Object> datas, final OnDelayApplyFinishedListener listener) {
        mHttpManager.sendRequest("/myspace/withfund/delay_apply.json", datas, HttpMethod.POST, new HttpManager.OnRequestFinishedListener() {
            @Override
            public void onRequestFinished(Response response) {
                listener.onDelayApplyFinished(response);
            }
        });
	}
	
    public interface OnInitEndApplyFinishedListener {
        void onInitEndApplyFinished(Response response, WithfundEndApply withfundEndApply);
    }

    /**
     * GET on the end path loads form data built into a WithfundEndApply, or null on failure or
     * parse error.
     */
    public void initEndApply(Map<String, Object> datas, final OnInitEndApplyFinishedListener listener) {
        mHttpManager.sendRequest("/myspace/withfund/end_apply.json", datas, HttpMethod.GET, new HttpManager.OnRequestFinishedListener() {
            @Override
            public void onRequestFinished(Response response) {
                try {
                    if (response.isSuccess()) {
                        JSONObject jsonObject = new JSONObject(response.getBody());
                        WithfundEndApply withfundEndApply = WithfundEndApplyBuilder.build(jsonObject);
                        listener.onInitEndApplyFinished(response, withfundEndApply);
                    } else {
                        listener.onInitEndApplyFinished(response, null);
                    }
                } catch (JSONException e) {
                    response = AppUtils.obtainErrorResponse(R.string.json_parse_error);
                    listener.onInitEndApplyFinished(response, null);
                }
            }
        });
	}

    public interface OnEndApplyFinishedListener {
        void onEndApplyFinished(Response response);
    }
    
    /**
     * Final submit call: it posts the map to the end path and forwards the response, leaving
     * status checks to the caller.
     */
    public void endApply(Map<String, Object> datas, final OnEndApplyFinishedListener listener) {
        mHttpManager.sendRequest("/myspace/withfund/end_apply.json", datas, HttpMethod.POST, new HttpManager.OnRequestFinishedListener() {
            @Override
            public void onRequestFinished(Response response) {
                listener.onEndApplyFinished(response);
            }
        });
	}
}
