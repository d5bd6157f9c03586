package ru.calbeto.taxi.driver.selfregister;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import ru.calbeto.taxi.driver.model.FieldDescriptor;

/**
 * Writes the edited text back into the row's field. The edit's id is the row position; until
 * the adapter sets it, the id is out of the rows' range and nothing is written.
 */
class FieldTextWatcher implements TextWatcher {
    final FieldsAdapter adapter;
    final EditText edit;

    FieldTextWatcher(FieldsAdapter adapter, EditText edit) {
        this.adapter = adapter;
        this.edit = edit;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int position = edit.getId();
        if (position >= 0 && position < adapter.getCount())
            ((FieldDescriptor)adapter.getItem(position)).setValue(s.toString());
    }
}
