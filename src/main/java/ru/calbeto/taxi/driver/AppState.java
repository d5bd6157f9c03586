package ru.calbeto.taxi.driver;

/**
 * Flags of the running app.
 */
public final class AppState {
    public static boolean debugEnabled;

    private AppState() {
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }
}
