package ru.calbeto.taxi.driver.fragments;

import android.view.View;

import ru.calbeto.taxi.driver.utils.ErrorReporter;

/**
 * Steps the auction price down (or, with a step of 1, up), shows its label and updates the prompt.
 * Errors are reported, not rethrown, so a failed tap leaves the screen unchanged.
 */
class LessPriceClickListener implements View.OnClickListener {
    final AuctionFragment fragment;
    final int step;

    LessPriceClickListener(AuctionFragment fragment) {
        this(fragment, -1);
    }

    LessPriceClickListener(AuctionFragment fragment, int step) {
        this.fragment = fragment;
        this.step = step;
    }

    @Override
    public void onClick(View v) {
        try {
            fragment.auctionModel.changePrice(step);
            fragment.selectedPrice.setText(fragment.auctionModel.getSelectedPrice().label);
            fragment.updatePromptText();
        } catch (Exception ex) {
            ErrorReporter.report(ex);
        }
    }
}
