/*
 * Passes a cancel click to the text data's cancel callback, which RegisterSteps sets to send
 * "text" with null.
 */
package ru.calbeto.taxi.driver.selfregister;

import android.view.View;

/**
 * The text screen's cancel button.
 */
class TextCancelListener implements View.OnClickListener {
    final TextFragment fragment;

    TextCancelListener(TextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.data.cancelListener.onCancel();
    }
}
