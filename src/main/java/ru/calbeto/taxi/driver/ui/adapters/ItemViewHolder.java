/*
 * Groups one row's text, time, distance and value labels and its check box as plain public fields.
 */
package ru.calbeto.taxi.driver.ui.adapters;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * The views of one list row.
 */
public class ItemViewHolder {
    public TextView textView;
    public TextView timeView;
    public TextView distanceView;
    public TextView valueView;
    public CheckBox checkView;
}
