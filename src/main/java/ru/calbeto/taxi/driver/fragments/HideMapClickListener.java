package ru.calbeto.taxi.driver.fragments;

import android.view.View;

/**
 * The map's hide button: tells the host that the map is closed.
 */
class HideMapClickListener implements View.OnClickListener {
    final MapRouteFragment owner;

    HideMapClickListener(MapRouteFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.detachHost();
    }
}
