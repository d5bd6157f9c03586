package ru.calbeto.taxi.driver.selfregister;

import android.widget.CompoundButton;

import ru.calbeto.taxi.driver.model.FieldDescriptor;

/**
 * Writes the checkbox state back into the field whose position is the checkbox's tag.
 */
class FieldCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final FieldsAdapter adapter;

    FieldCheckedListener(FieldsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        FieldDescriptor field = (FieldDescriptor)adapter.getItem((Integer)buttonView.getTag());
        field.setValue(String.valueOf(isChecked));
    }
}
