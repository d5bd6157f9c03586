package ru.calbeto.taxi.driver.model.offers;

import java.util.List;

import ru.calbeto.taxi.driver.util.Price;

/**
 * An order put up for auction: the driver picks a price and a time from the offered choices and
 * bids; the client's own price, if any, takes the order outright.
 */
public class AuctionModel extends OfferModel {
    private final List<Price> prices;
    private int priceIndex;
    private final Integer clientPrice;

    public AuctionModel(String orderId, String description, List<Price> prices, int priceIndex, List<Price> times,
            int timeIndex, Integer clientPrice) {
        super(orderId, description, times, timeIndex);
        this.prices = prices;
        this.priceIndex = priceIndex;
        this.clientPrice = clientPrice;
    }

    public Price getSelectedPrice() {
        return prices.get(priceIndex);
    }

    /**
     * Moves the selected price by the given number of steps, stopping at the first and last choice.
     */
    public void changePrice(int step) {
        priceIndex = step(prices, priceIndex, step);
    }

    public Integer getClientPrice() {
        return clientPrice;
    }
}
