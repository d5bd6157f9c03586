package ru.calbeto.taxi.driver.app;

/**
 * The screen that hosts a presenter (its activity, or the connected screen).
 */
public interface AppHost {
}
