package ru.calbeto.taxi.driver.app;

/**
 * Codes of the commands the app treats itself.
 */
public final class CommandCodes {
    /** Selects the marked item: the command sends the selection. */
    public static final int SELECT = 3;
    /** Closes the view as cancelled. */
    public static final int CANCEL = 7;
    /** Opens the standard messages dialog; in that dialog, sends the message. */
    public static final int STANDARD_MESSAGES = 37;

    private CommandCodes() {
    }

    /**
     * Local commands are handled on the device and never throttled.
     */
    public static boolean isLocalCommand(int code) {
        return code == CANCEL || code == STANDARD_MESSAGES;
    }

    public static boolean isSelectionCommand(int code) {
        return code == SELECT;
    }
}
