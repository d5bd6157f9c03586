/*
 * Carries an auction order's id and flags next to the row's key, kind and value; the row adapter
 * reads refused to mark the row, and setRefused is the class's one setter.
 */
package ru.calbeto.taxi.driver.ui;

/**
 * A row's extra data for an order put up for auction.
 */
public class AuctionItem extends ConfirmableItem {
    public boolean auction;
    public boolean driverInAuction;
    public boolean refused;
    protected final String auctionId;

    public AuctionItem(String key, int kind, String value, String auctionId) {
        // Auction rows always need confirmation and carry no command parameters.
        super(key, kind, value, true, null);
        this.auctionId = auctionId;
        this.auction = true;
    }

    public boolean isAuction() {
        return auction;
    }

    public boolean isDriverInAuction() {
        return driverInAuction;
    }

    public String getAuctionId() {
        return auctionId;
    }

    public void setRefused(boolean refused) {
        this.refused = refused;
    }
}
