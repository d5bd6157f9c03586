package ru.calbeto.taxi.driver.ui;

/**
 * One row of a list: its id, its text, the value sent when it is selected and the extra data the
 * server attaches to it.
 */
public class SelectableItem {
    private final String id;
    private final String text;
    public String value;
    public String costHint;
    public ItemUpdate extra;
    /** Numbers shown in the row: 0 is the time in minutes, 1 the distance. */
    public int[] numbers = new int[0];

    public SelectableItem(String id, String text) {
        this.id = id;
        this.text = text;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getValue() {
        return value != null ? value : id;
    }

    public ItemUpdate getExtra() {
        return extra;
    }

    public String getCostHint() {
        return costHint;
    }

    public int getNumber(int index) {
        return index < numbers.length ? numbers[index] : 0;
    }

    @Override
    public String toString() {
        return text;
    }
}
