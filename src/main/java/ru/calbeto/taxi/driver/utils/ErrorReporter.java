package ru.calbeto.taxi.driver.utils;

import android.util.Log;

/**
 * Writes the app's trace and error lines to the log.
 */
public final class ErrorReporter {
    static final String TAG = "taxi.driver";

    private ErrorReporter() {
    }

    public static void report(Exception e) {
        Log.e(TAG, "error", e);
    }
}
