/*
 * Handler bound when the result is Skip. It delegates to retry, which starts a check in checkMode
 * 2 and skips it otherwise.
 */
package ru.calbeto.taxi.driver.fragments;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final PaymentCheckFragment fragment;

    RetryClickListener(PaymentCheckFragment paymentCheckFragment) {
        this.fragment = paymentCheckFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.retry();
    }
}
