/*
 * Passes a cancel click to the web data's cancel callback, which RegisterSteps sets to send the
 * page URL with null.
 */
package ru.calbeto.taxi.driver.selfregister;

import android.view.View;

/**
 * The web screen's cancel button.
 */
class WebCancelListener implements View.OnClickListener {
    final WebFragment fragment;

    WebCancelListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.data.cancelListener.onCancel();
    }
}
