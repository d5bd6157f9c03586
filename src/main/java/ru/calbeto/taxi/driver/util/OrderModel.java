package ru.calbeto.taxi.driver.util;

/**
 * The app's order data that a presenter shows beside its view.
 */
public interface OrderModel {
}
