/*
 * Passes a ready click to the web data's ready callback, which RegisterSteps sets to send the page
 * URL with "ready".
 */
package ru.calbeto.taxi.driver.selfregister;

import android.view.View;

/**
 * The web screen's ready button.
 */
class WebReadyListener implements View.OnClickListener {
    final WebFragment fragment;

    WebReadyListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.data.readyListener.onReady();
    }
}
