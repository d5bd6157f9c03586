/*
 * Passes a tapped list row to a CommandOwner. The row's adapter item is cast to CommandItem, so
 * the adapter must hold only CommandItem objects or the cast throws.
 */
package ru.calbeto.taxi.driver.fragments;

import android.view.View;
import android.widget.AdapterView;
import ru.calbeto.taxi.driver.ui.CommandItem;

class ItemClickListener implements AdapterView.OnItemClickListener {
	ItemClickListener(final CommandOwner aDialogButtonsWindow) {
		owner = aDialogButtonsWindow;
	}
	
	final CommandOwner owner;

    @Override
    public void onItemClick(AdapterView<?> myAdapter, View myView, int myItemInt, long mylng) {
        final CommandItem com = (CommandItem) myAdapter.getItemAtPosition(myItemInt);
        owner.onCommandItemSelected(com);
    }
}
