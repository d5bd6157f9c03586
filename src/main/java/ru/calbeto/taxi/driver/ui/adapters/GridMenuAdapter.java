/*
 * Pages a vector of items into a grid: page and pageSize pick the slice the grid sees, getCount
 * and getItem turn a cell position into an index in that slice, and scrollPage, setPageSize and
 * clear move or reset the page and redraw. The listener hears only of page changes made by
 * scrollPage.
 */
package ru.calbeto.taxi.driver.ui.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Vector;

import ru.calbeto.taxi.driver.ui.MenuAdapterListener;

/**
 * Shows the items of a grid a page at a time; each cell has an image and the item's text.
 */
public class GridMenuAdapter extends BaseAdapter {
    final Activity activity;
    final int itemLayoutId;
    final int imageId;
    final int textId;
    final boolean showImages;
    final MenuAdapterListener listener;
    Vector items;
    int pageSize;
    int page;

    public GridMenuAdapter(Activity activity, int pageSize, int page, int itemLayoutId, int imageId, int textId,
            Vector items, boolean showImages, MenuAdapterListener listener) {
        this.activity = activity;
        this.pageSize = pageSize;
        this.page = page;
        this.itemLayoutId = itemLayoutId;
        this.imageId = imageId;
        this.textId = textId;
        this.items = items == null ? new Vector() : items;
        this.showImages = showImages;
        this.listener = listener;
    }

    int getPageCount() {
        // Rounds up and never drops below one, so an empty grid still has page 0; 10 items with
        // pageSize 4 give 3 pages.
        return Math.max(1, (items.size() + pageSize - 1) / pageSize);
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        // Keeps the current page in range after the count shrinks: 10 items on page 2 with size 4,
        // resized to 5, moves to page 1.
        page = Math.min(page, getPageCount() - 1);
        notifyDataSetChanged();
    }

    public boolean hasPreviousPage() {
        return page > 0;
    }

    public boolean hasNextPage() {
        return page < getPageCount() - 1;
    }

    public void scrollPage(int delta) {
        int target = page + delta;
        // Steps past either end are ignored, with no redraw and no listener call.
        if (target < 0 || target >= getPageCount()) return;
        page = target;
        notifyDataSetChanged();
        if (listener != null) listener.onPageChanged(page, getPageCount());
    }

    public void clear() {
        items = new Vector();
        page = 0;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The last page may be partial: 10 items, size 4, page 2 gives min(4, 2) = 2 cells; a page
        // past the end gives 0.
        return Math.max(0, Math.min(pageSize, items.size() - page * pageSize));
    }

    @Override
    public Object getItem(int position) {
        return items.get(page * pageSize + position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the item's index in the whole vector, not within the page.
        return page * pageSize + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = convertView != null ? convertView : activity.getLayoutInflater().inflate(itemLayoutId, parent, false);
        ((TextView) cell.findViewById(textId)).setText(String.valueOf(getItem(position)));
        View image = cell.findViewById(imageId);
        if (image != null) image.setVisibility(showImages ? View.VISIBLE : View.GONE);
        return cell;
    }
}
