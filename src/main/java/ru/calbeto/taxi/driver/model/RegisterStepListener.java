package ru.calbeto.taxi.driver.model;

/**
 * The host of the self-registration steps, set on each step's fragment.
 */
public interface RegisterStepListener {
}
