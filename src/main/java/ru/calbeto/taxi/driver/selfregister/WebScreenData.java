/*
 * Data for WebFragment: the page URL plus cancel and ready listeners. cancelText and readyText
 * become the button labels.
 */
package ru.calbeto.taxi.driver.selfregister;

public class WebScreenData extends ScreenData {
    public String url;
    WebCancelCallback cancelListener;
    WebReadyCallback readyListener;

    public WebScreenData(String cancelText, String readyText, String url, WebCancelCallback cancelListener, WebReadyCallback readyListener) {
        super(cancelText, readyText);
        this.url = url;
        this.cancelListener = cancelListener;
        this.readyListener = readyListener;
    }
}
