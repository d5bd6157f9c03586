package ru.calbeto.taxi.driver.fragments;

import org.osmdroid.util.GeoPoint;

/**
 * Centres the map of a MapRouteFragment on a point, posted on the UI thread.
 */
class CenterMapTask implements Runnable {
    final MapRouteFragment owner;
    final double latitude;
    final double longitude;

    CenterMapTask(MapRouteFragment owner, double latitude, double longitude) {
        this.owner = owner;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void run() {
        owner.mapController.setCenter(new GeoPoint(latitude, longitude));
    }
}
