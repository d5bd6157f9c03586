package ru.calbeto.taxi.driver.fragments;

/**
 * Pages the menu grid one page on.
 */
class ScrollRightClickListener extends ScrollLeftClickListener {
    ScrollRightClickListener(MenuFragment menu) {
        super(menu, 1);
    }
}
