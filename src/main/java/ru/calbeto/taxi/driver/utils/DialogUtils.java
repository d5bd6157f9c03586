package ru.calbeto.taxi.driver.utils;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.Window;
import android.widget.Button;

/**
 * Fits a shown dialog to the driver's screen.
 */
public final class DialogUtils {
    private DialogUtils() {
    }

    /**
     * Widens the dialog to nine tenths of the screen and enlarges its buttons' text, each when
     * asked; call it after show(), once the buttons exist.
     */
    public static void adjust(Activity activity, AlertDialog dialog, boolean wide, boolean largeButtons) {
        Window window = dialog.getWindow();
        if (wide && window != null) {
            int width = activity.getResources().getDisplayMetrics().widthPixels;
            window.setLayout(width * 9 / 10, window.getAttributes().height);
        }
        if (largeButtons) {
            for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
                Button button = dialog.getButton(which);
                if (button != null)
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            }
        }
    }
}
