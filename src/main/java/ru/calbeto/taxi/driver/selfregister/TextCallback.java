/*
 * Single-method listener receiving text the user entered, as a String.
 */
package ru.calbeto.taxi.driver.selfregister;

public interface TextCallback {
    void onTextEntered(String text);
}
