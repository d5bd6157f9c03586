package ru.calbeto.taxi.driver.selfregister;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the screen's value up to date: the shown prefix goes back in front of the entered text.
 */
class ValueTextWatcher implements TextWatcher {
    final ValueFragment fragment;

    ValueTextWatcher(ValueFragment fragment) {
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
        fragment.data.value = fragment.prefixView.getText().toString() + s;
    }
}
