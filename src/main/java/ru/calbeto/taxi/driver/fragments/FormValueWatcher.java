/*
 * Watches one ActionFragment's text. Only the after-change callback acts, so the form gets the
 * whole new text once per edit rather than the changed span.
 */
package ru.calbeto.taxi.driver.fragments;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hands each change of the form's text to the form.
 */
class FormValueWatcher implements TextWatcher {
    final ActionFragment fragment;

    FormValueWatcher(ActionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The editable becomes a plain String before it reaches the form.
        fragment.onValueChanged(s.toString());
    }
}
