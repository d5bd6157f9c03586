/*
 * Replaces the route line on a MapRouteFragment's map. It removes every PathOverlay, builds a blue
 * path from the route's points in order, adds it and redraws. Overlays of other kinds stay on the
 * map.
 */
package ru.calbeto.taxi.driver.fragments;

import android.graphics.Color;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.PathOverlay;

import java.util.ArrayList;

import ru.calbeto.utils.geo.Coordinate;
import ru.calbeto.utils.geo.route.Route;

/**
 * Draws a loaded route on the map of a MapRouteFragment in place of the previous one, on the UI
 * thread.
 */
class RouteUpdateTask implements Runnable {
    final MapRouteFragment owner;
    final Route route;

    RouteUpdateTask(MapRouteFragment owner, Route route) {
        this.owner = owner;
        this.route = route;
    }

    @Override
    public void run() {
        // Iterating over a copy lets overlays be removed from the live list without a
        // ConcurrentModificationException.
        for (Overlay overlay : new ArrayList<>(owner.mapView.getOverlays()))
            if (overlay instanceof PathOverlay)
                owner.mapView.getOverlays().remove(overlay);

        PathOverlay path = new PathOverlay(Color.BLUE, owner.getActivity());
        for (Coordinate point : route.points)
            path.addPoint(new GeoPoint(point.getLatitude(), point.getLongitude()));
        owner.mapView.getOverlays().add(path);
        // Without invalidate the new path would not show until the map next redraws.
        owner.mapView.invalidate();
    }
}
