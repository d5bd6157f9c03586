/*
 * Bridges grid taps to MenuFragment: the item at the tapped position is cast to CommandItem and
 * passed to onMenuItemSelected, which forwards it to the host.
 */
package ru.calbeto.taxi.driver.fragments;

import android.view.View;
import android.widget.AdapterView;

import ru.calbeto.taxi.driver.ui.CommandItem;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final MenuFragment menu;

    MenuItemClickListener(MenuFragment menu){
        this.menu = menu;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        menu.onMenuItemSelected((CommandItem)parent.getItemAtPosition(position));
    }
}
