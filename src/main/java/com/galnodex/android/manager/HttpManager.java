/*
 * Every request runs on a fixed pool of worker threads. sendRequest builds the URL from mBaseUrl
 * and a path, and HttpClientProxy sends it. parseResponse then turns the reply text into a
 * Response, or obtainNetworkErrorResponse supplies one on an HttpException. postResponse passes
 * that Response to the listener through a main-looper Handler. onInit must run first, since it
 * creates the client, pool, handler and base URL.
 */
package com.galnodex.android.manager;

import android.os.Handler;
import android.os.Looper;

import com.galnodex.android.R;
import com.galnodex.android.api.Response;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.constant.HttpMethod;
import com.galnodex.android.http.HttpClientProxy;
import com.galnodex.android.http.HttpException;
import com.galnodex.android.http.HttpResponseProxy;
import com.galnodex.android.interfaces.IManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the requests of all managers to the platform server (R.string.base_url) off the main
 * thread, and calls each listener once, on the main thread, with the parsed reply or a failed
 * Response with a message.
 */
public class HttpManager implements IManager {

    /**
     * Caps the number of requests in flight. A sixth request waits in the pool's queue until a
     * thread frees up.
     */
    private static final int MAX_THREADS = 5;
    private static final String HEADER_TOKEN = "token";

    private HttpClientProxy mHttpClientProxy;
    private ExecutorService mExecutorService;
    private Handler mHandler;
    private String mBaseUrl;

    public interface OnRequestFinishedListener {
        void onRequestFinished(Response response);
    }

    public void onInit() {
        GalnoDexApplication app = GalnoDexApplication.getInstance();
        mHttpClientProxy = new HttpClientProxy(app);
        mExecutorService = Executors.newFixedThreadPool(MAX_THREADS);
        // Bound to the main looper, so listeners run on the UI thread no matter which worker posts
        // to it.
        mHandler = new Handler(Looper.getMainLooper());
        mBaseUrl = app.getString(R.string.base_url);
    }

    @Override
    public void onExit() {
        // shutdown lets queued and running requests finish but accepts no new ones, so a
        // sendRequest after onExit is rejected by the pool.
        mExecutorService.shutdown();
        mHttpClientProxy.shutdown();
    }

    /**
     * method: HttpMethod.GET (params in the query) or POST (params as a form). params may be null.
     */
    public void sendRequest(final String path, final Map<String, Object> params, final int method,
            final OnRequestFinishedListener listener) {
        mExecutorService.execute(new Runnable() {

            @Override
            public void run() {
                Response response;
                try {
                    HttpResponseProxy proxy;
                    if (method == HttpMethod.GET) {
                        // For GET the params become a query string appended to the path. For
                        // example, {page=2} on path /a gives the base URL plus "/a?page=2", and an
                        // absent or empty map appends nothing.
                        proxy = mHttpClientProxy.sendGetRequest(mBaseUrl + path + toQuery(params));
                    } else {
                        // For any method other than GET the params go in the form body. Values are
                        // turned to text with String.valueOf, so a null value is sent as "null".
                        proxy = mHttpClientProxy.sendPostRequest(mBaseUrl + path, toPairs(params));
                    }
                    // asString reads the body as text. A reply that is not JSON still comes back,
                    // as a failed Response, because parseResponse catches the parse error.
                    response = parseResponse(proxy.asString());
                } catch (HttpException e) {
                    response = obtainNetworkErrorResponse();
                }
                postResponse(response, listener);
            }
        });
    }

    /**
     * A multipart POST with one part a file, named by its key.
     */
    public void sendRequest(final String path, final Map<String, File> files,
            final OnRequestFinishedListener listener) {
        mExecutorService.execute(new Runnable() {

            @Override
            public void run() {
                Response response;
                try {
                    HttpResponseProxy proxy = mHttpClientProxy.sendPostRequest(mBaseUrl + path, files);
                    response = parseResponse(proxy.asString());
                } catch (HttpException e) {
                    response = obtainNetworkErrorResponse();
                }
                postResponse(response, listener);
            }
        });
    }

    /**
     * Synchronous, for a full URL; the caller reads the body.
     */
    public HttpResponseProxy sendGetRequest(String url) throws HttpException {
        // Runs on the calling thread with the URL exactly as given; mBaseUrl is not prepended, and
        // no listener or Handler is involved.
        return mHttpClientProxy.sendGetRequest(url);
    }

    /**
     * Sends the stored token with every later request.
     */
    public void initDefaultHeaders() {
        // The token is read once, at this call, so a token stored later is sent only after
        // initDefaultHeaders runs again.
        List<BasicHeader> headers = new ArrayList<BasicHeader>();
        headers.add(new BasicHeader(HEADER_TOKEN,
                GalnoDexApplication.getConfigManager().getToken()));
        mHttpClientProxy.setDefaultHeaders(headers);
    }

    public void removeDefaultHeaders() {
        mHttpClientProxy.removeDefaultHeaders();
    }

    private void postResponse(final Response response, final OnRequestFinishedListener listener) {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                listener.onRequestFinished(response);
            }
        });
    }

    private static Response parseResponse(String text) {
        Response response = new Response();
        response.setResult(text);
        try {
            JSONObject json = new JSONObject(text);
            response.setSuccess(json.optBoolean("success"));
            response.setCode(json.optString("code"));
            response.setMessage(json.optString("message"));
            // Only an object body is kept, stored as its JSON text for the builders to parse
            // again. A body that is an array, a string or absent leaves the body unset.
            JSONObject body = json.optJSONObject("body");
            if (body != null) {
                response.setBody(body.toString());
            }
        } catch (JSONException e) {
            // Text that is not a JSON object, such as an HTML error page, marks the Response
            // failed with the json_parse_error message, while the raw text stays as the result.
            response.setSuccess(false);
            response.setMessage(GalnoDexApplication.getInstance().getString(R.string.json_parse_error));
        }
        return response;
    }

    private static Response obtainNetworkErrorResponse() {
        Response response = new Response();
        response.setMessage(GalnoDexApplication.getInstance().getString(R.string.network_error));
        return response;
    }

    private static List<NameValuePair> toPairs(Map<String, Object> params) {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                pairs.add(new BasicNameValuePair(entry.getKey(), String.valueOf(entry.getValue())));
            }
        }
        return pairs;
    }

    private static String toQuery(Map<String, Object> params) {
        if (params == null || params.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // The first pair starts with '?' and each later pair with '&'. For example, {a=1,
                // b=x y} gives "?a=1&b=x+y", with the pair order following the map's iteration
                // order.
                sb.append(sb.length() == 0 ? '?' : '&');
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run; the
            // exception is rethrown unchecked rather than ignored.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

}
