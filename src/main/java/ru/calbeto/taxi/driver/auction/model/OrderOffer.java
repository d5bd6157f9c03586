package ru.calbeto.taxi.driver.auction.model;

import java.util.Collections;

import ru.calbeto.taxi.driver.model.offers.OfferModel;
import ru.calbeto.taxi.driver.util.Price;

/**
 * An order the driver may take at its own price, whose label is the arrival time shown.
 */
public class OrderOffer extends OfferModel {
    private final int requestType;

    public OrderOffer(String id, int requestType, String description, Price price) {
        super(id, description, Collections.singletonList(price), 0);
        this.requestType = requestType;
    }

    public String getId() {
        return getOrderId();
    }

    public Price getPrice() {
        return getSelectedTime();
    }

    public int getRequestType() {
        return requestType;
    }
}
