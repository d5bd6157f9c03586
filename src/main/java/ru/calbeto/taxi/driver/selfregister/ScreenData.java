/*
 * Button texts shared by step screens: bindTexts uses primaryText for cancel and secondaryText for
 * ready.
 */
package ru.calbeto.taxi.driver.selfregister;

public abstract class ScreenData {
    public String primaryText;
    public String secondaryText;

    public ScreenData(String primaryText, String secondaryText) {
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }
}
