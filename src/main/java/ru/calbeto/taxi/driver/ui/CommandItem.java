package ru.calbeto.taxi.driver.ui;

/**
 * A command the driver can run from a button or the menu: its code, its name, the value it stands
 * for (an auction's price choice, for one) and the action the screen takes for it (by default its
 * code).
 */
public class CommandItem extends SelectableItem {
    public int id;
    public String name;
    public int action;

    public CommandItem(int id, String name) {
        super(String.valueOf(id), name);
        this.id = id;
        this.name = name;
        this.action = id;
    }
}
