package ru.calbeto.taxi.driver.commands;

/**
 * Builds the commands the screens send to the dispatch service.
 */
public final class CommandFactory {
    private static final CommandFactory instance = new CommandFactory();

    public static CommandFactory getInstance() {
        return instance;
    }

    public Command create(int code, String target, boolean urgent, boolean confirmed) {
        return new Command(code, target, urgent, confirmed);
    }
}
