package ru.calbeto.taxi.driver.util;

import android.text.Html;

import java.util.regex.Pattern;

/**
 * Tells texts with HTML markup from plain ones and turns the markup into styled text.
 */
public final class StringHelper {
    private static final Pattern TAG = Pattern.compile("<(/?[a-zA-Z][^>]*|br\\s*/?)>");

    private StringHelper() {
    }

    public static boolean hasMarkup(String text) {
        return text != null && TAG.matcher(text).find();
    }

    public static Markup parse(String text) {
        return new Markup(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
    }

    /**
     * A text parsed from markup.
     */
    public static final class Markup {
        private final CharSequence text;

        Markup(CharSequence text) {
            this.text = text;
        }

        public CharSequence getText() {
            return text;
        }
    }
}
