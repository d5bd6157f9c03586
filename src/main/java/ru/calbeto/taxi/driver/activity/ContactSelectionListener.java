package ru.calbeto.taxi.driver.activity;

import android.view.View;

/**
 * Shows the send bar while at least one contact is selected.
 */
class ContactSelectionListener {
    final ActivityContactSelector activity;

    ContactSelectionListener(ActivityContactSelector activity) {
        this.activity = activity;
    }

    void onSelectionChanged(int count) {
        if (activity.bottomView != null) activity.bottomView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
