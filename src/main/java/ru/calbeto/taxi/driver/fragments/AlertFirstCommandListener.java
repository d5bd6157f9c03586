/*
 * Click listener that runs command 0, the alert's first; its twin runs command 1.
 */
package ru.calbeto.taxi.driver.fragments;

import android.view.View;

/**
 * Runs the alert's first command.
 */
class AlertFirstCommandListener implements View.OnClickListener {
    final AlertFragment fragment;

    AlertFirstCommandListener(AlertFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.performCommand(0);
    }
}
