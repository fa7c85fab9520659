/*
 * Int codes for request methods: GET is 0 and POST is 1.
 */
package com.galnodex.android.constant;

public final class HttpMethod {
    public final static int GET         = 0;
    public final static int POST        = 1;
}
