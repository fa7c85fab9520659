/*
 * Wraps one Apache DefaultHttpClient, configured once in the constructor, behind simple GET, PUT,
 * POST and DELETE calls. Every send method builds a request for the given URL, executes it on the
 * shared pooled client and returns the raw response wrapped in HttpResponseProxy, turning any
 * exception into HttpException. The connection pool is shared across threads through
 * ThreadSafeClientConnManager, and the static retry handler decides whether a failed request is
 * sent again. Default headers set here apply to every later request until they are removed, and
 * shutdown ends the client's use for good.
 */
package com.galnodex.android.http;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.json.JSONObject;

public class HttpClientProxy {

    /**
     * Used for both the per-route limit and the total limit, so a single host may take all ten
     * pooled connections, and an eleventh concurrent request waits for a free one.
     */
    private static final int DEFAULT_MAX_CONNECTIONS = 10;
    /**
     * Milliseconds, so 30 * 1000 is 30 seconds; it is applied as the read timeout on open sockets.
     */
    private static final int DEFAULT_SOCKET_TIMEOUT = 30 * 1000;
    private static final int DEFAULT_SOCKET_BUFFER_SIZE = 8192;
    /**
     * Also 30 seconds; it is used both for opening a TCP connection and for waiting on a free
     * pooled connection.
     */
    private static final int DEFAULT_CONNECTION_TIMEOUT = 30 * 1000;
    private static final int DEFAULT_MAX_RETRIES = 3;

    /**
     * Single client shared by all send methods; its connection pool is released only through
     * shutdown.
     */
    private DefaultHttpClient mHttpClient;

    public HttpClientProxy(Context context) {
        // Init http params
        HttpParams params = new BasicHttpParams();

        // Limits how long execute blocks waiting for a pooled connection when all ten are leased.
        ConnManagerParams.setTimeout(params, DEFAULT_CONNECTION_TIMEOUT);
        ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(DEFAULT_MAX_CONNECTIONS));
        ConnManagerParams.setMaxTotalConnections(params, DEFAULT_MAX_CONNECTIONS);

        // Socket read timeout: a response that stalls for 30 seconds fails with an IOException,
        // which the retry handler then sees.
        HttpConnectionParams.setSoTimeout(params, DEFAULT_SOCKET_TIMEOUT);
        HttpConnectionParams.setConnectionTimeout(params, DEFAULT_CONNECTION_TIMEOUT);
        // Disables Nagle's algorithm so that small requests are sent without delay.
        HttpConnectionParams.setTcpNoDelay(params, true);
        HttpConnectionParams.setSocketBufferSize(params, DEFAULT_SOCKET_BUFFER_SIZE);

        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);

        // Init scheme registry
        final SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        // HTTPS sockets come from GalnodexSSLSocketFactory, which is built from the given Context.
        schemeRegistry.register(new Scheme("https", GalnodexSSLSocketFactory.getSocketFactory(context), 443));

        // Init http connection
        final ClientConnectionManager conn = new ThreadSafeClientConnManager(params, schemeRegistry);
        mHttpClient = new DefaultHttpClient(conn, params);
        // Replaces the client's built-in retry policy with the handler defined at the bottom of
        // this class.
        mHttpClient.setHttpRequestRetryHandler(sHttpRequestRetryHandler);
    }

    /**
     * Closes every pooled connection; send methods called afterwards fail, and the error surfaces
     * as HttpException.
     */
    public void shutdown() {
        mHttpClient.getConnectionManager().shutdown();
    }

    /**
     * The list is stored in the client params, so it is added to every later request, and a second
     * call replaces the first list rather than merging with it.
     */
    public void setDefaultHeaders(List<BasicHeader> defaultHeaders) {
        mHttpClient.getParams().setParameter(ClientPNames.DEFAULT_HEADERS, defaultHeaders);
    }

    public void removeDefaultHeaders() {
        mHttpClient.getParams().removeParameter(ClientPNames.DEFAULT_HEADERS);
    }

    /**
     * The response entity is not read here, so the caller must read or consume it through
     * HttpResponseProxy, or the connection stays leased and the ten-connection pool can run out. A
     * malformed URL also surfaces as HttpException.
     */
    public HttpResponseProxy sendGetRequest(String url) throws HttpException {
        try {
            HttpGet get = new HttpGet(url);
            HttpResponse response = mHttpClient.execute(get);
            return new HttpResponseProxy(response);
        } catch (Exception e) {
            throw new HttpException(e);
        }
    }

    public HttpResponseProxy sendPutRequest(String url, List<NameValuePair> params) throws HttpException {
        try {
            HttpPut put = new HttpPut(url);
            // Form-encodes params as UTF-8 key=value pairs joined by '&'; for example, a=1 and
            // b="x y" give a=1&b=x+y. Because the request carries a body, it is never retried.
            HttpEntity entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
            put.setEntity(entity);
            HttpResponse response = mHttpClient.execute(put);
            return new HttpResponseProxy(response);
        } catch (Exception e) {
            throw new HttpException(e);
        }
    }

    public HttpResponseProxy sendPostRequest(String url, List<NameValuePair> params) throws HttpException {
        try {
            HttpPost post = new HttpPost(url);
            HttpEntity entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
            post.setEntity(entity);
            HttpResponse response = mHttpClient.execute(post);
            return new HttpResponseProxy(response);
        } catch (Exception e) {
            throw new HttpException(e);
        }
    }

    public HttpResponseProxy sendPostRequest(String url, JSONObject params) throws HttpException {
        try {
            HttpPost post = new HttpPost(url);
            // Set on the request so the body is labelled as JSON instead of the plain-text type
            // that StringEntity carries.
            post.setHeader("Content-Type", "application/json");
            StringEntity entity = new StringEntity(params.toString(), HTTP.UTF_8);
            post.setEntity(entity);
            HttpResponse response = mHttpClient.execute(post);
            return new HttpResponseProxy(response);
        } catch (Exception e) {
            throw new HttpException(e);
        }
    }

    public HttpResponseProxy sendPostRequest(String url, Map<String, File> files) throws HttpException {
        try {
            HttpPost post = new HttpPost(url);
            MultipartEntity mutiPartEntity = new MultipartEntity();
            // Each map entry becomes one part, named by its key and carrying the file's bytes; an
            // empty map sends a multipart body with no parts. The files are read when the request
            // executes, so a missing file fails at that point and becomes HttpException.
            for (Map.Entry<String, File> entry : files.entrySet()) {
                FileBody fileBody = new FileBody(entry.getValue());
                mutiPartEntity.addPart(entry.getKey(), fileBody);
            }
            post.setEntity(mutiPartEntity);
            HttpResponse response = mHttpClient.execute(post);
            return new HttpResponseProxy(response);
        } catch (Exception e) {
            throw new HttpException(e);
        }
    }

    public HttpResponseProxy sendDeleteRequest(String url) throws HttpException {
        try {
            HttpDelete delete = new HttpDelete(url);
            HttpResponse response = mHttpClient.execute(delete);
            return new HttpResponseProxy(response);
        } catch (Exception e) {
            throw new HttpException(e);
        }
    }

    /**
     * Shared by every instance; the client calls it after an IOException to decide whether to
     * execute the same request again.
     */
    private static HttpRequestRetryHandler sHttpRequestRetryHandler = new HttpRequestRetryHandler() {
        public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
            // executionCount counts the executions so far: after the first or second failure a GET
            // may be retried, and after the third it stops, so a limit of 3 allows three attempts
            // in all.
            if (executionCount >= DEFAULT_MAX_RETRIES) {
                return false;
            }

            // 不再重试SSL Handshake Exception
            if (exception instanceof SSLHandshakeException) {
                return false;
            }

            // The request is taken from the execution context, which the client fills in before
            // sending.
            HttpRequest request = (HttpRequest) context.getAttribute(ExecutionContext.HTTP_REQUEST);
            // Requests with a body (POST, PUT) are not resent, as a repeat could apply a write
            // twice, not even when no response came back. GET and DELETE are resent.
            boolean idempotent = !(request instanceof HttpEntityEnclosingRequest);

            return idempotent;
        }
    };

}
