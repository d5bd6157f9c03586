/*
 * Click listener that runs command 1, the alert's second; its twin runs command 0.
 */
package ru.calbeto.taxi.driver.fragments;

import android.view.View;

/**
 * Runs the alert's second command.
 */
class AlertSecondCommandListener implements View.OnClickListener {
    final AlertFragment fragment;

    AlertSecondCommandListener(AlertFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.performCommand(1);
    }
}
