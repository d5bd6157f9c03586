package ru.calbeto.taxi.driver.model.offers;

import java.util.Collections;

import ru.calbeto.taxi.driver.util.Price;

/**
 * A won auction waiting for the driver's confirmation at its fixed price and time: ready sends the
 * accept value, close the alternate one, and the timeout confirms by itself.
 */
public class AuctionConfirmationModel extends OfferModel {
    private final int requestId;
    private final int acceptValue;
    private final int alternateValue;
    private final long timeoutMillis;
    private final Price price;

    public AuctionConfirmationModel(String orderId, int requestId, String description, Price price, Price time,
            int acceptValue, int alternateValue, long timeoutMillis) {
        super(orderId, description, Collections.singletonList(time), 0);
        this.requestId = requestId;
        this.price = price;
        this.acceptValue = acceptValue;
        this.alternateValue = alternateValue;
        this.timeoutMillis = timeoutMillis;
    }

    public int getRequestId() {
        return requestId;
    }

    public int getAcceptValue() {
        return acceptValue;
    }

    public int getAlternateValue() {
        return alternateValue;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    public Price getPrice() {
        return price;
    }

    public Price getTime() {
        return getSelectedTime();
    }
}
