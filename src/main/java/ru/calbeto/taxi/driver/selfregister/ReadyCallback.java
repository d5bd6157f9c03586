/*
 * Single-method listener, with no arguments or result, that signals readiness.
 */
package ru.calbeto.taxi.driver.selfregister;

public interface ReadyCallback {
    void onReady();
}
