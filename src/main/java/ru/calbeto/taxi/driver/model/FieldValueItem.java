package ru.calbeto.taxi.driver.model;

/**
 * A value entered on a self-registration step, as ResultCallback delivers it: what it answers
 * (a field's caption, or the step's kind) and the value, null when the step was cancelled.
 */
public class FieldValueItem {
    public final String name;
    public final String value;

    public FieldValueItem(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
