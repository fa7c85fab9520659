package com.galnodex.android.http;

import android.content.Context;

import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * The https socket factory of HttpClientProxy: the system's trusted certificates with strict
 * host name checks.
 */
public class GalnodexSSLSocketFactory {

    public static SocketFactory getSocketFactory(Context context) {
        return SSLSocketFactory.getSocketFactory();
    }

}
