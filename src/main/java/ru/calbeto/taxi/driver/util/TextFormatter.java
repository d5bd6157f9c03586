package ru.calbeto.taxi.driver.util;

/**
 * Formats a message text for display: markup becomes styled text, plain text stays as it is.
 */
public final class TextFormatter {
    private TextFormatter() {
    }

    public static CharSequence format(String text) {
        return StringHelper.hasMarkup(text) ? StringHelper.parse(text).getText() : text;
    }
}
