package ru.calbeto.taxi.driver.fragments;

/**
 * Steps the auction time up.
 */
class AuctionMoreTimeClickListener extends AuctionLessTimeClickListener {
    AuctionMoreTimeClickListener(AuctionFragment fragment) {
        super(fragment, 1);
    }
}
