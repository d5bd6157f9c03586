/*
 * Single-method listener, with no arguments or result, that signals a dismissal.
 */
package ru.calbeto.taxi.driver.selfregister;

public interface DismissCallback {
    void onDismiss();
}
