package ru.calbeto.taxi.driver.selfregister;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Applies the screen's mask: '#' stands for a digit and every other character for itself. Text
 * that does not fit the start of the mask is replaced by the last text that did.
 */
class ValueValidationWatcher implements TextWatcher {
    final ValueFragment fragment;
    String accepted = "";

    ValueValidationWatcher(ValueFragment fragment) {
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
        if (fits(s, fragment.data.mask))
            accepted = s.toString();
        else
            s.replace(0, s.length(), accepted);
    }

    static boolean fits(CharSequence text, String mask) {
        if (text.length() > mask.length())
            return false;
        for (int i = 0; i < text.length(); i++) {
            char m = mask.charAt(i);
            char c = text.charAt(i);
            if (m == '#' ? !Character.isDigit(c) : c != m)
                return false;
        }
        return true;
    }
}
