/*
 * Step screen showing a block of text from TextScreenData, either plain or parsed as HTML, with
 * cancel and ready buttons. setData must come before onCreateView, which reads the data without a
 * null check.
 */
package ru.calbeto.taxi.driver.selfregister;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.calbeto.taxi.driver.maxima.R;

public final class TextFragment extends BaseRegisterFragment {
    TextScreenData data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frame__self_register__text, container, false);
        bindCancelReady(v, data);

        // Html.fromHtml turns markup into styled text; with isHtml false, any tags show literally.
        if (data.isHtml) {
            ((TextView)v.findViewById(R.id.text)).setText(Html.fromHtml(data.text));
        } else {
            ((TextView)v.findViewById(R.id.text)).setText(data.text);
        }

        View btnCancel = v.findViewById(R.id.btnCancel);

        btnCancel.setOnClickListener(new TextCancelListener(this));
        View btnReady = v.findViewById(R.id.btnReady);

        btnReady.setOnClickListener(new TextReadyListener(this));
        return v;
    }

    public void setData(TextScreenData data) {
        this.data = data;
    }
}
