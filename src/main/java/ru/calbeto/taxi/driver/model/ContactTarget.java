package ru.calbeto.taxi.driver.model;

/**
 * The text to send by SMS to the contacts the driver picks.
 */
public class ContactTarget {
    final String text;

    public ContactTarget(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
