package ru.calbeto.taxi.driver.fragments;

import android.view.View;

import ru.calbeto.taxi.driver.utils.ErrorReporter;

/**
 * Steps the auction time down (or, with a step of 1, up) and shows its label. Errors are reported,
 * not rethrown, so a failed tap leaves the screen unchanged.
 */
class AuctionLessTimeClickListener implements View.OnClickListener {
    final AuctionFragment fragment;
    final int step;

    AuctionLessTimeClickListener(AuctionFragment fragment) {
        this(fragment, -1);
    }

    AuctionLessTimeClickListener(AuctionFragment fragment, int step) {
        this.fragment = fragment;
        this.step = step;
    }

    @Override
    public void onClick(View v) {
        try {
            fragment.auctionModel.changeTime(step);
            fragment.selectedTime.setText(fragment.auctionModel.getSelectedTime().label);
        } catch (Exception ex) {
            ErrorReporter.report(ex);
        }
    }
}
