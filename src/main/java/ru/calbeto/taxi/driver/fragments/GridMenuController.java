/*
 * Drives a paged grid menu. The items come from MenuHost and go into a GridMenuAdapter that shows
 * rows*columns cells per page. PreviousPageListener and NextPageListener page the adapter, and
 * GridItemClickListener routes clicks back to onItemSelected. The constructor builds the grid at
 * once. refresh reloads the items, reconfigure only resizes pages for the current orientation, and
 * release empties the adapter and detaches the pager buttons.
 */
package ru.calbeto.taxi.driver.fragments;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Vector;

import ru.calbeto.taxi.driver.maxima.R;
import ru.calbeto.taxi.driver.ui.CommandItem;
import ru.calbeto.taxi.driver.ui.MenuAdapterListener;
import ru.calbeto.taxi.driver.ui.adapters.GridMenuAdapter;
import ru.calbeto.taxi.driver.ui.controls.GridCellsView;
import ru.calbeto.taxi.driver.utils.ErrorLogger;

public class GridMenuController {
    GridMenuAdapter adapter;
    Activity activity;
    int columns = 3;
    MenuHost dataSource;
    GridCellsView gridView;
    Vector items;
    MenuAdapterListener listener;
    View nextButton;
    View prevButton;
    LinearLayout pagerLayout;
    /**
     * The defaults of 4 rows and 3 columns are overwritten by the first setupGrid, which uses 2 or
     * 3 rows and 3 columns.
     */
    int rows = 4;
    int itemLayoutId;
    protected SharedPreferences prefs;

    /**
     * Every field is assigned before bindListeners, because setupGrid reads them. prevButton and
     * nextButton must be non-null, since bindListeners sets their listeners without a check.
     */
    public GridMenuController(Activity activity, GridCellsView gridView, int itemLayoutId, LinearLayout pagerLayout, View prevButton, View nextButton, MenuHost menuHost, MenuAdapterListener menuAdapterListener) {
        this.itemLayoutId = itemLayoutId;
        this.gridView = gridView;
        this.pagerLayout = pagerLayout;
        this.prevButton = prevButton;
        this.nextButton = nextButton;
        this.dataSource = menuHost;
        this.activity = activity;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        this.listener = menuAdapterListener;
        bindListeners();
    }

    /**
     * A null view does nothing, not even clearing the old adapter. Otherwise the old contents are
     * cleared, the dimensions are recomputed, the items are refetched and a fresh adapter replaces
     * the old one.
     */
    private void setupGrid(GridCellsView gridCellsView) {
        if (gridCellsView != null) {
            try {
                if (this.adapter != null) {
                    this.adapter.clear();
                }
                if (this.items != null) {
                    this.items.clear();
                }
                this.columns = Integer.parseInt(getColumnCount());
                this.rows = Integer.parseInt(getRowCount());
                gridCellsView.setDimensions(this.rows, this.columns);
                this.items = this.dataSource.getItems();
                // Runs after items, rows and columns are set, because the visibility rule compares
                // the item count with rows*columns.
                updatePagerVisibility();
                // The page size is rows*columns: 3*3=9 in portrait and 2*3=6 in landscape.
                this.adapter = new GridMenuAdapter(this.activity, this.rows * this.columns, 0, this.itemLayoutId, R.id.id_ib_image, R.id.id_ib_text, this.items, false, this.listener);
                gridCellsView.setAdapter(this.adapter);
                updateButtonStates();
                gridCellsView.setOnItemClickListener(new GridItemClickListener(this));
            } catch (Exception e) {
                ErrorLogger.logError("Ошибка при обновлении содержимого меню", e);
            }
        }
    }

    private void bindListeners() {
        setupGrid(this.gridView);
        this.prevButton.setOnClickListener(new PreviousPageListener(this));
        this.nextButton.setOnClickListener(new NextPageListener(this));
    }

    private String getRowCount() {
        // The "orientation" string resource is compared case-insensitively with "land", so the
        // layout resources rather than a runtime check decide the row count.
        if (this.activity.getString(R.string.orientation).equalsIgnoreCase("land")) {
            return "2";
        }
        return "3";
    }

    private String getColumnCount() {
        return "3";
    }

    private void updatePagerVisibility() {
        if (this.pagerLayout != null) {
            // The pager is hidden (GONE) when there are no items or only one page. For example,
            // 9 items in portrait stay hidden, while 10 show the pager.
            this.pagerLayout.setVisibility((this.items == null || this.items.size() == 0 || this.items.size() <= this.columns * this.rows) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Enabled and selected both mirror the adapter's page availability. Until an adapter exists,
     * the buttons keep their current state.
     */
    final void updateButtonStates() {
        if (this.prevButton != null && this.nextButton != null && this.adapter != null) {
            this.prevButton.setEnabled(this.adapter.hasPreviousPage());
            this.prevButton.setSelected(this.adapter.hasPreviousPage());
            this.nextButton.setEnabled(this.adapter.hasNextPage());
            this.nextButton.setSelected(this.adapter.hasNextPage());
        }
    }

    /**
     * The two calls after setupGrid also run when gridView is null or setupGrid threw, so the
     * pager and buttons still reflect the current items and adapter.
     */
    public void refresh() {
        setupGrid(this.gridView);
        updatePagerVisibility();
        updateButtonStates();
    }

    /**
     * A null item is ignored. An exception thrown by the host is logged instead of propagating to
     * the click handler.
     */
    protected void onItemSelected(CommandItem commandItem) {
        if (commandItem != null) {
            try {
                this.dataSource.onItemSelected(commandItem);
            } catch (Exception e) {
                ErrorLogger.logError("Ошибка при выборе пункта меню", e);
            }
        }
    }

    /**
     * Items are not refetched here. For example, turning to landscape changes rows to 2, so the
     * adapter's page size becomes 6 and the grid dimensions follow.
     */
    public void reconfigure() {
        this.columns = Integer.parseInt(getColumnCount());
        this.rows = Integer.parseInt(getRowCount());
        updatePagerVisibility();
        if (this.adapter != null) {
            this.adapter.setPageSize(this.rows * this.columns);
        }
        if (this.gridView != null) {
            this.gridView.updateDimensions(this.rows, this.columns, true);
        }
        updateButtonStates();
    }

    /**
     * Lets go of the grid: the adapter is emptied and the pager buttons no longer page.
     */
    public void release() {
        if (this.adapter != null) {
            this.adapter.clear();
        }
        this.prevButton.setOnClickListener(null);
        this.nextButton.setOnClickListener(null);
    }
}
