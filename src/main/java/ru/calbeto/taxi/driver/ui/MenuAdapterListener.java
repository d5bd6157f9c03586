package ru.calbeto.taxi.driver.ui;

/**
 * Told when a paged grid moves to another page.
 */
public interface MenuAdapterListener {
    void onPageChanged(int page, int pageCount);
}
