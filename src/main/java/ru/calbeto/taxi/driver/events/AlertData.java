package ru.calbeto.taxi.driver.events;

/**
 * Payload of event 66 that asks for an alert with a title and a text.
 */
public class AlertData {
    public final String title;
    public final String text;

    public AlertData(String title, String text) {
        this.title = title;
        this.text = text;
    }
}
