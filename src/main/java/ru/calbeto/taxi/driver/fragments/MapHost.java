package ru.calbeto.taxi.driver.fragments;

/**
 * The screen that shows a MapRouteFragment; it is told when the map is closed.
 */
public interface MapHost {
    void onMapClosed(MapRouteFragment fragment);
}
