/*
 * Next-page button handler for GridMenuController. It scrolls the adapter forward one page,
 * refreshes the pager buttons and redraws the grid.
 */
package ru.calbeto.taxi.driver.fragments;

import android.view.View;

import ru.calbeto.taxi.driver.utils.ErrorLogger;

class NextPageListener implements View.OnClickListener {
    final GridMenuController controller;

    NextPageListener(GridMenuController gridMenuController) {
        this.controller = gridMenuController;
    }

    @Override
    public void onClick(View view) {
        try {
            // Reads the controller's package-private fields directly. A null adapter, when no grid
            // was built, throws here and the catch below logs it.
            this.controller.adapter.scrollPage(1);
            this.controller.updateButtonStates();
            this.controller.gridView.redraw();
        } catch (Exception e) {
            ErrorLogger.logError("Ошибка в меню (>)", e);
        }
    }
}
