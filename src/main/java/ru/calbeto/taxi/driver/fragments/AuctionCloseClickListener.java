package ru.calbeto.taxi.driver.fragments;

import android.view.View;

import ru.calbeto.core.events.AnalyticsEvent;
import ru.calbeto.core.events.EventSender;

/**
 * Closes the auction without a bid (event 67 with the order id, as the take-order screen closes).
 */
class AuctionCloseClickListener implements View.OnClickListener {
    final AuctionFragment fragment;

    AuctionCloseClickListener(AuctionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        EventSender.send(new AnalyticsEvent(67, fragment.auctionModel.getOrderId()));
    }
}
