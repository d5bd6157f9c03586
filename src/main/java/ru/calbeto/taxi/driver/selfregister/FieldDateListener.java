package ru.calbeto.taxi.driver.selfregister;

import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import ru.calbeto.taxi.driver.model.FieldDescriptor;

/**
 * Writes the picked date, in the field's own format, back into the field whose position is the
 * picker's tag.
 */
class FieldDateListener implements DatePicker.OnDateChangedListener {
    final FieldsAdapter adapter;

    FieldDateListener(FieldsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        FieldDescriptor field = (FieldDescriptor)adapter.getItem((Integer)view.getTag());
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, monthOfYear, dayOfMonth);
        field.setValue(new SimpleDateFormat(field.getFormat(), Locale.US).format(calendar.getTime()));
    }
}
