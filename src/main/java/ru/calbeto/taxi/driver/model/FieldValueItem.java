package ru.calbeto.taxi.driver.model;

/**
 * A value entered on a self-registration step, as ResultCallback delivers it.
 */
public class FieldValueItem {
}
