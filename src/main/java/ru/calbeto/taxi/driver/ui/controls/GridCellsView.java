package ru.calbeto.taxi.driver.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.GridView;

/**
 * A grid of cells that shows one page of a paged adapter at a time.
 */
public class GridCellsView extends GridView {
    int rows;

    public GridCellsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDimensions(int rows, int columns) {
        this.rows = rows;
        setNumColumns(columns);
    }

    public void updateDimensions(int rows, int columns, boolean redraw) {
        setDimensions(rows, columns);
        if (redraw) redraw();
    }

    /**
     * Shows the adapter's current page again.
     */
    public void redraw() {
        if (getAdapter() instanceof BaseAdapter) ((BaseAdapter) getAdapter()).notifyDataSetChanged();
    }
}
