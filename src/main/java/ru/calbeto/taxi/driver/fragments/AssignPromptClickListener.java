package ru.calbeto.taxi.driver.fragments;

import android.view.View;

/**
 * Takes the offer at the time picked with the stepper.
 */
class AssignPromptClickListener implements View.OnClickListener {
    final AssignOrderFragment fragment;

    AssignPromptClickListener(AssignOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.acceptWithSelectedTime();
    }
}
