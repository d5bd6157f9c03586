package ru.calbeto.taxi.driver.fragments;

import ru.calbeto.taxi.driver.ui.CommandItem;

/**
 * Runs the command of a tapped command row.
 */
interface CommandOwner {
    void onCommandItemSelected(CommandItem command);
}
