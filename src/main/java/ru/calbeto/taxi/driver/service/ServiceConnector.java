package ru.calbeto.taxi.driver.service;

/**
 * Sends the app's one-off requests (client signature, payment check) to the dispatch service.
 */
public final class ServiceConnector {
    private static final ServiceConnector instance = new ServiceConnector();

    public static ServiceConnector getInstance() {
        return instance;
    }
}
