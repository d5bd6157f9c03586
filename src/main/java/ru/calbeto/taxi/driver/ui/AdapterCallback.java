package ru.calbeto.taxi.driver.ui;

/**
 * The presenter that owns a list adapter.
 */
public interface AdapterCallback {
}
