/*
 * Holds a string key name and four int source codes numbered 1 to 4, with no code for 0.
 */
package com.galnodex.android.constant;

public final class SrcType {
    public static final String SRC_TYPE = "srcType";//来源标识

    public static final int SRC_NORMAL       = 1;
    public static final int SRC_FINANCIAL    = 2;
    public static final int SRC_TRANSFER     = 3;
    public static final int SRC_MATCH     = 4;
}
