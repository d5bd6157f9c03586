package ru.calbeto.taxi.driver.fragments;

import ru.calbeto.taxi.driver.app.AppHost;
import ru.calbeto.taxi.driver.commands.Command;

/**
 * A screen that hosts presenters and runs the requests they make of it: permissions, its own
 * command, a refresh of its data.
 */
public interface FragmentHost extends AppHost {
    void requestPermission(String name, int code);

    Command getCommand();

    void refresh();

    void requestCommand();
}
