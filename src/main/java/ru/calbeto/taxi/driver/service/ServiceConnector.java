package ru.calbeto.taxi.driver.service;

import ru.calbeto.taxi.driver.protocol.requests.TextRequest;
import ru.calbeto.taxi.driver.protocol.requests.ViewRequest;
import ru.calbeto.taxi.driver.ui.CommandView;
import ru.calbeto.taxi.driver.ui.PanelView;

/**
 * Sends the app's one-off requests (client signature, payment check) to the dispatch service.
 */
public final class ServiceConnector {
    private static final ServiceConnector instance = new ServiceConnector();

    public static ServiceConnector getInstance() {
        return instance;
    }

    /**
     * Sends the client's signature with the client's answer: 100 signed, 0 refused.
     */
    public void sendClientSign(String signature, int value) {
        OrderService.getInstance().send(new TextRequest(TextRequest.CLIENT_SIGN, signature, value));
    }

    /**
     * Asks the server to check the payment of the panel's order.
     */
    public void startCheck(PanelView panel) {
        OrderService.getInstance().send(new ViewRequest(ViewRequest.CHECK_START, panel.getId(), 0, panel.getOperationId(), null, null));
    }

    public void skipCheck(CommandView view) {
        OrderService.getInstance().send(new ViewRequest(ViewRequest.CHECK_SKIP, view.getId(), 0, view.getOperationId(), null, null));
    }
}
