package ru.calbeto.taxi.driver.ui;

/**
 * A form (type 2): one value the driver types in, with its caption. The typed value is the view's
 * selection.
 */
public class InputView extends CommandView {
    public String caption;

    public InputView(String title, String caption) {
        super(2, title);
        this.caption = caption;
    }

    public void setValue(String value) {
        selectedItems.clear();
        SelectableItem item = new SelectableItem("0", value);
        item.value = value;
        selectedItems.add(item);
    }
}
