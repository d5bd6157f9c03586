package ru.calbeto.taxi.driver.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Logs an error together with the message that tells where it happened.
 */
public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void log(String message, Exception e) {
        Log.e(ErrorReporter.TAG, message, e);
    }

    public static void error(String message, Exception e) {
        Log.e(ErrorReporter.TAG, message, e);
    }

    public static void logError(String message, Exception e) {
        Log.e(ErrorReporter.TAG, message, e);
    }

    public static void logWarning(String message, Exception e) {
        Log.w(ErrorReporter.TAG, message, e);
    }

    /**
     * Logs the error and shows its message to the user.
     */
    public static void reportError(Context context, Exception e) {
        Log.e(ErrorReporter.TAG, "error", e);
        Toast.makeText(context, String.valueOf(e.getMessage()), Toast.LENGTH_LONG).show();
    }
}
