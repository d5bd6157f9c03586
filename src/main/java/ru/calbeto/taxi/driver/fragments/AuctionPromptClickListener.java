package ru.calbeto.taxi.driver.fragments;

import android.view.View;

/**
 * Sends the bid at the picked price and time.
 */
class AuctionPromptClickListener implements View.OnClickListener {
    final AuctionFragment fragment;

    AuctionPromptClickListener(AuctionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.sendOffer();
    }
}
