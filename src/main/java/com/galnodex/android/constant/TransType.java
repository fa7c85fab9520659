package com.galnodex.android.constant;

import com.galnodex.android.R;

/**
 * Account-log transaction types. "in" marks income; every other value is treated as outgoing.
 */
public final class TransType {
    /**
     * Colour resource id for an account-log amount: red for "in", green for any other value.
     */
    public static int getResColorByValue(String transType) {
        return "in".equals(transType) ? R.color.red : R.color.green;
    }
}
