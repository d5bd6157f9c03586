package ru.calbeto.taxi.driver.fragments;

/**
 * Steps the auction price up.
 */
class MorePriceClickListener extends LessPriceClickListener {
    MorePriceClickListener(AuctionFragment fragment) {
        super(fragment, 1);
    }
}
