package ru.calbeto.taxi.driver.service;

import ru.calbeto.taxi.driver.protocol.requests.TextRequest;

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
}
