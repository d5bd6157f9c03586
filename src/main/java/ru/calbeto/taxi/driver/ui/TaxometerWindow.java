package ru.calbeto.taxi.driver.ui;

/**
 * The taxometer during a trip (type 10): the tariff's name and the commands that the service runs
 * itself as the taxometer's primary and secondary ones.
 */
public class TaxometerWindow extends CommandView {
    public String tariffName;
    public int primaryCommandId;
    public int secondaryCommandId;

    public TaxometerWindow(String title, String tariffName) {
        super(10, title);
        this.tariffName = tariffName;
    }
}
