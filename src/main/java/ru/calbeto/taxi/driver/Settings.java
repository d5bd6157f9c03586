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

    public static Settings getInstance() {
        return instance;
    }
}
