/*
 * A simple item adapter over the given lines, inflating rows with the activity's layout inflater.
 */
package ru.calbeto.taxi.driver.fragments;

import android.support.v4.app.FragmentActivity;

import java.util.List;
import java.util.Vector;

import ru.calbeto.taxi.driver.ui.adapters.SimpleItemAdapter;

/**
 * Shows the lines of an order's pricing.
 */
class PricingAdapter extends SimpleItemAdapter {
    final OrderPricingFragment fragment;

    PricingAdapter(OrderPricingFragment fragment, FragmentActivity activity, int itemLayoutId, int textFieldId, List items) {
        // new Vector(items) copies the list, so later changes to the caller's list do not reach
        // the adapter.
        super(activity.getLayoutInflater(), new Vector(items), itemLayoutId, textFieldId);
        this.fragment = fragment;
    }
}
