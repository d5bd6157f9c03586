/*
 * Forwards a grid cell click to GridMenuController.onItemSelected, passing the adapter item at the
 * clicked position.
 */
package ru.calbeto.taxi.driver.fragments;

import android.view.View;
import android.widget.AdapterView;

import ru.calbeto.taxi.driver.ui.CommandItem;

class GridItemClickListener implements AdapterView.OnItemClickListener {
    final GridMenuController controller;

    GridItemClickListener(GridMenuController gridMenuController) {
        this.controller = gridMenuController;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The cast requires every adapter item to be a CommandItem; a ClassCastException here is
        // not caught by this listener.
        this.controller.onItemSelected((CommandItem) parent.getItemAtPosition(position));
    }
}
