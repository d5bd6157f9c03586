/*
 * Screen that lists the registration fields of a FieldsScreenData in a ListView and wires its
 * cancel and ready buttons. setData must be called before the view is created, because
 * onCreateView reads the data's button texts and field list without a null check.
 */
package ru.calbeto.taxi.driver.selfregister;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.Calendar;

import ru.calbeto.taxi.driver.maxima.R;
import ru.calbeto.taxi.driver.utils.ErrorReporter;

public final class FieldsFragment extends BaseRegisterFragment {
    FieldsScreenData data;

    ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frame__self_register__fields_list, container, false);

        bindCancelReady(v, data);
        Calendar c = Calendar.getInstance();

        listView = (ListView)v.findViewById(R.id.list);

        // The adapter holds the same list object as data.fields, not a copy.
        listView.setAdapter(new FieldsAdapter(this, getContext(), data.fields));

        View btnCancel = v.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new FieldsCancelListener(this));

        View btnReady = v.findViewById(R.id.btnReady);
        btnReady.setOnClickListener(new FieldsReadyListener(this));

        return v;
    }

    public void setData(FieldsScreenData data) {
        this.data = data;
    }

    /**
     * An exception thrown by the completion callback is reported and swallowed, so the superclass
     * still saves state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        try {
            if (data.completeCallback != null)
                data.completeCallback.onComplete();
        } catch (Exception e) {
            ErrorReporter.report(e);
        }


        super.onSaveInstanceState(outState);
    }
}
