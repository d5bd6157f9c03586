package ru.calbeto.taxi.driver.selfregister;

import android.view.View;

/**
 * The fields screen's ready button: the fields already hold the edited values.
 */
class FieldsReadyListener implements View.OnClickListener {
    final FieldsFragment fragment;

    FieldsReadyListener(FieldsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.data.readyListener.onConfirm();
    }
}
