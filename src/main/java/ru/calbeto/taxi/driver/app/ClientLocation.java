package ru.calbeto.taxi.driver.app;

import ru.calbeto.utils.geo.Coordinate;

/**
 * The client's position as the dispatch server reports it (payload of event 42).
 */
public class ClientLocation extends Coordinate {
    public ClientLocation(double latitude, double longitude) {
        super(latitude, longitude);
    }
}
