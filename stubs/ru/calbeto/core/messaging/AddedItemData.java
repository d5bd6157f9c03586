package ru.calbeto.core.messaging;

/**
 * Stand-in for the maker's messaging library: the payload of event 30, a text added to the list or
 * dialog whose id it carries.
 */
public class AddedItemData {
    public long orderId;
    public String text;

    public AddedItemData(long orderId, String text) {
        this.orderId = orderId;
        this.text = text;
    }
}
