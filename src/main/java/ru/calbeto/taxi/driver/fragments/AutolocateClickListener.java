package ru.calbeto.taxi.driver.fragments;

import android.view.View;

/**
 * The map's autolocate button: centres the map on the driver.
 */
class AutolocateClickListener implements View.OnClickListener {
    final MapRouteFragment owner;

    AutolocateClickListener(MapRouteFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.centerOnDriver();
    }
}
