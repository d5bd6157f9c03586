/*
 * Fills the time column of rows in the list shown by CustomizingListFragment; ItemAdapter does all
 * other row binding, and this subclass keeps the fragment so it can use the fragment's activity
 * when formatting.
 */
package ru.calbeto.taxi.driver.fragments;

import android.app.Activity;

import java.util.List;

import ru.calbeto.taxi.driver.Settings;
import ru.calbeto.taxi.driver.util.OrderModel;
import ru.calbeto.taxi.driver.utils.StringUtils;
import ru.calbeto.taxi.driver.ui.AdapterCallback;
import ru.calbeto.taxi.driver.ui.SelectableItem;
import ru.calbeto.taxi.driver.ui.adapters.ItemAdapter;
import ru.calbeto.taxi.driver.ui.adapters.ItemViewHolder;

class CustomizingListAdapter extends ItemAdapter {
    final CustomizingListFragment fragment;
    public CustomizingListAdapter(CustomizingListFragment fragment, Activity activity, AdapterCallback listener, OrderModel model, int layoutId, int altLayoutId, int imgField, int textField,
                          int tagField, int checkLayoutId, int checkTextField, int checkView, List<SelectableItem> items, long orderId, int adapterType) {
        super(activity, listener, model, fragment, layoutId, altLayoutId, imgField, textField, tagField, checkLayoutId, checkTextField, checkView, items, orderId, adapterType);
        this.fragment = fragment;
    }

    @Override
    protected void bindItemView(int type, ItemViewHolder holder, SelectableItem item) {
        if (holder.timeView != null) {
            // Time is shown only for rows of type 1 when the global hideOrderTime flag is off; any
            // other row gets empty text. The number is scaled by 60000 before formatting, so 5 is
            // passed as 300000.
            holder.timeView.setText(!Settings.getInstance().hideOrderTime && type == 1 ? StringUtils.formatTime(fragment.getActivity(), item.getNumber(0) * 60000, true) : "");
        }
    }
}
