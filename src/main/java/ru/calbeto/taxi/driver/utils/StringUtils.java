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
     * Formats a time of day in the device's time format; utc reads the time as UTC.
     */
    public static CharSequence formatTime(Context context, long millis, boolean utc) {
        java.text.DateFormat format = DateFormat.getTimeFormat(context);
        if (utc)
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }
}
