package ru.calbeto.taxi.driver.utils;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Date;
import java.util.TimeZone;

/**
 * String checks and number formatting shared by the screens.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNullOrEmpty(String s) {
        return isEmpty(s);
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * The value rounded half up to the given decimals; trimmed drops the trailing zeros, so
     * 12.50 with 2 gives "12.5" trimmed and "12.50" not.
     */
    public static String formatNumber(double value, int decimals, boolean trimmed) {
        java.math.BigDecimal d = java.math.BigDecimal.valueOf(value).setScale(decimals, java.math.RoundingMode.HALF_UP);
        return (trimmed ? d.stripTrailingZeros() : d).toPlainString();
    }

    public static String formatNumber(double value, int decimals) {
        return formatNumber(value, decimals, true);
    }

    public static String formatFixed(double value, int decimals) {
        return formatNumber(value, decimals, false);
    }

    public static String formatAmount(double value, int decimals, boolean trimmed) {
        return formatNumber(value, decimals, trimmed);
    }

    public static String formatMoney(double value, int decimals) {
        return formatNumber(value, decimals, false);
    }

    /**
     * Formats a time of day in the device's time format; utc reads the time as UTC.
     */
    public static CharSequence formatTime(Context context, long millis, boolean utc) {
        java.text.DateFormat format = DateFormat.getTimeFormat(context);
        if (utc)
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }
}
