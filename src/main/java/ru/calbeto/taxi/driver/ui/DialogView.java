package ru.calbeto.taxi.driver.ui;

import java.util.Vector;

import ru.calbeto.taxi.driver.activity.ErrorDialogHandler;
import ru.calbeto.taxi.driver.app.CommandCodes;

/**
 * A dialog with a list of texts to choose from, a text to send and two commands (type 5): the first
 * cancels the dialog, the second sends the text. Both close it.
 */
public class DialogView extends CommandView {
    public int selection;
    public final Vector<SelectableItem> items = new Vector<SelectableItem>();
    public final Vector<SelectableItem> checkedItems = new Vector<SelectableItem>();

    public DialogView(String title, ErrorDialogHandler notifier, short firstCommand, String firstText,
            short secondCommand, String secondText) {
        super(5, title);
        this.notifier = notifier;
        CommandItem cancel = new CommandItem(firstCommand, firstText);
        cancel.action = CommandCodes.CANCEL;
        CommandItem send = new CommandItem(secondCommand, secondText);
        send.action = CommandCodes.STANDARD_MESSAGES;
        commands.add(cancel);
        commands.add(send);
        closeCodes.add((int) firstCommand);
        closeCodes.add((int) secondCommand);
    }

    public Vector<SelectableItem> getItems() {
        return items;
    }

    public int getSelection() {
        return selection;
    }

    public Vector<SelectableItem> getCheckedItems() {
        return checkedItems;
    }

    /**
     * The checked texts become the view's selection.
     */
    public void onContentChanged() {
        selectedItems.clear();
        selectedItems.addAll(checkedItems);
    }
}
