package ru.calbeto.taxi.driver.fragments;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.Vector;

import ru.calbeto.core.events.AnalyticsEvent;
import ru.calbeto.taxi.driver.maxima.R;
import ru.calbeto.taxi.driver.ui.AreasStateView;
import ru.calbeto.taxi.driver.ui.CommandItem;
import ru.calbeto.taxi.driver.ui.ScrollHandler;
import ru.calbeto.taxi.driver.ui.controls.GridCellsView;

/**
 * The areas tab: the areas the service sends, paged in a grid like the menu, with a progress bar
 * while they load. A tapped area goes to the host as a menu command.
 */
public class AreasController implements MenuHost {
    final ProgressBar progress;
    final MenuHost host;
    final GridMenuController grid;
    Vector areas = new Vector();

    public AreasController(FragmentActivity activity, ProgressBar progress, GridCellsView gridView, LinearLayout scrollButtons,
            View left, View right, MenuHost host) {
        this.progress = progress;
        this.host = host;
        grid = new GridMenuController(activity, gridView, R.layout.grid_item_for_command_v2, scrollButtons, left, right, this,
                new ScrollHandler(activity));
    }

    public void setAreas(Vector areas) {
        this.areas = areas;
        progress.setVisibility(View.GONE);
        grid.refresh();
    }

    /**
     * Areas in any display mode but 2 (which the screen puts here through setAreas) are still
     * loading: the progress shows.
     */
    public boolean handleEvent(AnalyticsEvent event) {
        if (event.id == 13 && event.data instanceof AreasStateView) {
            progress.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    /**
     * A copy, since the grid clears the vector it had when it is refreshed.
     */
    @Override
    public Vector getItems() {
        return new Vector(areas);
    }

    @Override
    public void onItemSelected(CommandItem item) {
        host.onItemSelected(item);
    }

    /**
     * The grid takes the sizes of the current orientation while the screen is paused, and shows
     * the areas again when it resumes.
     */
    public void pause() {
        grid.reconfigure();
    }

    public void resume() {
        grid.refresh();
    }

    public void release() {
        grid.release();
    }
}
