/*
 * Wraps the fund and bank-card endpoints of the server. Each public method sends one request
 * through the shared HttpManager and reports the outcome to a listener passed in by the caller.
 * onInit must run before any request method, because it supplies the HttpManager that every
 * request dereferences. The read methods parse a successful body with builder classes. On an
 * unsuccessful response they pass the original response with null results, and on a body that is
 * not valid JSON they pass an error response instead. withdraw, applyPayOff and saveBank only
 * submit data and forward the raw response unparsed.
 */
package com.galnodex.android.manager;

import com.galnodex.android.R;
import com.galnodex.android.api.BankDetail;
import com.galnodex.android.api.ChargeDetail;
import com.galnodex.android.api.ChargeRecord;
import com.galnodex.android.api.MyBank;
import com.galnodex.android.api.Page;
import com.galnodex.android.api.PayBank;
import com.galnodex.android.api.Response;
import com.galnodex.android.api.WithdrawDetail;
import com.galnodex.android.api.WithdrawRecord;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.builder.BankDetailBuilder;
import com.galnodex.android.builder.ChargeDetailBuilder;
import com.galnodex.android.builder.ChargeRecordBuilder;
import com.galnodex.android.builder.MyBankBuilder;
import com.galnodex.android.builder.PageBuilder;
import com.galnodex.android.builder.PayBankBuilder;
import com.galnodex.android.builder.WithdrawDetailBuilder;
import com.galnodex.android.builder.WithdrawRecordBuilder;
import com.galnodex.android.constant.HttpMethod;
import com.galnodex.android.interfaces.IManager;
import com.galnodex.android.util.AppUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TradeManager implements IManager {
    /**
     * Null until onInit assigns it; every request method calls through it with no null check.
     */
    private HttpManager mHttpManager;

    @Override
    public void onInit() {
        // Takes the application-wide HttpManager, so all managers send through the same instance.
        mHttpManager = GalnoDexApplication.getHttpManager();
    }

    /**
     * Nothing is held here that needs releasing; the HttpManager reference is kept.
     */
    @Override
    public void onExit() {
    }

    /**
     * Loads the charge form with a GET and no parameters, then builds a ChargeDetail from the
     * whole top-level body; charge posts to the same path.
     */
    public void initCharge(final OnInitChargeFinishedListener listener) {
        mHttpManager.sendRequest("/myspace/fund/charge.json", null, HttpMethod.GET, new HttpManager.OnRequestFinishedListener() {
            @Override
            public void onRequestFinished(Response response) {
                try {
                    if (response.isSuccess()) {
                        // Throws JSONException when the body is not a JSON object; the catch below
                        // reports that as an error response rather than letting it escape the
                        // callback.
                        JSONObject body = new JSONObject(response.getBody());
                        ChargeDetail chargeDetail = ChargeDetailBuilder.build(body);
                        listener.onInitChargeFinished(response, chargeDetail);
                    } else {
                        // The listener receives the server's own response and a null detail, so it
                        // must check the response before using the second argument.
                        listener.onInitChargeFinished(response, null);
                    }
                } catch (JSONException e) {
                    // The server's response is replaced with one built by AppUtils from the
                    // json_parse_error string resource, so the listener learns of the parse
                    // failure rather than the server's success.
                    Response errorResponse = AppUtils.obtainErrorResponse(R.string.json_parse_error);
                    listener.onInitChargeFinished(errorResponse, null);
                }
            }
        });
    }

    /**
     * Submits a charge as a POST with the caller's parameters to the same path initCharge reads
     * with GET; the result is passed back as a string, not parsed into objects.
     */
    public void charge(Map<String, Object> datas, final OnChargeFinishedListener listener) {
        mHttpManager.sendRequest("/myspace/fund/charge.json", datas, HttpMethod.POST, new HttpManager.OnRequestFinishedListener() {
            @Override
            public void onRequestFinished(Response response) {
                try {
                    if (response.isSuccess()) {
                        JSONObject body = new JSONObject(response.getBody());
                        // optString gives an empty string, not null, when the key is missing, so a
                        // successful charge never passes null here; a nested array or object comes
                        // back as its JSON text.
                        String eBankItemList = body.optString("eBankItemList");
                        listener.onChargeFinished(response, eBankItemList);
                    } else {
                        listener.onChargeFinished(response, null);
                    }
                } catch (JSONException e) {
                    Response errorResponse = AppUtils.obtainErrorResponse(R.string.json_parse_error);
                    listener.onChargeFinished(errorResponse, null);
                }
            }
        });
    }

    /**
     * Loads the withdraw form with a GET to the path withdraw posts to, building a WithdrawDetail
     * from the whole body; errors follow the same three outcomes as initCharge.
     */
    public void initWithdraw(final OnInitWithdrawFinishedListener listener) {
        mHttpManager.sendRequest("/myspace/fund/withdraw.json", null, HttpMethod.GET, new HttpManager.OnRequestFinishedListener() {
            @Override
            public void onRequestFinished(Response response) {
                try {
                    if (response.isSuccess()) {
                        JSONObject body = new JSONObject(response.getBody());
                        WithdrawDetail withdrawDetail = WithdrawDetailBuilder.build(body);
                        listener.onInitWithdrawFinished(response, withdrawDetail);
                    } else {
                        listener.onInitWithdrawFinished(response, null);
                    }
                } catch (JSONException e) {
                    Response errorResponse = AppUtils.obtainErrorResponse(R.string.json_parse_error);
                    listener.onInitWithdrawFinished(errorResponse, null);
                }
            }
        });
    }

    /**
     * No body is parsed, so there is no JSON catch; the listener alone decides success from the
     * raw response.
     */
    public void withdraw(Map<String, Object> datas, final OnWithdrawFinishedListener listener) {
        mHttpManager.sendRequest("/myspace/fund/withdraw.json", datas, HttpMethod.POST, new HttpManager.OnRequestFinishedListener() {
            @Override
            public void onRequestFinished(Response response) {
                listener.onWithdrawFinished(response);
            }
        });
    }

    /**
     * Loads pay-off data with a GET, passing back a remark string and a list of PayBank built from
     * the bankItems array.
     */
    public void initPayOff(final OnInitPayOffFinishedListener listener) {
        mHttpManager.sendRequest("/myspace/fund/pay_off.json", null, HttpMethod.GET, new HttpManager.OnRequestFinishedListener() {
            @Override
            public void onRequestFinished(Response response) {
                try {
                    if (response.isSuccess()) {
                        JSONObject body = new JSONObject(response.getBody());
                        String remark = body.optString("remark");
                        // optJSONArray yields null when bankItems is missing or not an array, and
                        // that null is what the builder receives.
                        List<PayBank> payBankList = PayBankBuilder.buildList(body.optJSONArray("bankItems"));
                        listener.onInitPayOffFinished(response, remark, payBankList);
                    } else {
                        // On failure both the remark and the list are null, never one without the
                        // other.
                        listener.onInitPayOffFinished(response, null, null);
                    }
                } catch (JSONException e) {
                    Response errorResponse = AppUtils.obtainErrorResponse(R.string.json_parse_error);
                    listener.onInitPayOffFinished(errorResponse, null, null);
                }
            }
        });
    }

    /**
     * Unlike charge and withdraw, which POST to the same path they GET, the pay-off submission
     * goes to its own apply endpoint.
     */
    public void applyPayOff(Map<String, Object> datas, final OnApplyPayOffFinishedListener listener) {
        mHttpManager.sendRequest("/myspace/fund/pay_off_apply.json", datas, HttpMethod.POST, new HttpManager.OnRequestFinishedListener() {
            @Override
            public void onRequestFinished(Response response) {
                listener.onApplyPayOffFinished(response);
            }
        });
    }

    /**
     * POSTs the caller's parameters and returns both paging data and charge records taken from one
     * body.
     */
    public void getChargeRecord(Map<String, Object> datas, final OnGetChargeRecordFinishedListener listener) {
        mHttpManager.sendRequest("/myspace/fund/pay_online_log.json", datas, HttpMethod.POST, new HttpManager.OnRequestFinishedListener() {
            @Override
            public void onRequestFinished(Response response) {
                try {
                    if (response.isSuccess()) {
                        JSONObject body = new JSONObject(response.getBody());
                        // The Page is read from the top-level body while the records come from its
                        // items array, so both must be in the same response.
                        Page page = PageBuilder.build(body);
                        List<ChargeRecord> chargeRecordList = ChargeRecordBuilder.buildList(body.optJSONArray("items"));
                        listener.onGetChargeRecordFinished(response, page, chargeRecordList);
                    } else {
                        listener.onGetChargeRecordFinished(response, null, null);
                    }
                } catch (JSONException e) {
                    Response errorResponse = AppUtils.obtainErrorResponse(R.string.json_parse_error);
                    listener.onGetChargeRecordFinished(errorResponse, null, null);
                }
            }
        });
    }

    /**
     * Same shape as getChargeRecord, but the records are read from the withdrawList array.
     */
    public void getWithdrawRecord(Map<String, Object> datas, final OnGetWithdrawRecordFinishedListener listener) {
        mHttpManager.sendRequest("/myspace/fund/withdraw_record.json", datas, HttpMethod.POST, new HttpManager.OnRequestFinishedListener() {
            @Override
            public void onRequestFinished(Response response) {
                try {
                    if (response.isSuccess()) {
                        JSONObject body = new JSONObject(response.getBody());
                        Page page = PageBuilder.build(body);
                        List<WithdrawRecord> withdrawRecordList = WithdrawRecordBuilder.buildList(body.optJSONArray("withdrawList"));
                        listener.onGetWithdrawRecordFinished(response, page, withdrawRecordList);
                    } else {
                        listener.onGetWithdrawRecordFinished(response, null, null);
                    }
                } catch (JSONException e) {
                    Response errorResponse = AppUtils.obtainErrorResponse(R.string.json_parse_error);
                    listener.onGetWithdrawRecordFinished(errorResponse, null, null);
                }
            }
        });
    }

    /**
     * GETs the saved bank cards with no parameters and builds MyBank entries from the myBanks
     * array.
     */
    public void getBankList(final OnGetBankListFinishedListener listener) {
        mHttpManager.sendRequest("/myspace/member/bank.json", null, HttpMethod.GET, new HttpManager.OnRequestFinishedListener() {
            @Override
            public void onRequestFinished(Response response) {
                try {
                    if (response.isSuccess()) {
                        JSONObject body = new JSONObject(response.getBody());
                        List<MyBank> myBankList = MyBankBuilder.buildList(body.optJSONArray("myBanks"));
                        listener.onGetBankListFinished(response, myBankList);
                    } else {
                        listener.onGetBankListFinished(response, null);
                    }
                } catch (JSONException e) {
                    Response errorResponse = AppUtils.obtainErrorResponse(R.string.json_parse_error);
                    listener.onGetBankListFinished(errorResponse, null);
                }
            }
        });
    }

    /**
     * The only GET in this class that sends the caller's parameters, which select the bank record
     * to edit; the whole body becomes a BankDetail.
     */
    public void initBankEdit(Map<String, Object> datas, final OnInitBankEditFinishedListener listener) {
        mHttpManager.sendRequest("/myspace/member/bank/edit.json", datas, HttpMethod.GET, new HttpManager.OnRequestFinishedListener() {
            @Override
            public void onRequestFinished(Response response) {
                try {
                    if (response.isSuccess()) {
                        JSONObject body = new JSONObject(response.getBody());
                        BankDetail bankDetail = BankDetailBuilder.build(body);
                        listener.onInitBankEditFinished(response, bankDetail);
                    } else {
                        listener.onInitBankEditFinished(response, null);
                    }
                } catch (JSONException e) {
                    Response errorResponse = AppUtils.obtainErrorResponse(R.string.json_parse_error);
                    listener.onInitBankEditFinished(errorResponse, null);
                }
            }
        });
    }

    /**
     * Forwards the raw response without parsing, as withdraw and applyPayOff do.
     */
    public void saveBank(Map<String, Object> datas, final OnSaveBankFinishedListener listener) {
        mHttpManager.sendRequest("/myspace/member/bank/save.json", datas, HttpMethod.POST, new HttpManager.OnRequestFinishedListener() {
            @Override
            public void onRequestFinished(Response response) {
                listener.onSaveBankFinished(response);
            }
        });
    }

    /**
     * Each listener gets the response first; any parsed arguments after it are null unless the
     * response succeeded and its body parsed.
     */
    public interface OnInitChargeFinishedListener {
        public void onInitChargeFinished(Response response, ChargeDetail chargeDetail);
    }

    /**
     * eBankItemList is the raw field text from the charge response, not a parsed list.
     */
    public interface OnChargeFinishedListener {
        public void onChargeFinished(Response response, String eBankItemList);
    }

    public interface OnInitWithdrawFinishedListener {
        public void onInitWithdrawFinished(Response response, WithdrawDetail withdrawDetail);
    }

    public interface OnWithdrawFinishedListener {
        public void onWithdrawFinished(Response response);
    }

    public interface OnInitPayOffFinishedListener {
        public void onInitPayOffFinished(Response response, String remark, List<PayBank> payBankList);
    }

    public interface OnApplyPayOffFinishedListener {
        public void onApplyPayOffFinished(Response response);
    }

    /**
     * page and chargeRecordList are both null together on failure or parse error.
     */
    public interface OnGetChargeRecordFinishedListener {
        public void onGetChargeRecordFinished(Response response, Page page, List<ChargeRecord> chargeRecordList);
    }

    /**
     * page and withdrawRecordList are both null together on failure or parse error.
     */
    public interface OnGetWithdrawRecordFinishedListener {
        public void onGetWithdrawRecordFinished(Response response, Page page, List<WithdrawRecord> withdrawRecordList);
    }

    public interface OnGetBankListFinishedListener {
        public void onGetBankListFinished(Response response, List<MyBank> myBankList);
    }

    public interface OnInitBankEditFinishedListener {
        public void onInitBankEditFinished(Response response, BankDetail bankDetail);
    }

    /**
     * Receives only the response, since the save result is not parsed.
     */
    public interface OnSaveBankFinishedListener {
        public void onSaveBankFinished(Response response);
    }
}
