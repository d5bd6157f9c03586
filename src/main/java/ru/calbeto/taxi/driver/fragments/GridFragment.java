/*
 * Lays a ButtonsMessageView's commands out as a paged grid. onCreateView inflates the grid layout
 * and hands its grid, scroll bar and left and right buttons to a GridMenuController, with this
 * fragment as the menu host. The controller reads its cells through getItems, which returns the
 * view's command list. release lets the controller go before the presenter is marked closed.
 */
package ru.calbeto.taxi.driver.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.Vector;

import ru.calbeto.core.Logger;
import ru.calbeto.taxi.driver.app.AppHost;
import ru.calbeto.taxi.driver.maxima.R;
import ru.calbeto.taxi.driver.ui.ButtonsMessageView;
import ru.calbeto.taxi.driver.ui.CommandListener;
import ru.calbeto.taxi.driver.ui.ScrollHandler;
import ru.calbeto.taxi.driver.ui.controls.GridCellsView;
import ru.calbeto.taxi.driver.utils.ErrorReporter;

/**
 * Grid screen: the view's commands as a paged grid of buttons; a tapped button runs its command.
 */
public class GridFragment extends BaseFragment2<ButtonsMessageView> implements MenuHost {
    /**
     * Null until onCreateView runs; a new controller is made on each onCreateView call.
     */
    GridMenuController gridController;

    public GridFragment(ButtonsMessageView view, Logger logger, AppHost host, CommandListener listener) {
        super(view, logger, host, listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ErrorReporter.trace("FragmentGrid: onCreateView()");
        View rootView = inflater.inflate(R.layout.grid_commands, container, false);
        gridController = new GridMenuController(getActivity(), (GridCellsView) rootView.findViewById(R.id.menu_items),
                R.layout.grid_item_for_command_v2, (LinearLayout) rootView.findViewById(R.id.menu_scroll_buttons),
                rootView.findViewById(R.id.menu_button_left), rootView.findViewById(R.id.menu_button_right),
                this, new ScrollHandler(getActivity()));
        return rootView;
    }

    @Override
    public Vector getItems() {
        return selectionView.getCommands();
    }

    @Override
    public void release() {
        // A presenter released before its view was created has no controller yet, hence the null
        // check.
        if (gridController != null) gridController.release();
        // super.release sets closed, so onDestroyView then skips releaseAdapter.
        super.release();
    }
}
