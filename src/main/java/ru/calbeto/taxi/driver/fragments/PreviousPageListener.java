/*
 * Previous-page button handler for GridMenuController. It scrolls the adapter back one page,
 * refreshes the pager buttons and redraws the grid.
 */
package ru.calbeto.taxi.driver.fragments;

import android.view.View;

import ru.calbeto.taxi.driver.utils.ErrorLogger;

class PreviousPageListener implements View.OnClickListener {
    final GridMenuController controller;

    PreviousPageListener(GridMenuController gridMenuController) {
        this.controller = gridMenuController;
    }

    @Override
    public void onClick(View view) {
        try {
            // A null adapter or grid view throws inside the try, and the catch below logs it.
            this.controller.adapter.scrollPage(-1);
            this.controller.updateButtonStates();
            this.controller.gridView.redraw();
        } catch (Exception e) {
            ErrorLogger.logError("Ошибка в меню (<)", e);
        }
    }
}
