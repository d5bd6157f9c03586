/*
 * Inflates the form layout, puts the InputView's caption above the value field and attaches a
 * FormValueWatcher to that field. onValueChanged stores the text it is given as the view's value,
 * which the selection commands later send. bindViews and the two find overrides give BaseFragment2
 * this layout's bottom bar and command buttons.
 */
package ru.calbeto.taxi.driver.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.calbeto.core.Logger;
import ru.calbeto.taxi.driver.app.AppHost;
import ru.calbeto.taxi.driver.maxima.R;
import ru.calbeto.taxi.driver.ui.CommandListener;
import ru.calbeto.taxi.driver.ui.InputView;
import ru.calbeto.taxi.driver.util.OrderModel;
import ru.calbeto.taxi.driver.utils.ErrorReporter;

/**
 * Form screen: the driver types a value under the form's caption; the typed text becomes the
 * view's selection, which the selection commands send.
 */
public class ActionFragment extends BaseFragment2<InputView> {
    EditText valueInput;
    OrderModel model;

    public ActionFragment(InputView view, Logger logger, OrderModel model, AppHost host, CommandListener listener) {
        super(view, logger, host, listener);
        this.model = model;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ErrorReporter.trace("FragmentAction: onCreateView()");
        View rootView = inflater.inflate(R.layout.action_form, container, false);
        ((TextView) rootView.findViewById(R.id.af_caption)).setText(selectionView.caption);
        valueInput = (EditText) rootView.findViewById(R.id.af_value);
        // The watcher holds this fragment so it can reach onValueChanged.
        valueInput.addTextChangedListener(new FormValueWatcher(this));
        bindViews(rootView);
        return rootView;
    }

    @Override
    protected void bindViews(View rootView) {
        // The bar is taken from this layout before the base class binds the rest.
        bottomButtons = (LinearLayout) rootView.findViewById(R.id.af_bottom_buttons);
        super.bindViews(rootView);
    }

    /**
     * This override and the next point the base class at this layout's two command buttons.
     */
    @Override
    protected View findFirstCommand(View rootView) {
        return rootView.findViewById(R.id.af_b_first_command);
    }

    @Override
    protected View findSecondCommand(View rootView) {
        return rootView.findViewById(R.id.af_b_second_command);
    }

    final void onValueChanged(String value) {
        selectionView.setValue(value);
    }
}
