// Stand-in for the AllinPay payment SDK's APPayAssistEx (com.allinpay.appayassistex), a billing
// service that is not served by any repository. A small replacement written from this app's callers
// (ChargeOnlineFragment): it never pays and always answers unpaid.
package com.allinpay.appayassistex;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class APPayAssistEx {

    private static final int REQUEST_CODE = 1356;

    /**
     * Answers, on the main thread after this call returns, with the calling activity's
     * onActivityResult(1356, RESULT_OK, data), where data's "result" extra is a JSON reply whose
     * "allinpay_pay_res" says the charge was not paid.
     */
    public static void startPay(final Activity activity, String payData, String mode) {
        final Intent data = new Intent();
        data.putExtra("result", buildUnpaidResult());
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                deliverResult(activity, data);
            }
        });
    }

    private static String buildUnpaidResult() {
        try {
            JSONObject result = new JSONObject();
            result.put("allinpay_pay_res", "allinpay_pay_fail");
            result.put("payAmount", "");
            result.put("payTime", "");
            result.put("payOrderId", "");
            return result.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** onActivityResult is protected, so it is called by reflection; the activity's override runs. */
    private static void deliverResult(Activity activity, Intent data) {
        try {
            Method method = Activity.class.getDeclaredMethod("onActivityResult",
                    int.class, int.class, Intent.class);
            method.setAccessible(true);
            method.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, data);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
