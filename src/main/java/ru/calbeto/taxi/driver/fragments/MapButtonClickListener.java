package ru.calbeto.taxi.driver.fragments;

import android.view.View;

/**
 * Opens the route map beside the order list.
 */
class MapButtonClickListener implements View.OnClickListener {
    final CustomizingListFragment fragment;

    MapButtonClickListener(CustomizingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.openMap();
    }
}
