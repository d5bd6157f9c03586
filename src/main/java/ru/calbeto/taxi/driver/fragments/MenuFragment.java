/*
 * Shows the host's command items in a paged grid with left and right scroll buttons. onCreateView
 * binds the views and builds a GridMenuAdapter over host.getItems(), so setHost must come first.
 * onResume re-reads the grid size, passes the page size to the adapter and the grid, and refreshes
 * which scroll buttons are shown and enabled. Taps go through MenuItemClickListener to
 * onMenuItemSelected and then to the host.
 */
package ru.calbeto.taxi.driver.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.util.Vector;

import ru.calbeto.taxi.driver.maxima.R;
import ru.calbeto.taxi.driver.ui.CommandItem;
import ru.calbeto.taxi.driver.ui.controls.GridCellsView;
import ru.calbeto.taxi.driver.utils.ErrorLogger;
import ru.calbeto.taxi.driver.utils.ErrorReporter;

public class MenuFragment extends BaseFragment {
    View rootView;
    GridCellsView menuGrid;
    ImageButton leftButton;
    ImageButton rightButton;
    LinearLayout scrollButtons;

    GridCellsView gridView;
    ru.calbeto.taxi.driver.ui.adapters.GridMenuAdapter menuAdapter;
    /**
     * Items obtained from the host in bindGrid.
     */
    Vector items;
    int columns;
    int rows;

    MenuHost host;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ErrorReporter.trace("FragmentMenu: onCreateView()");
        rootView = inflater.inflate(R.layout.menu_v2, container, false);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        // Both settings are fixed at "3", giving a page size of 9.
        columns = Integer.parseInt(getColumnsSetting());
        rows = Integer.parseInt(getRowsSetting());
        int pageSize = rows * columns;
        this.updateScrollVisibility(pageSize);
        menuAdapter.setPageSize(pageSize);

        if (gridView != null)
            gridView.updateDimensions(rows, columns, true);

        updateScrollButtons();

        super.onResume();
    }

    private void bindViews(View rootView) {
        this.menuGrid = (GridCellsView) rootView.findViewById(R.id.menu_items);
        this.leftButton = (ImageButton) rootView.findViewById(R.id.menu_button_left);
        this.rightButton = (ImageButton) rootView.findViewById(R.id.menu_button_right);
        this.scrollButtons = (LinearLayout) rootView.findViewById(R.id.menu_scroll_buttons);
        this.bindGrid(this.menuGrid);
        this.leftButton.setOnClickListener(new ScrollLeftClickListener(this));
        this.rightButton.setOnClickListener(new ScrollRightClickListener(this));
    }

    private String getColumnsSetting() {
        return "3";
    }

    private String getRowsSetting() {
        return "3";
    }

    /**
     * Scroll buttons appear only when the items overflow one page: 10 items with a page size of 9
     * show them, while 9 or fewer items, or a null list, hide them.
     */
    private void updateScrollVisibility(int pageSize) {
        if (this.rootView != null) {
            if (this.items != null && this.items.size() != 0 && this.items.size() > pageSize) {
                this.rootView.findViewById(R.id.menu_scroll_buttons).setVisibility(View.VISIBLE);
            } else {
                this.rootView.findViewById(R.id.menu_scroll_buttons).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Left is enabled only if the adapter has a previous page, and right only if it has a next
     * one; nothing changes until both the view and the adapter exist.
     */
    final void updateScrollButtons() {
        if (this.rootView != null && this.menuAdapter != null) {
            this.leftButton.setEnabled(this.menuAdapter.hasPreviousPage());
            this.rightButton.setEnabled(this.menuAdapter.hasNextPage());
        }
    }

    /**
     * Rebuilds the grid from the host's items; any failure, including a host not yet set, is
     * logged and leaves the grid without a new adapter.
     */
    private void bindGrid(GridCellsView grid) {
        if (grid != null) {
            try {
                this.gridView = grid;
                if (this.menuAdapter != null) {
                    this.menuAdapter.clear();
                }

                if (this.items != null) {
                    this.items.clear();
                }

                this.columns = Integer.parseInt(this.getColumnsSetting());
                this.rows = Integer.parseInt(this.getRowsSetting());
                int pageSize = this.columns * this.rows;
                // This runs before items is reassigned, so on the first bind it sees null and
                // hides the buttons until onResume checks again.
                this.updateScrollVisibility(pageSize);
                grid.setDimensions(this.rows, this.columns);
                this.items = this.host.getItems();
                this.menuAdapter = new ru.calbeto.taxi.driver.ui.adapters.GridMenuAdapter(this.getActivity(), pageSize, 0, R.layout.grid_item, 0, R.id.id_ib_text, this.items, false, null);
                grid.setAdapter(this.menuAdapter);
                this.updateScrollButtons();
                grid.setOnItemClickListener(new MenuItemClickListener(this));
            } catch (Exception e) {
                ErrorLogger.logError("Ошибка при обновлении содержимого меню", e);
            }
        }

    }

    /**
     * Sets the host whose items the grid shows; call it before the view is created.
     */
    public void setHost(MenuHost host) {
        this.host = host;
    }

    /**
     * Forwards the tapped item to the host and logs any exception it throws.
     */
    protected void onMenuItemSelected(CommandItem item) {
        try {
            host.onItemSelected(item);
        } catch (Exception e) {
            ErrorLogger.logError("Ошибка при выборе пункта меню", e);
        }
    }
}
