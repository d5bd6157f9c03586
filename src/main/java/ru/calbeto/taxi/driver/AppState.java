package ru.calbeto.taxi.driver;

/**
 * Flags of the running app.
 */
public final class AppState {
    public static boolean debugEnabled;
    /**
     * Fills the screens with sample values, for trying them out.
     */
    public static boolean testMode;

    private AppState() {
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static boolean isTestMode() {
        return testMode;
    }
}
