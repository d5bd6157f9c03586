/*
 * Writes messages and exceptions to the Android log under one shared tag, at info, debug, verbose
 * or error level. The tag is package-visible so the other logging helper in this package writes
 * under it too.
 */
package ru.calbeto.taxi.driver.utils;

import android.util.Log;

/**
 * Writes the app's trace and error lines to the log.
 */
public final class ErrorReporter {
    static final String TAG = "taxi.driver";

    private ErrorReporter() {
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void trace(String message) {
        Log.v(TAG, message);
    }

    public static void error(Exception e) {
        Log.e(TAG, "error", e);
    }

    public static void report(Exception e) {
        Log.e(TAG, "error", e);
    }
}
