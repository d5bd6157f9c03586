/*
 * Bound to one AuctionConfirmationFragment; a tap on any view it is set on goes to
 * confirmWithAlternateTime, and the clicked view is ignored.
 */
package ru.calbeto.taxi.driver.fragments;

import android.view.View;

/**
 * Closes the confirmation, replying with the alternate value.
 */
class ConfirmationCloseClickListener implements View.OnClickListener {
    final AuctionConfirmationFragment fragment;

    ConfirmationCloseClickListener(AuctionConfirmationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.confirmWithAlternateTime();
    }
}
