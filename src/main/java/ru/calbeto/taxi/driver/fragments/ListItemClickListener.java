/*
 * Listens for item clicks on the order list: it looks up the row at the tapped position through
 * the adapter view and passes it to onItemAction.
 */
package ru.calbeto.taxi.driver.fragments;

import android.view.View;
import android.widget.AdapterView;

import ru.calbeto.taxi.driver.ui.SelectableItem;

/**
 * Hands the tapped row of the order list to its fragment.
 */
class ListItemClickListener implements AdapterView.OnItemClickListener {
    final CustomizingListFragment fragment;

    ListItemClickListener(CustomizingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each row of the adapter must be a SelectableItem, or the cast throws ClassCastException.
        fragment.onItemAction((SelectableItem) parent.getItemAtPosition(position));
    }
}
