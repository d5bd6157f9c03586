package ru.calbeto.taxi.driver.utils;

import android.util.Log;

/**
 * Logs an error together with the message that tells where it happened.
 */
public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void log(String message, Exception e) {
        Log.e(ErrorReporter.TAG, message, e);
    }
}
