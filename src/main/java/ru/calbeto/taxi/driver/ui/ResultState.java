package ru.calbeto.taxi.driver.ui;

/**
 * The outcome of a payment check: OK (paid) or Skip (not paid, or still running).
 */
public enum ResultState {
    OK, Skip
}
