package ru.calbeto.taxi.driver.ui.controls;

/**
 * Told by the taxometer when its counted time or its interval changes.
 */
public interface TaxometerListener {
    void onTimeChanged(byte state, int value);

    void onIntervalChanged(int type);
}
