package ru.calbeto.taxi.driver.protocol.requests;

/**
 * What the driver does on a view, as sent to the dispatch server: a command, a selection, the
 * command of confirmed rows, the view chosen, a payment check started or skipped, or the
 * taxometer's primary or secondary command.
 */
public class ViewRequest {
    public static final int COMMAND = 0;
    public static final int COMPLETE = 1;
    public static final int SELECTION = 2;
    public static final int ITEMS = 3;
    public static final int SELECT_VIEW = 4;
    public static final int CHECK_START = 5;
    public static final int CHECK_SKIP = 6;
    public static final int TAXOMETER_PRIMARY = 7;
    public static final int TAXOMETER_SECONDARY = 8;

    public final int kind;
    public final long viewId;
    public final int commandId;
    public final int operationId;
    public final String[] values;
    public final String params;

    public ViewRequest(int kind, long viewId, int commandId, int operationId, String[] values, String params) {
        this.kind = kind;
        this.viewId = viewId;
        this.commandId = commandId;
        this.operationId = operationId;
        this.values = values;
        this.params = params;
    }
}
