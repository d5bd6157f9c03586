/*
 * Supplies the menu grid's items and receives the selected one.
 */
package ru.calbeto.taxi.driver.fragments;

import java.util.Vector;

import ru.calbeto.taxi.driver.ui.CommandItem;

public interface MenuHost {
    void onItemSelected(CommandItem item);

    Vector getItems();
}
