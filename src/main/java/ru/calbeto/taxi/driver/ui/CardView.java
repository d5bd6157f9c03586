package ru.calbeto.taxi.driver.ui;

import java.util.List;
import java.util.Vector;

/**
 * An order's pricing card (type 12): one line per part of the price.
 */
public class CardView extends CommandView {
    public final Vector<String> pricingItems = new Vector<String>();

    public CardView(String title) {
        super(12, title);
    }

    public List getPricingItems() {
        return pricingItems;
    }
}
