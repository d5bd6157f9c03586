package ru.calbeto.taxi.driver.texts;

import android.content.Context;

/**
 * The app's texts by numeric code: code N is the string resource named text_N.
 */
public final class TextResources {
    private TextResources() {
    }

    /**
     * Returns the text of the code, or "" when the app has none for it.
     */
    public static String get(Context context, short code) {
        int id = context.getResources().getIdentifier("text_" + code, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
