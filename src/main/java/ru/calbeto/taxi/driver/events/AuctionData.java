package ru.calbeto.taxi.driver.events;

/**
 * Payload of event 66 that asks for the auction of the given id.
 */
public class AuctionData {
    public final String auctionId;

    public AuctionData(String auctionId) {
        this.auctionId = auctionId;
    }
}
