/*
 * Handles the less-time button of AssignOrderFragment by stepping the model's selected time back
 * by one and showing the new label.
 */
package ru.calbeto.taxi.driver.fragments;

import android.view.View;
import ru.calbeto.taxi.driver.utils.ErrorReporter;

class LessTimeClickListener implements View.OnClickListener {

    final AssignOrderFragment fragment;

    LessTimeClickListener(AssignOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            this.fragment.orderModel.changeTime(-1);
            this.fragment.selectedTime.setText(this.fragment.orderModel.getSelectedTime().label);
        } catch (Exception ex) {
            ErrorReporter.report(ex);
        }
    }

}
