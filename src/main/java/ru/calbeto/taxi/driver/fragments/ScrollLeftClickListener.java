/*
 * Moves a MenuFragment's adapter by step pages, then refreshes the scroll buttons and redraws the
 * grid. The subclass reuses it with a step of 1.
 */
package ru.calbeto.taxi.driver.fragments;

import android.view.View;

import ru.calbeto.taxi.driver.utils.ErrorLogger;

/**
 * Pages the menu grid one page back; failures are only logged.
 */
class ScrollLeftClickListener implements View.OnClickListener {
    final MenuFragment menu;
    final int step;

    ScrollLeftClickListener(MenuFragment menu) {
        this(menu, -1);
    }

    ScrollLeftClickListener(MenuFragment menu, int step) {
        this.menu = menu;
        this.step = step;
    }

    @Override
    public void onClick(View view) {
        try {
            // The adapter moves first, so the buttons and the grid reflect the new page.
            menu.menuAdapter.scrollPage(step);
            menu.updateScrollButtons();
            menu.gridView.redraw();
        } catch (Exception e) {
            ErrorLogger.logError("Ошибка в меню", e);
        }
    }
}
