/*
 * Single-method listener, with no arguments or result, that signals confirmation.
 */
package ru.calbeto.taxi.driver.selfregister;

public interface ConfirmCallback {
    void onConfirm();
}
