package ru.calbeto.taxi.driver.events;

import ru.calbeto.taxi.driver.events.auction.AuctionRequest;

/**
 * Payload of event 66 that asks for an auction screen for a list row.
 */
public class AuctionRequestEvent {
    public final AuctionRequest request;

    public AuctionRequestEvent(AuctionRequest request) {
        this.request = request;
    }
}
