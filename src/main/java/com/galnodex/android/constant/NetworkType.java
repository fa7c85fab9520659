/*
 * Int codes for the connectivity state, where 0 means no network.
 */
package com.galnodex.android.constant;

public final class NetworkType {
    public final static int NONE      = 0;
    public final static int WIFI      = 1;
    public final static int MOBILE    = 2;
}
