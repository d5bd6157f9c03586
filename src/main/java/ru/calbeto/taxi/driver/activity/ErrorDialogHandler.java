package ru.calbeto.taxi.driver.activity;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

/**
 * Shows errors and warnings to the driver in a dialog over the activity.
 */
public class ErrorDialogHandler {
    final Activity activity;

    public ErrorDialogHandler(Activity activity) {
        this.activity = activity;
    }

    public void showWarning(String text) {
        new AlertDialog.Builder(activity).setMessage(text).setPositiveButton(android.R.string.ok, null).show();
    }
}
