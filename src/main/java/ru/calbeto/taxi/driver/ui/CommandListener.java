package ru.calbeto.taxi.driver.ui;

import ru.calbeto.taxi.driver.commands.CommandResult;

/**
 * Takes the commands a presenter runs to the screen that shows it, and on to the service.
 */
public interface CommandListener {
    /**
     * Asks the service for a command by type, name and id.
     */
    CommandResult sendRequest(short type, String name, int id, boolean remoteCall);

    /**
     * Sends a command of the view's operation; closeView tells that the command closes the view.
     */
    void sendCommand(short operationId, int commandId, boolean closeView);

    /**
     * Rebuilds the menu, whose commands follow the selection.
     */
    void resetMenu();

    void refreshData(int code);

    /**
     * Starts and stops the updates of the screen's data; a screen without any needs neither.
     */
    default void startUpdates() {
    }

    default void stopUpdates() {
    }
}
