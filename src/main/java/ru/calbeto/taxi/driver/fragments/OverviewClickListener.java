package ru.calbeto.taxi.driver.fragments;

import android.view.View;

/**
 * The map's overview button: fits the map to all markers.
 */
class OverviewClickListener implements View.OnClickListener {
    final MapRouteFragment owner;

    OverviewClickListener(MapRouteFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.zoomToAllMarkers();
    }
}
