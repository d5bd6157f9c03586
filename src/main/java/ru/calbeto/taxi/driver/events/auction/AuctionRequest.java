package ru.calbeto.taxi.driver.events.auction;

import java.util.Vector;

import ru.calbeto.taxi.driver.util.Price;

/**
 * An auction for one list row: the row's id, the client's cost hint, the price choices (the
 * view's commands) with the one preselected, and the request type.
 */
public class AuctionRequest {
    public final String itemId;
    public final String costHint;
    public final Vector<Price> prices;
    public final Integer selectedId;
    public final int type;
    public final int requestId;

    public AuctionRequest(String itemId, String costHint, Vector<Price> prices, Integer selectedId, int type, int requestId) {
        this.itemId = itemId;
        this.costHint = costHint;
        this.prices = prices;
        this.selectedId = selectedId;
        this.type = type;
        this.requestId = requestId;
    }
}
