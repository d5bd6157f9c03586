/*
 * Data for TextFragment: the text, whether it is HTML, and the ready and cancel listeners.
 * cancelText and readyText become ScreenData's primary and secondary texts.
 */
package ru.calbeto.taxi.driver.selfregister;

public class TextScreenData extends ScreenData {
    public boolean isHtml;
    public String text;
    TextReadyCallback readyListener;
    TextCancelCallback cancelListener;

    public TextScreenData(String cancelText, String readyText, boolean isHtml, String text, TextReadyCallback readyListener, TextCancelCallback cancelListener) {
        super(cancelText, readyText);
        this.isHtml = isHtml;
        this.text = text;
        this.readyListener = readyListener;
        this.cancelListener = cancelListener;
    }
}
