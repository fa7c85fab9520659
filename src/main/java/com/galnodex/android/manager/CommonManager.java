/*
 * Client calls to the server's common endpoints, each sent through the HttpManager taken from
 * GalnoDexApplication in onInit. Each method passes a fixed path, optional parameters and an HTTP
 * method to HttpManager.sendRequest, and its callback reports the outcome to the caller's
 * listener. Methods that return data parse a successful body as JSON and hand it to a builder. On
 * a failed response they pass the response on with null results, and on a JSONException they swap
 * in a parse-error Response. onInit has to run before any request, since the HttpManager field
 * starts out null.
 */
package com.galnodex.android.manager;

import com.galnodex.android.R;
import com.galnodex.android.api.Area;
import com.galnodex.android.api.Index;
import com.galnodex.android.api.LimitStock;
import com.galnodex.android.api.NewsList;
import com.galnodex.android.api.Response;
import com.galnodex.android.api.VersionInfo;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.builder.AreaBuilder;
import com.galnodex.android.builder.IndexBuilder;
import com.galnodex.android.builder.LimitStockBuilder;
import com.galnodex.android.builder.NewsListBuilder;
import com.galnodex.android.builder.VersionInfoBuilder;
import com.galnodex.android.constant.HttpMethod;
import com.galnodex.android.interfaces.IManager;
import com.galnodex.android.util.AppUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonManager implements IManager {

    /**
     * Null until onInit runs; every request method dereferences it.
     */
    private HttpManager mHttpManager;

    public void onInit() {
        mHttpManager = GalnoDexApplication.getHttpManager();
    }

    @Override
    public void onExit() {
        // do nothing
    }

    /**
     * Receives the Response and the built Index; the Index is null unless the request succeeded
     * and the body parsed.
     */
    public interface OnGetIndexFinishedListener {
        void onGetIndexFinished(Response response, Index index);
    }

    /**
     * Sends a GET with no parameters, and the callback takes one of three paths. On success it
     * parses the body into an Index. On failure it forwards resp with a null Index. On a
     * JSONException it replaces resp with an error Response built from json_parse_error, so the
     * caller sees a failure even though the server answered.
     */
    public void getIndex(final OnGetIndexFinishedListener listener) {
        mHttpManager.sendRequest("/index.json", null, HttpMethod.GET,
                new HttpManager.OnRequestFinishedListener() {

                    @Override
                    public void onRequestFinished(Response resp) {
                        // Stays null on every path except a complete parse, and that null is what
                        // the failure and parse-error branches pass on.
                        Index obj = null;

                        try {
                            if (resp.isSuccess()) {
                                // Throws JSONException when the body is not a JSON object, for
                                // example when it is empty or is a JSON array.
                                JSONObject jsonObj = new JSONObject(resp.getBody());
                                obj = IndexBuilder.build(jsonObj);
                                listener.onGetIndexFinished(resp, obj);

                            } else {
                                listener.onGetIndexFinished(resp, obj);
                            }

                        } catch (JSONException e) {
                            // The server's Response is discarded here, and the caller gets only
                            // the parse error.
                            resp = AppUtils.obtainErrorResponse(R.string.json_parse_error);
                            listener.onGetIndexFinished(resp, obj);
                        }
                    }
                });
    }

    public interface OnGetNewsFinishedListener {
        void onGetNewsFinishedListener(Response response, NewsList newsList);
    }

    /**
     * Sends a GET to /news.json with the caller's params and handles the result the same way as
     * getIndex, with NewsListBuilder producing the NewsList.
     */
    public void getNews(Map<String, Object> params, final OnGetNewsFinishedListener listener) {
        mHttpManager.sendRequest("/news.json", params, HttpMethod.GET,
                new HttpManager.OnRequestFinishedListener() {

                    @Override
                    public void onRequestFinished(Response resp) {
                        NewsList obj = null;

                        try {
                            if (resp.isSuccess()) {
                                JSONObject jsonObj = new JSONObject(resp.getBody());
                                obj = NewsListBuilder.build(jsonObj);
                                listener.onGetNewsFinishedListener(resp, obj);

                            } else {
                                listener.onGetNewsFinishedListener(resp, obj);
                            }

                        } catch (JSONException e) {
                            resp = AppUtils.obtainErrorResponse(R.string.json_parse_error);
                            listener.onGetNewsFinishedListener(resp, obj);
                        }
                    }
                });
    }

    public interface OnCheckUpdateFinishedListener {
        void onCheckUpdateFinished(Response response, VersionInfo versionInfo);
    }

    /**
     * Sends a POST; the VersionInfo is built only from a successful, parseable body and is null
     * otherwise.
     */
    public void checkUpdate(Map<String, Object> params, final OnCheckUpdateFinishedListener listener) {
        mHttpManager.sendRequest("/check_update.json", params, HttpMethod.POST,
                new HttpManager.OnRequestFinishedListener() {

                    @Override
                    public void onRequestFinished(Response resp) {
                        VersionInfo obj = null;

                        try {
                            if (resp.isSuccess()) {
                                JSONObject jsonObj = new JSONObject(resp.getBody());
                                obj = VersionInfoBuilder.build(jsonObj);
                                listener.onCheckUpdateFinished(resp, obj);

                            } else {
                                listener.onCheckUpdateFinished(resp, obj);
                            }

                        } catch (JSONException e) {
                            resp = AppUtils.obtainErrorResponse(R.string.json_parse_error);
                            listener.onCheckUpdateFinished(resp, obj);
                        }
                    }
                });
    }

    public interface OnSendVerifyCodeFinishedListener {
        void onSendVerifyCodeFinished(Response response);
    }

    /**
     * The body is not parsed: the Response from HttpManager is forwarded untouched, so the caller
     * must check it for success itself.
     */
    public void sendVerifyCode(Map<String, Object> params, final OnSendVerifyCodeFinishedListener listener) {
        mHttpManager.sendRequest("/common/send_verify_code.json", params, HttpMethod.POST,
                new HttpManager.OnRequestFinishedListener() {

                    @Override
                    public void onRequestFinished(Response resp) {
                        listener.onSendVerifyCodeFinished(resp);
                    }
                });
    }

    public interface OnSendVerifyCodeLoginedFinishedListener {
        void onSendVerifyCodeLoginedFinished(Response response);
    }

    /**
     * Works the same way as sendVerifyCode, passing the Response straight through, but posts to a
     * separate path.
     */
    public void sendVerifyCodeLogined(Map<String, Object> params, final OnSendVerifyCodeLoginedFinishedListener listener) {
        mHttpManager.sendRequest("/common/send_verify_code_logined.json", params, HttpMethod.POST,
                new HttpManager.OnRequestFinishedListener() {

                    @Override
                    public void onRequestFinished(Response resp) {
                        listener.onSendVerifyCodeLoginedFinished(resp);
                    }
                });
    }

    public interface OnGetProvinceListFinishedListener {
        void onGetProvinceListFinished(Response response, List<Area> provinceList);
    }

    /**
     * Sends a GET and converts the array under provinceList with AreaBuilder.buildList.
     */
    public void getProvinceList(final OnGetProvinceListFinishedListener listener) {
        mHttpManager.sendRequest("/ajax/queryProvince.json", null, HttpMethod.GET,
                new HttpManager.OnRequestFinishedListener() {

                    @Override
                    public void onRequestFinished(Response resp) {
                        List<Area> obj = null;

                        try {
                            if (resp.isSuccess()) {
                                JSONObject jsonObj = new JSONObject(resp.getBody());
                                // optJSONArray returns null instead of throwing when provinceList
                                // is missing or is not an array, so buildList may receive null
                                // while the Response still reports success.
                                JSONArray jsonArray = jsonObj.optJSONArray("provinceList");
                                obj = AreaBuilder.buildList(jsonArray);
                                listener.onGetProvinceListFinished(resp, obj);

                            } else {
                                listener.onGetProvinceListFinished(resp, obj);
                            }

                        } catch (JSONException e) {
                            resp = AppUtils.obtainErrorResponse(R.string.json_parse_error);
                            listener.onGetProvinceListFinished(resp, obj);
                        }
                    }
                });
    }

    public interface OnGetCityListFinishedListener {
        void onGetCityListFinished(Response response, List<Area> cityList);
    }

    public void getCityList(Map<String, Object> params, final OnGetCityListFinishedListener listener) {
        mHttpManager.sendRequest("/ajax/queryCity.json", params, HttpMethod.GET,
                new HttpManager.OnRequestFinishedListener() {

                    @Override
                    public void onRequestFinished(Response resp) {
                        List<Area> obj = null;

                        try {
                            if (resp.isSuccess()) {
                                JSONObject jsonObj = new JSONObject(resp.getBody());
                                // As with provinces, a missing cityList key passes null to
                                // buildList rather than raising JSONException.
                                JSONArray jsonArray = jsonObj.optJSONArray("cityList");
                                obj = AreaBuilder.buildList(jsonArray);
                                listener.onGetCityListFinished(resp, obj);

                            } else {
                                listener.onGetCityListFinished(resp, obj);
                            }

                        } catch (JSONException e) {
                            resp = AppUtils.obtainErrorResponse(R.string.json_parse_error);
                            listener.onGetCityListFinished(resp, obj);
                        }
                    }
                });
    }

    public interface OnUploadImageFinishedListener {
        void onUploadImageFinished(Response response, String imgUrl, String upServer);
    }

    /**
     * Uses the sendRequest overload that takes a file map instead of params and an HTTP method.
     */
    public void uploadImage(Map<String, File> files, final OnUploadImageFinishedListener listener) {
        mHttpManager.sendRequest("/common/img_upload.json", files,
                new HttpManager.OnRequestFinishedListener() {

                    @Override
                    public void onRequestFinished(Response resp) {
                        // Both stay null unless the request succeeded and the body parsed as a
                        // JSON object.
                        String imgUrl = null;
                        String upServer = null;
                        
                        try {
                            if (resp.isSuccess()) {
                                JSONObject jsonObj = new JSONObject(resp.getBody());
                                // optString gives an empty string, not null, when a key is absent;
                                // for example, a body of {"imgUrl":"a.jpg"} gives imgUrl "a.jpg"
                                // and an empty upServer.
                                imgUrl = jsonObj.optString("imgUrl");
                                upServer = jsonObj.optString("upServer");
                                listener.onUploadImageFinished(resp, imgUrl, upServer);

                            } else {
                                listener.onUploadImageFinished(resp, imgUrl, upServer);
                            }

                        } catch (JSONException e) {
                            resp = AppUtils.obtainErrorResponse(R.string.json_parse_error);
                            listener.onUploadImageFinished(resp, imgUrl, upServer);
                        }
                    }
                });
        
    }

    public interface OnGetLimitStockFinishedListener {
        void onGetLimitStockFinished(Response response, List<LimitStock> limitStockList);
    }

    public void getLimitStock(final OnGetLimitStockFinishedListener listener) {
        mHttpManager.sendRequest("/common/limit_stock.json", null, HttpMethod.GET,
                new HttpManager.OnRequestFinishedListener() {

                    @Override
                    public void onRequestFinished(Response resp) {
                        List<LimitStock> obj = null;

                        try {
                            if (resp.isSuccess()) {
                                JSONObject jsonObj = new JSONObject(resp.getBody());
                                // A missing limitStocks key passes a null array to
                                // LimitStockBuilder.buildList, the same as with the area lists.
                                JSONArray jsonArray = jsonObj.optJSONArray("limitStocks");
                                obj = LimitStockBuilder.buildList(jsonArray);
                                listener.onGetLimitStockFinished(resp, obj);

                            } else {
                                listener.onGetLimitStockFinished(resp, obj);
                            }

                        } catch (JSONException e) {
                            resp = AppUtils.obtainErrorResponse(R.string.json_parse_error);
                            listener.onGetLimitStockFinished(resp, obj);
                        }
                    }
                });
    }

}
