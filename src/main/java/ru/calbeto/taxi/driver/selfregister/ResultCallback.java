/*
 * Single-method listener receiving one FieldValueItem as a step result.
 */
package ru.calbeto.taxi.driver.selfregister;

import ru.calbeto.taxi.driver.model.FieldValueItem;

public interface ResultCallback {
    void onResult(FieldValueItem item);
}
