package ru.calbeto.taxi.driver.ui;

/**
 * The online payment check panel (type 15): the check's last state (72 not paid, 73 paid with the
 * QR code, 74 a message), its result and message.
 */
public class PanelView extends CommandView {
    public int state;
    public ResultState resultState = ResultState.Skip;
    public String message;
    public byte[] qrCode;

    public PanelView(String title) {
        super(15, title);
    }
}
