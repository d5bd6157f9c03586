package ru.calbeto.taxi.driver.protocol.requests;

/**
 * The driver's answer to an order offer or auction, as sent to the dispatch server: what kind of
 * answer it is and the values picked on screen.
 */
public class OfferRequest {
    public static final int RESET = 0;
    public static final int REPLY = 1;
    public static final int BID = 2;
    public static final int TAKE = 3;

    public final int kind;
    public final String[] orderIds;
    public final int value;
    public final int time;
    public final int requestId;

    public OfferRequest(int kind, String[] orderIds, int value, int time, int requestId) {
        this.kind = kind;
        this.orderIds = orderIds;
        this.value = value;
        this.time = time;
        this.requestId = requestId;
    }
}
