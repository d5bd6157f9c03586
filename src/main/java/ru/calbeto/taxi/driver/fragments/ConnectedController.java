package ru.calbeto.taxi.driver.fragments;

import ru.calbeto.taxi.driver.service.OrderService;
import ru.calbeto.taxi.driver.ui.CommandView;

/**
 * Keeps the state the dispatch service last set for the connected screen (event 13 carries each
 * new one) and tells the service what the screen does with it.
 */
public class ConnectedController {
    CommandView currentStateView;

    public CommandView getCurrentStateView() {
        return currentStateView;
    }

    public void setCurrentStateView(CommandView view) {
        currentStateView = view;
    }

    /**
     * The status tab now shows the state view of this id.
     */
    public void onStatusCreated(long viewId) {
        OrderService.getInstance().selectView((int) viewId);
    }

    public void executeCommand(int code) {
        OrderService.getInstance().processCommand(code, 0);
    }
}
