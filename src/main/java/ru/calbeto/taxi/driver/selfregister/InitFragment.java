/*
 * Registration step that only inflates a fixed layout. It binds no data, button texts or click
 * handlers.
 */
package ru.calbeto.taxi.driver.selfregister;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.calbeto.taxi.driver.maxima.R;

public final class InitFragment extends BaseRegisterFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frame__self_register__init, container, false);
        return v;
    }
}
