/*
 * Per-row view references set by FieldsAdapter.getView: the caption plus the one input widget that
 * the row's layout holds.
 */
package ru.calbeto.taxi.driver.selfregister;

import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

public class FieldViewHolder {
    TextView caption;
    EditText edit;
    CheckBox checkBox;
    DatePicker datePicker;
}
