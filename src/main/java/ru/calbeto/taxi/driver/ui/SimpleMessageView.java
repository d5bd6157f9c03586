package ru.calbeto.taxi.driver.ui;

/**
 * A message to the driver with the view's commands below it (type 14).
 */
public class SimpleMessageView extends CommandView {
    public CharSequence text;

    public SimpleMessageView(String title, CharSequence text) {
        super(14, title);
        this.text = text;
    }
}
