package ru.calbeto.taxi.driver.selfregister;

import android.view.View;

/**
 * The value screen's ready button: it delivers the value, prefix included, then reports ready.
 */
class ValueReadyListener implements View.OnClickListener {
    final ValueFragment fragment;

    ValueReadyListener(ValueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.data.textListener.onTextEntered(fragment.data.value);
        fragment.data.readyListener.onReady();
    }
}
