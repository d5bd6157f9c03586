package ru.calbeto.taxi.driver.app.model;

/**
 * What a won trip pays: a total sum or a percent of the cost.
 */
public enum WinTripType {
    TOTAL,
    PERCENT
}
