package ru.calbeto.taxi.driver.fragments;

import android.view.View;

/**
 * Closes the offer, replying with its default time.
 */
class AssignCloseClickListener implements View.OnClickListener {
    final AssignOrderFragment fragment;

    AssignCloseClickListener(AssignOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.accept();
    }
}
