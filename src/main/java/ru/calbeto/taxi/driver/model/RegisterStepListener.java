package ru.calbeto.taxi.driver.model;

import ru.calbeto.taxi.driver.selfregister.ResultCallback;

/**
 * The host of the self-registration steps, set on each step's fragment; it takes a step's result.
 */
public interface RegisterStepListener extends ResultCallback {
}
