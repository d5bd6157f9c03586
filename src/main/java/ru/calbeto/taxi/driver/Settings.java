package ru.calbeto.taxi.driver;

/**
 * The app's configuration, one instance for the whole app.
 */
public final class Settings {
    private static final Settings instance = new Settings();

    /**
     * The key of the routing service; without one no route is loaded.
     */
    public String routingKey;

    /**
     * Whom the connected screen's own commands are addressed to at the dispatch service.
     */
    public String commandTarget = "driver";

    /**
     * Texts of the standard messages dialog's buttons.
     */
    public String messageDialogLeftButton = "Отмена";
    public String messageDialogRightButton = "Отправить";

    /**
     * Distance in kilometres from the order within which the route map opens by itself; 0 never.
     */
    public double mapAutoShowDistance;

    public boolean hideOrderTime;

    /**
     * How the payment check goes on after a failure: 2 checks again, any other mode skips it.
     */
    public static int checkMode;

    public static Settings getInstance() {
        return instance;
    }
}
