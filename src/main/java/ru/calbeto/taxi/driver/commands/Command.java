package ru.calbeto.taxi.driver.commands;

/**
 * A command for the dispatch service: its code, the target it is meant for, and whether it is
 * urgent and must be confirmed by the service.
 */
public class Command {
    public final int code;
    public final String target;
    public final boolean urgent;
    public final boolean confirmed;

    Command(int code, String target, boolean urgent, boolean confirmed) {
        this.code = code;
        this.target = target;
        this.urgent = urgent;
        this.confirmed = confirmed;
    }
}
