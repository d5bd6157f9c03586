/*
 * Passes a cancel click to the fields data's dismiss callback, which RegisterSteps sets to send
 * "fields" with a null value.
 */
package ru.calbeto.taxi.driver.selfregister;

import android.view.View;

/**
 * The fields screen's cancel button.
 */
class FieldsCancelListener implements View.OnClickListener {
    final FieldsFragment fragment;

    FieldsCancelListener(FieldsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.data.cancelListener.onDismiss();
    }
}
