package ru.calbeto.taxi.driver;

import android.content.SharedPreferences;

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

    /**
     * Reads the settings kept in the app's preferences: the routing key ("routing_key") and the
     * distance that opens the map ("map_auto_show_distance", a float in kilometres).
     */
    public void load(SharedPreferences preferences) {
        routingKey = preferences.getString("routing_key", null);
        mapAutoShowDistance = preferences.getFloat("map_auto_show_distance", 0);
    }
}
