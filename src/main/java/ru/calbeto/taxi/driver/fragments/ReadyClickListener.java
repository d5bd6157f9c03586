/*
 * Handler bound when the result is OK. In checkMode 2 it starts a new check. In any other mode it
 * calls retry, which in that mode asks ServiceConnector to skip the check.
 */
package ru.calbeto.taxi.driver.fragments;

import android.view.View;

import ru.calbeto.taxi.driver.Settings;

class ReadyClickListener implements View.OnClickListener {
    final PaymentCheckFragment fragment;

    ReadyClickListener(PaymentCheckFragment paymentCheckFragment) {
        this.fragment = paymentCheckFragment;
    }

    @Override
    public void onClick(View view) {
        if (Settings.checkMode == 2) {
            this.fragment.startCheck();
        } else {
            this.fragment.retry();
        }
    }
}
