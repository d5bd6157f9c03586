package ru.calbeto.taxi.driver.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import ru.calbeto.taxi.driver.selfregister.FieldType;

/**
 * One field of the self-registration fields screen. The value is kept as text; a date is written
 * in the field's format.
 */
public class FieldDescriptor {
    FieldType type;
    String caption;
    String value;
    String format;

    public FieldDescriptor(FieldType type, String caption, String value, String format) {
        this.type = type;
        this.caption = caption;
        this.value = value;
        this.format = format;
    }

    public FieldType getType() {
        return type;
    }

    public String getCaption() {
        return caption;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getFormat() {
        return format;
    }

    public static boolean parseBoolean(String value) {
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    /**
     * A value that does not fit the format gives the current date.
     */
    public static Calendar parseDate(String value, String format) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(format, Locale.US).parse(value));
        } catch (ParseException e) {
            // the current date stays
        }
        return calendar;
    }

}
