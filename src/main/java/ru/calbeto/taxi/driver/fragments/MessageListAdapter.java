/*
 * ArrayAdapter that renders MessageItem entries into list_item__message rows. Each row gets the
 * item's title, its content passed through TextFormatter.format, and its time.
 */
package ru.calbeto.taxi.driver.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import ru.calbeto.taxi.driver.maxima.R;
import ru.calbeto.taxi.driver.ui.MessageItem;
import ru.calbeto.taxi.driver.util.TextFormatter;

class MessageListAdapter extends ArrayAdapter {
    LayoutInflater inflater;
    final MessageListPopup popup;

    public MessageListAdapter(MessageListPopup messageListPopup, Context context, LayoutInflater layoutInflater, List list) {
        super(context, R.layout.list_item__message, list);
        this.popup = messageListPopup;
        this.inflater = layoutInflater;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Recycled row views are reused and only inflated when none is supplied. Every field is
        // reset below, so reused rows show no stale text.
        if (view == null) {
            view = this.inflater.inflate(R.layout.list_item__message, viewGroup, false);
        }
        // The cast requires every list element to be a MessageItem; any other element throws
        // ClassCastException while the row is drawn.
        MessageItem item = (MessageItem) getItem(position);
        ((TextView) view.findViewById(R.id.title)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.content)).setText(TextFormatter.format(item.getContent()));
        ((TextView) view.findViewById(R.id.time)).setText(item.getTime());
        return view;
    }
}
