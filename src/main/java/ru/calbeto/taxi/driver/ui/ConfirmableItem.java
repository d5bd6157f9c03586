package ru.calbeto.taxi.driver.ui;

/**
 * A row's extra data for a row whose command needs the driver's confirmation, with the command's
 * parameters.
 */
public class ConfirmableItem extends ItemUpdate {
    protected final boolean confirm;
    protected final String commandParams;

    public ConfirmableItem(String key, int kind, String value, boolean confirm, String commandParams) {
        super(key, kind, value);
        this.confirm = confirm;
        this.commandParams = commandParams;
    }

    public boolean needsConfirmation() {
        return confirm;
    }

    public String getCommandParams() {
        return commandParams;
    }
}
