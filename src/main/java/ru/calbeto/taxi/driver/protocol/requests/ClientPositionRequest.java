package ru.calbeto.taxi.driver.protocol.requests;

/**
 * Asks the dispatch server for the position of a client; the answer comes back as event 42.
 */
public class ClientPositionRequest {
    public final int clientId;

    public ClientPositionRequest(int clientId) {
        this.clientId = clientId;
    }
}
