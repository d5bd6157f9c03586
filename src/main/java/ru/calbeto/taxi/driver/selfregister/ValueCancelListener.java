package ru.calbeto.taxi.driver.selfregister;

import android.view.View;

/**
 * The value screen's cancel button. Its data holds no cancel callback, so cancel is the back key.
 */
class ValueCancelListener implements View.OnClickListener {
    final ValueFragment fragment;

    ValueCancelListener(ValueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
