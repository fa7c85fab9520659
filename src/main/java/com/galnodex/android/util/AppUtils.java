package com.galnodex.android.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.galnodex.android.R;
import com.galnodex.android.api.Response;
import com.galnodex.android.base.GalnoDexApplication;

import java.util.List;

/**
 * Helpers shared by the screens: loading dialog, toasts, error replies.
 */
public final class AppUtils {

    public static Dialog createLoadingDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(R.string.loading));
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * The default answer to a failed request: its message as a toast.
     */
    public static void handleErrorResponse(Context context, Response response) {
        showToast(context, response.getMessage());
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A failed Response whose message is the text of resId.
     */
    public static Response obtainErrorResponse(int resId) {
        Response response = new Response();
        response.setSuccess(false);
        response.setMessage(GalnoDexApplication.getInstance().getString(resId));
        return response;
    }

    /**
     * Pixels for a size in dp on this device, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Sets the product icon for a FinancialType code. Only one loan icon exists, so every
     * code ("1" to "6" or other) shows icon_loan_product.
     */
    public static void setLoanIcon(ImageView imageView, String type) {
        imageView.setImageResource(R.drawable.icon_loan_product);
    }

    /**
     * Hides the soft keyboard of the activity's window, whichever view has the focus.
     */
    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Hides the soft keyboard when the touch point (x, y), in window coordinates as
     * dispatchTouchEvent's getX()/getY() give them, lies outside every shown view in inputs.
     * Null and hidden views in inputs are skipped.
     */
    public static void checkNeedHideSoftInput(Activity activity, int x, int y, List<View> inputs) {
        if (inputs != null) {
            int[] location = new int[2];
            for (View view : inputs) {
                if (view == null || !view.isShown()) {
                    continue;
                }
                view.getLocationInWindow(location);
                Rect rect = new Rect(location[0], location[1],
                        location[0] + view.getWidth(), location[1] + view.getHeight());
                if (rect.contains(x, y)) {
                    return;
                }
            }
        }
        hideSoftInput(activity);
    }

}
