/*
 * Shows a plain message. onCreateView inflates the alert layout, sets its text from the view and
 * hands the root to bindViews. bindViews finds the two command buttons through the overrides below
 * and labels or hides them. The extra buttons and containers keep the base's null lookups, so at
 * most two commands can show.
 */
package ru.calbeto.taxi.driver.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.calbeto.core.Logger;
import ru.calbeto.taxi.driver.app.AppHost;
import ru.calbeto.taxi.driver.maxima.R;
import ru.calbeto.taxi.driver.ui.CommandListener;
import ru.calbeto.taxi.driver.ui.SimpleMessageView;
import ru.calbeto.taxi.driver.utils.ErrorReporter;

/**
 * Shows a SimpleMessageView's text with the view's commands on the two buttons below it.
 */
public class SimpleMessageFragment extends BaseFragment2<SimpleMessageView> {

    public SimpleMessageFragment(SimpleMessageView view, Logger logger, AppHost host, CommandListener listener) {
        super(view, logger, host, listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ErrorReporter.trace("FragmentSimpleMessage: onCreateView()");
        View view = inflater.inflate(R.layout.alert, container, false);
        ((TextView) view.findViewById(R.id.ca_v_content_text)).setText(selectionView.text);
        // bottomButtons must be set before bindViews, since updateCommands hides this bar when
        // neither button has a command.
        bottomButtons = (LinearLayout) view.findViewById(R.id.ca_ll_buttons);
        bindViews(view);
        return view;
    }

    @Override
    protected View findFirstCommand(View view) {
        // Button index 0 runs the view's first command and index 1 the second.
        return view.findViewById(R.id.ca_b_first_command);
    }

    @Override
    protected View findSecondCommand(View view) {
        return view.findViewById(R.id.ca_b_second_command);
    }
}
