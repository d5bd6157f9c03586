package ru.calbeto.taxi.driver.ui;

/**
 * A list row that only informs; selecting it alone does not make the selection commands apply.
 */
public class NoticeItem extends SelectableItem {
    public NoticeItem(String id, String text) {
        super(id, text);
    }
}
