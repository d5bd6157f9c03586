package ru.calbeto.taxi.driver.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * Tells the driver which page of the menu grid is shown after paging.
 */
public class ScrollHandler implements MenuAdapterListener {
    final Context context;

    public ScrollHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        Toast.makeText(context, (page + 1) + " / " + pageCount, Toast.LENGTH_SHORT).show();
    }
}
