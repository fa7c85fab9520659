/*
 * A checked exception for a failed request. HttpManager's asynchronous sends turn it into a
 * network-error Response, and its sendGetRequest passes it on to the caller.
 */
package com.galnodex.android.http;

/**
 * Any failure of a request sent through HttpClientProxy.
 */
public class HttpException extends Exception {

    private static final long serialVersionUID = 1L;

    public HttpException() {
        super();
    }

    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }

}
