/*
 * Builds an alert screen from the MenuView that the base class holds in selectionView.
 * onCreateView inflates the layout and calls bindViews, which fills the content text and both
 * button labels from the menu. It also attaches a listener object bound to this fragment to each
 * button. performCommand sends a numbered command to one of the menu's two command listeners.
 */
package ru.calbeto.taxi.driver.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.calbeto.core.Logger;
import ru.calbeto.taxi.driver.maxima.R;
import ru.calbeto.taxi.driver.ui.CommandListener;
import ru.calbeto.taxi.driver.ui.CommandView;
import ru.calbeto.taxi.driver.ui.MenuView;
import ru.calbeto.taxi.driver.utils.ErrorReporter;

/**
 * Shows a MenuView's text with two command buttons. No AppHost is passed to the base class.
 */
public class AlertFragment extends BaseFragment2 {
    TextView firstButton;
    MenuView menu;
    TextView secondButton;
    View view;

    public AlertFragment(CommandView commandView, Logger logger, CommandListener commandListener) {
        super(commandView, logger, null, commandListener);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        ErrorReporter.trace("FragmentAlert: onCreateView()");
        // attachToRoot is false, so the returned view is attached by the framework and not by this
        // call.
        this.view = layoutInflater.inflate(R.layout.alert, viewGroup, false);
        // bindViews must run after inflation, because it looks up every child view in this layout.
        bindViews(this.view);
        return this.view;
    }

    /**
     * These hooks return the same two views that bindViews stores as firstButton and secondButton.
     */
    @Override
    protected View findFirstCommand(View view) {
        return view.findViewById(R.id.ca_b_first_command);
    }

    @Override
    protected View findSecondCommand(View view) {
        return view.findViewById(R.id.ca_b_second_command);
    }

    @Override
    protected void bindViews(View view) {
        this.firstButton = (TextView) view.findViewById(R.id.ca_b_first_command);
        this.secondButton = (TextView) view.findViewById(R.id.ca_b_second_command);
        // The cast requires selectionView to be a MenuView; any other type throws
        // ClassCastException during onCreateView.
        this.menu = (MenuView) this.selectionView;
        ((TextView) view.findViewById(R.id.ca_v_content_text)).setText(this.menu.text);
        this.firstButton.setText(this.menu.firstCommandText);
        this.firstButton.setOnClickListener(new AlertFirstCommandListener(this));
        this.secondButton.setText(this.menu.secondCommandText);
        this.secondButton.setOnClickListener(new AlertSecondCommandListener(this));
        // bottomButtons is set before super.bindViews runs.
        this.bottomButtons = (LinearLayout) view.findViewById(R.id.ca_ll_buttons);
        super.bindViews(view);
    }

    @Override
    protected void performCommand(int i) {
        // Index 0 selects the first command; every other value, negative ones included, selects
        // the second. Both listeners receive a null View.
        if (i == 0) {
            this.menu.firstCommandListener.onClick(null);
        } else {
            this.menu.secondCommandListener.onClick(null);
        }
    }
}
