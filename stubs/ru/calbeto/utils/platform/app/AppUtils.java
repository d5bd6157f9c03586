package ru.calbeto.utils.platform.app;

import android.content.Context;

/**
 * Stand-in for the maker's platform library: the application's context, read from the running
 * process.
 */
public final class AppUtils {
    private AppUtils() {
    }

    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
