package ru.calbeto.taxi.driver.ui;

/**
 * A grid of command buttons (type 4).
 */
public class ButtonsMessageView extends CommandView {
    public ButtonsMessageView(String title) {
        super(4, title);
    }
}
