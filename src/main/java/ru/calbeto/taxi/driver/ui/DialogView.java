package ru.calbeto.taxi.driver.ui;

import java.util.Vector;

import ru.calbeto.taxi.driver.activity.ErrorDialogHandler;

/**
 * A dialog with a list of texts to choose from and two commands (type 5): the standard messages
 * dialog, for one.
 */
public class DialogView extends CommandView {
    public int selection;
    public final Vector<SelectableItem> items = new Vector<SelectableItem>();
    public final Vector<SelectableItem> checkedItems = new Vector<SelectableItem>();

    public DialogView(String title, ErrorDialogHandler notifier, short firstCommand, String firstText,
            short secondCommand, String secondText) {
        super(5, title);
        this.notifier = notifier;
        commands.add(new CommandItem(firstCommand, firstText));
        commands.add(new CommandItem(secondCommand, secondText));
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
