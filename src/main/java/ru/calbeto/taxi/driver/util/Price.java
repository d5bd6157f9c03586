package ru.calbeto.taxi.driver.util;

/**
 * One choice of an offer's stepper or price list: its value and the label shown for it.
 */
public class Price {
    public int value;
    public String label;

    public Price(int value, String label) {
        this.value = value;
        this.label = label;
    }
}
