package ru.calbeto.taxi.driver.ui;

import android.content.Context;

import java.util.Vector;

/**
 * A state of the connected screen that lists rows: the id its commands run with and the menu's
 * commands.
 */
public interface ListStateView {
    int getStateId();

    Vector getListItems(Context context);
}
