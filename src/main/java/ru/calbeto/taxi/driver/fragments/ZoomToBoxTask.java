package ru.calbeto.taxi.driver.fragments;

import org.osmdroid.util.BoundingBoxE6;

/**
 * Fits the map of a MapRouteFragment to a box, posted on the UI thread.
 */
class ZoomToBoxTask implements Runnable {
    final MapRouteFragment owner;
    final BoundingBoxE6 box;

    ZoomToBoxTask(MapRouteFragment owner, BoundingBoxE6 box) {
        this.owner = owner;
        this.box = box;
    }

    @Override
    public void run() {
        owner.mapView.zoomToBoundingBox(box);
    }
}
