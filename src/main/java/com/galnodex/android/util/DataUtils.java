package com.galnodex.android.util;

import android.content.Context;

import com.galnodex.android.R;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.constant.ProductType;
import com.galnodex.android.constant.WithfundStatus;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Formats money, numbers and picks display resources. Money is held in cents (fen) as long.
 * Number text always uses "." and "," whatever the device locale.
 */
public final class DataUtils {

    /**
     * Money text of a cent amount followed by the unit R.string.money_unit, e.g. 375 gives
     * "3.75" plus the unit. A negative amount keeps its "-" sign; callers add "+" themselves.
     */
    public static String convertCurrencyFormat(Context context, long cents) {
        return convertCurrencyFormat(cents) + context.getString(R.string.money_unit);
    }

    /**
     * Money text of a cent amount without unit, grouped with 2 decimals: 123456 gives
     * "1,234.56", -375 gives "-3.75".
     */
    public static String convertCurrencyFormat(long cents) {
        return newFormat("#,##0.00").format(BigDecimal.valueOf(cents, 2));
    }

    /**
     * Plain yuan text of a cent amount, no grouping, trailing zeros dropped: 10000 gives "100",
     * 12345 gives "123.45", 12340 gives "123.4".
     */
    public static String convertToYuan(long cents) {
        return newFormat("0.##").format(BigDecimal.valueOf(cents, 2));
    }

    /**
     * Grouped integer text: 12345 gives "12,345".
     */
    public static String convertNumberFormat(long number) {
        return newFormat("#,##0").format(number);
    }

    /**
     * The decimal text reduced (HALF_UP) or padded to scale digits: ("150.0000", 2) gives
     * "150.00". Null or unparsable text counts as 0.
     */
    public static String convertNumberScale(String number, int scale) {
        BigDecimal value;
        try {
            value = new BigDecimal(number.trim());
        } catch (NumberFormatException | NullPointerException e) {
            value = BigDecimal.ZERO;
        }
        return value.setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Fixed 2 decimals, HALF_UP on the decimal text of the value: 2.675 gives "2.68".
     * NaN and infinities are returned as Double.toString gives them.
     */
    public static String convertTwoDecimal(double value) {
        return convertDecimal(value, 2);
    }

    /**
     * Fixed 3 decimals, HALF_UP on the decimal text of the value: 9.8765 gives "9.877".
     */
    public static String convertThreeDecimal(double value) {
        return convertDecimal(value, 3);
    }

    /**
     * Returns exactly 1 when a > b, -1 when a < b, else 0 (also when either is NaN; 0.0 and
     * -0.0 are equal).
     */
    public static int compareDouble(double a, double b) {
        if (a > b) {
            return 1;
        } else if (a < b) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * Colour resource id for a profit in cents: red above 0, green below 0, dark gray at 0.
     */
    public static int getFundingAssetsColor(long profit) {
        if (profit > 0) {
            return R.color.red;
        } else if (profit < 0) {
            return R.color.green;
        } else {
            return R.color.dark_gray;
        }
    }

    /**
     * Background drawable id for a withfund order's right tag (a WithfundStatus code): blue
     * while trading, disabled orange once ended, cancelled or refused, orange otherwise.
     */
    public static int getWithfundStatusBackground(String rightTag) {
        if (WithfundStatus.WITHFUND_TRADING.equals(rightTag)) {
            return R.drawable.btn_blue_solid_bg;
        } else if (WithfundStatus.WITHFUND_END.equals(rightTag)
                || WithfundStatus.WITHFUND_CANCEL.equals(rightTag)
                || WithfundStatus.AUDIT_REFUSED.equals(rightTag)) {
            return R.drawable.btn_orange_solid_bg_disabled;
        } else {
            return R.drawable.btn_orange_solid_bg;
        }
    }

    /**
     * Product name for the confirm screen by ProductType id; "" for any other id.
     */
    public static String getWithfundConfirmName(long productId) {
        int resId;
        if (productId == ProductType.FREE) {
            resId = R.string.withfund_free;
        } else if (productId == ProductType.DAY) {
            resId = R.string.withfund_day;
        } else if (productId == ProductType.MONTH) {
            resId = R.string.withfund_month;
        } else {
            return "";
        }
        return GalnoDexApplication.getInstance().getString(resId);
    }

    private static String convertDecimal(double value, int scale) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return Double.toString(value);
        }
        // valueOf goes through Double.toString, so rounding follows the digits a user would see.
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    private static DecimalFormat newFormat(String pattern) {
        // A new instance per call: DecimalFormat is not thread-safe.
        DecimalFormat format = new DecimalFormat(pattern, new DecimalFormatSymbols(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format;
    }
}
