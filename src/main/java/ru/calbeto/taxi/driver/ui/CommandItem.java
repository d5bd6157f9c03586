package ru.calbeto.taxi.driver.ui;

/**
 * A command the driver can run from a button or the menu: its code, its name and the value it
 * stands for (an auction's price choice, for one).
 */
public class CommandItem extends SelectableItem {
    public int id;
    public String name;

    public CommandItem(int id, String name) {
        super(String.valueOf(id), name);
        this.id = id;
        this.name = name;
    }
}
