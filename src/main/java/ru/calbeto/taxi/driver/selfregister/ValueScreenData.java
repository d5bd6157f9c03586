/*
 * Data for ValueFragment: caption, hint, starting value, input type, an optional prefix stripped
 * from the value on display, a mask that enables validation for Int and Phone, and the text and
 * ready listeners.
 */
package ru.calbeto.taxi.driver.selfregister;

public class ValueScreenData extends ScreenData {
    // Caption
    public String caption;
    public String hint;
    public String value;
    public String description;
    public FieldType fieldType;
    public String prefix;
    TextCallback textListener;
    ReadyCallback readyListener;
    public String mask;

    /**
     * cancelText and readyText go to ScreenData as the primary and secondary button texts.
     */
    public ValueScreenData(String caption, String cancelText, String readyText, String hint, FieldType fieldType,
                           String value, String description, String prefix, String mask, TextCallback textListener, ReadyCallback readyListener) {
        super(cancelText, readyText);

        this.caption = caption;
        this.hint = hint;
        this.value = value;
        this.description = description;
        this.fieldType = fieldType;
        this.prefix = prefix;
        this.mask = mask;

        this.textListener = textListener;
        this.readyListener = readyListener;
    }
}
