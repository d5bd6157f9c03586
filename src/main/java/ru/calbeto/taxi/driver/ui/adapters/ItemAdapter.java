/*
 * Holds a copy of a view's rows and turns each into a row view: the first bind of a row inflates
 * its layout and caches its child views in a holder on the row's tag, and every later bind refills
 * text, check state, distance, the extra's value and the refused mark from the item before the
 * subclass hook runs. setItems and appendItems redraw the list themselves; add does not, so a
 * refresh call has to follow it. The distance view id is read only at inflate time, so
 * setDistanceViewId has to be called before rows are built.
 */
package ru.calbeto.taxi.driver.ui.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;
import java.util.Vector;

import ru.calbeto.taxi.driver.fragments.BaseFragment2;
import ru.calbeto.taxi.driver.maxima.R;
import ru.calbeto.taxi.driver.ui.AdapterCallback;
import ru.calbeto.taxi.driver.ui.AuctionItem;
import ru.calbeto.taxi.driver.ui.ItemUpdate;
import ru.calbeto.taxi.driver.ui.NoticeItem;
import ru.calbeto.taxi.driver.ui.SelectableItem;
import ru.calbeto.taxi.driver.util.OrderModel;

/**
 * Shows a view's rows: order rows (notice rows in the alternative layout), or, for adapter type
 * 2, rows with a check box. An order row shows its extra's value; a refused auction row is marked.
 * The adapter keeps its own copy of the rows.
 */
public class ItemAdapter extends BaseAdapter {
    public static final int CHECK = 2;

    Activity activity;
    AdapterCallback callback;
    final OrderModel model;
    BaseFragment2 fragment;
    final int layoutId;
    final int altLayoutId;
    final int imgId;
    final int textId;
    final int tagId;
    final int checkLayoutId;
    final int checkTextId;
    final int checkId;
    final long id;
    final int adapterType;
    int distanceViewId;
    Vector<SelectableItem> items = new Vector<SelectableItem>();
    List<SelectableItem> checkedItems = new Vector<SelectableItem>();

    public ItemAdapter(Activity activity, AdapterCallback callback, OrderModel model, BaseFragment2 fragment,
            int layoutId, int altLayoutId, int imgId, int textId, int tagId, int checkLayoutId, int checkTextId,
            int checkId, List<SelectableItem> items, long id, int adapterType) {
        this.activity = activity;
        this.callback = callback;
        this.model = model;
        this.fragment = fragment;
        this.layoutId = layoutId;
        this.altLayoutId = altLayoutId;
        this.imgId = imgId;
        this.textId = textId;
        this.tagId = tagId;
        this.checkLayoutId = checkLayoutId;
        this.checkTextId = checkTextId;
        this.checkId = checkId;
        this.id = id;
        this.adapterType = adapterType;
        setItems(items);
    }

    public void setDistanceViewId(int distanceViewId) {
        this.distanceViewId = distanceViewId;
    }

    public void setItems(List<SelectableItem> items) {
        // A copy, so later changes to the caller's list do not reach the adapter; a null list
        // gives an empty one.
        this.items = items == null ? new Vector<SelectableItem>() : new Vector<SelectableItem>(items);
        notifyDataSetChanged();
    }

    public void appendItems(Vector added) {
        if (added != null) items.addAll(added);
        notifyDataSetChanged();
    }

    public void add(SelectableItem item) {
        items.add(item);
    }

    public List<SelectableItem> getItems() {
        return items;
    }

    public void setCheckedItems(List<SelectableItem> checkedItems) {
        // Stored as given, not copied: the caller's list decides which boxes are checked on the
        // next redraw.
        this.checkedItems = checkedItems;
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * The order's address: the text of the first row.
     */
    public CharSequence getAddressText() {
        // Null when there are no rows.
        return items.isEmpty() ? null : items.get(0).getText();
    }

    /**
     * Lets go of the owner.
     */
    public void detach() {
        // The rows stay and can still be drawn after this.
        callback = null;
        fragment = null;
    }

    /**
     * Drops the rows.
     */
    public void destroy() {
        items.clear();
        notifyDataSetChanged();
    }

    public void release() {
        detach();
        destroy();
    }

    @Override
    public int getCount() {
        return items.size();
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
    public int getViewTypeCount() {
        // Two view types keep recycled notice rows and order rows apart, so a convertView always
        // has the layout chosen for the type of the row it is reused for.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof NoticeItem ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectableItem item = items.get(position);
        View row = convertView;
        if (row == null) {
            // Check mode uses the check layout for every row; otherwise notice rows take the
            // alternative layout.
            int layout = adapterType == CHECK ? checkLayoutId : item instanceof NoticeItem ? altLayoutId : layoutId;
            row = activity.getLayoutInflater().inflate(layout, parent, false);
            ItemViewHolder holder = new ItemViewHolder();
            holder.textView = (TextView) row.findViewById(adapterType == CHECK ? checkTextId : textId);
            holder.checkView = (CheckBox) row.findViewById(checkId);
            holder.timeView = (TextView) row.findViewById(tagId);
            // An id of 0 means the rows have no distance view.
            holder.distanceView = distanceViewId == 0 ? null : (TextView) row.findViewById(distanceViewId);
            holder.valueView = (TextView) row.findViewById(R.id.text_value);
            row.setTag(holder);
        }
        ItemViewHolder holder = (ItemViewHolder) row.getTag();
        holder.textView.setText(item.getText());
        // A row shows checked only if the checked list holds this very item object, as
        // SelectableItem does not override equals.
        if (holder.checkView != null) holder.checkView.setChecked(checkedItems.contains(item));
        // Index 1 of the row's numbers, or 0 when the item has fewer numbers.
        if (holder.distanceView != null) holder.distanceView.setText(String.valueOf(item.getNumber(1)));
        ItemUpdate extra = item.getExtra();
        // Only an auction extra can mark a row refused; other extras show their value, and a row
        // with no extra shows an empty text.
        boolean refused = extra instanceof AuctionItem && ((AuctionItem) extra).refused;
        if (holder.valueView != null)
            holder.valueView.setText(refused ? activity.getString(R.string.list_item_refused) : extra != null ? extra.getValue() : "");
        // Rows that are not refused get a transparent background, which also clears the mark from
        // a recycled refused row.
        row.setBackgroundColor(refused ? activity.getResources().getColor(R.color.list_item_refused) : Color.TRANSPARENT);
        // Runs after the base binding, so a subclass can override what was set above.
        bindItemView(adapterType, holder, item);
        return row;
    }

    /**
     * Binds what a subclass adds to a row.
     */
    protected void bindItemView(int type, ItemViewHolder holder, SelectableItem item) {
    }
}
