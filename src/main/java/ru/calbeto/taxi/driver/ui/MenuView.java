package ru.calbeto.taxi.driver.ui;

import android.view.View;

import java.util.Vector;

/**
 * A message with two commands (type 6); each command runs its own listener.
 */
public class MenuView extends CommandView {
    public CharSequence text;
    public CharSequence firstCommandText;
    public CharSequence secondCommandText;
    public View.OnClickListener firstCommandListener;
    public View.OnClickListener secondCommandListener;

    public MenuView(String title, CharSequence text) {
        super(6, title);
        this.text = text;
    }

    /**
     * The two commands, by their texts; a command without a text has no button.
     */
    @Override
    public Vector<CommandItem> getCommands() {
        Vector<CommandItem> result = new Vector<CommandItem>();
        if (firstCommandText != null) result.add(new CommandItem(0, firstCommandText.toString()));
        if (secondCommandText != null) result.add(new CommandItem(1, secondCommandText.toString()));
        return result;
    }
}
