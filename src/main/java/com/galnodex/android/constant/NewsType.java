/*
 * Int codes 1 to 4 for news categories; no code uses 0.
 */
package com.galnodex.android.constant;

public final class NewsType {
    public final static int NOTICE          = 1;
    public final static int HOT_POINT       = 2;
    public final static int MEDIA_REPORT    = 3;
    public final static int BIG_SHOT        = 4;
}
