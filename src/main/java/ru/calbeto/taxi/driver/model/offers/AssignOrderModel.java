package ru.calbeto.taxi.driver.model.offers;

import java.util.List;

import ru.calbeto.taxi.driver.util.Price;

/**
 * An order offered to the driver, who replies with an arrival time before the offer times out.
 */
public class AssignOrderModel extends OfferModel {
    private final int requestId;
    private final int defaultTimeValue;
    private final int timeoutSeconds;

    public AssignOrderModel(String orderId, int requestId, String description, List<Price> times, int timeIndex,
            int defaultTimeValue, int timeoutSeconds) {
        super(orderId, description, times, timeIndex);
        this.requestId = requestId;
        this.defaultTimeValue = defaultTimeValue;
        this.timeoutSeconds = timeoutSeconds;
    }

    public int getRequestId() {
        return requestId;
    }

    /**
     * The time value sent when the driver closes the offer without picking a time.
     */
    public int getDefaultTimeValue() {
        return defaultTimeValue;
    }

    public int getTimeoutSeconds() {
        return timeoutSeconds;
    }
}
