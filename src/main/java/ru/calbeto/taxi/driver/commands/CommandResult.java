package ru.calbeto.taxi.driver.commands;

/**
 * A command asked of the service by type, name and id, as sent to the dispatch server.
 */
public class CommandResult {
    public final short type;
    public final String name;
    public final int id;
    public final boolean remoteCall;

    public CommandResult(short type, String name, int id, boolean remoteCall) {
        this.type = type;
        this.name = name;
        this.id = id;
        this.remoteCall = remoteCall;
    }
}
