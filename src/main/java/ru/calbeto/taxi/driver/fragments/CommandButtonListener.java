package ru.calbeto.taxi.driver.fragments;

import android.view.View;

/**
 * Runs the command of one of a presenter's command buttons.
 */
class CommandButtonListener implements View.OnClickListener {
    final BaseFragment2 fragment;
    final int index;

    CommandButtonListener(BaseFragment2 fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        fragment.performCommand(index);
    }
}
