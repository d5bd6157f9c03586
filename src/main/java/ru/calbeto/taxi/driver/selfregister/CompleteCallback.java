/*
 * Single-method listener, with no arguments or result, that signals completion.
 */
package ru.calbeto.taxi.driver.selfregister;

public interface CompleteCallback {
    void onComplete();
}
