/*
 * Feeds a list or grid from a Vector. Each row is a view inflated from layoutId, or a recycled
 * one, with the item's String.valueOf text set into the view found by textId. setItems swaps the
 * list and tells the attached view to redraw.
 */
package ru.calbeto.taxi.driver.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Vector;

/**
 * Shows plain text rows, in the given row layout and its text view, by default Android's one-line
 * row.
 */
public class SimpleItemAdapter extends BaseAdapter {
    final LayoutInflater inflater;
    final int layoutId;
    final int textId;
    /**
     * May be null, and getCount then reports zero rows, so getItem is never reached for a null
     * list.
     */
    Vector items;

    public SimpleItemAdapter(LayoutInflater inflater, Vector items) {
        this(inflater, items, android.R.layout.simple_list_item_1, android.R.id.text1);
    }

    public SimpleItemAdapter(LayoutInflater inflater, Vector items, int layoutId, int textId) {
        this.inflater = inflater;
        this.items = items;
        this.layoutId = layoutId;
        this.textId = textId;
    }

    public void setItems(Vector items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, so it must come from the same layout for textId to be
        // found in it and cast to a TextView.
        View row = convertView != null ? convertView : inflater.inflate(layoutId, parent, false);
        ((TextView) row.findViewById(textId)).setText(String.valueOf(getItem(position)));
        return row;
    }
}
