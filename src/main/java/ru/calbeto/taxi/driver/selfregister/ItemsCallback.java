/*
 * Single-method listener receiving a loaded, untyped Vector of items.
 */
package ru.calbeto.taxi.driver.selfregister;

import java.util.Vector;

public interface ItemsCallback {
    void onItemsLoaded(Vector items);
}
