package ru.calbeto.taxi.driver.protocol.requests;

/**
 * A text sent to the dispatch server with a value: the driver's message (value 0) or the client's
 * signature with its answer (100 signed, 0 refused).
 */
public class TextRequest {
    public static final int MESSAGE = 0;
    public static final int CLIENT_SIGN = 1;

    public final int kind;
    public final String text;
    public final int value;

    public TextRequest(int kind, String text, int value) {
        this.kind = kind;
        this.text = text;
        this.value = value;
    }
}
