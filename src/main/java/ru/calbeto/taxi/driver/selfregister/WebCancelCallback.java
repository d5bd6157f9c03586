/*
 * Single-method listener, with no arguments or result, that signals cancellation.
 */
package ru.calbeto.taxi.driver.selfregister;

public interface WebCancelCallback {
    void onCancel();
}
