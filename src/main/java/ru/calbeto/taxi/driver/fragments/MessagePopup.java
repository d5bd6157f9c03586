/*
 * Popup that shows a title and message set through setContent. A title that StringUtils.isEmpty
 * accepts is hidden. Its close button reports the message through MessageCloseListener.
 */
package ru.calbeto.taxi.driver.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.calbeto.taxi.driver.maxima.R;
import ru.calbeto.taxi.driver.utils.StringUtils;
import ru.calbeto.taxi.driver.util.TextFormatter;

public class MessagePopup extends BaseFragment {
    String title;
    String message;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The fields are read once here, so setContent must be called before the view is created
        // for its values to appear.
        View view = layoutInflater.inflate(R.layout.fragment_popup_message2, viewGroup, false);
        view.findViewById(R.id.close).setOnClickListener(new MessageCloseListener(this));
        if (StringUtils.isEmpty(this.title)) {
            // A title StringUtils.isEmpty accepts hides the title view.
            setViewVisibility(view.findViewById(R.id.title), View.GONE);
        } else {
            ((TextView) view.findViewById(R.id.title)).setText(this.title);
        }
        ((TextView) view.findViewById(R.id.message)).setText(TextFormatter.format(this.message));
        return view;
    }

    /**
     * The parameter order is title, then message; swapping them shows the message as the title.
     */
    public void setContent(String title, String message) {
        this.message = message;
        this.title = title;
    }
}
