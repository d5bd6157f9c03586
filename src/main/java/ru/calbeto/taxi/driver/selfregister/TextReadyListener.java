/*
 * Passes a ready click to the text data's ready callback, which RegisterSteps sets to send "text"
 * with "ready".
 */
package ru.calbeto.taxi.driver.selfregister;

import android.view.View;

/**
 * The text screen's ready button.
 */
class TextReadyListener implements View.OnClickListener {
    final TextFragment fragment;

    TextReadyListener(TextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.data.readyListener.onReady();
    }
}
