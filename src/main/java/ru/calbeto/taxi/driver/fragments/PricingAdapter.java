package ru.calbeto.taxi.driver.fragments;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Shows the lines of an order's pricing.
 */
class PricingAdapter extends BaseAdapter {
    final OrderPricingFragment fragment;
    final FragmentActivity activity;
    final int itemLayoutId;
    final int textFieldId;
    final List items;

    PricingAdapter(OrderPricingFragment fragment, FragmentActivity activity, int itemLayoutId, int textFieldId, List items) {
        this.fragment = fragment;
        this.activity = activity;
        this.itemLayoutId = itemLayoutId;
        this.textFieldId = textFieldId;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : activity.getLayoutInflater().inflate(itemLayoutId, parent, false);
        ((TextView) row.findViewById(textFieldId)).setText(String.valueOf(getItem(position)));
        return row;
    }
}
