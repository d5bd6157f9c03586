package ru.calbeto.taxi.driver.ui;

/**
 * A keyed value of a list row (the row's extra data), or the server's new value for it (event 69).
 */
public class ItemUpdate {
    protected final String key;
    protected final int kind;
    protected String value;

    public ItemUpdate(String key, int kind, String value) {
        this.key = key;
        this.kind = kind;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public int getKind() {
        return kind;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
