package ru.calbeto.taxi.driver.ui;

import android.content.Context;

import java.util.Vector;

import ru.calbeto.taxi.driver.activity.ErrorDialogHandler;

/**
 * A view with commands: the two (or four) command buttons of its screen, the commands of its menu
 * tab, the items the driver has selected and the codes that close it. Its type code picks the
 * screen's presenter.
 */
public class CommandView extends AppViewItem {
    public boolean backAllowed = true;
    public boolean locked;
    public boolean showAllCommands;
    public short operationId;
    public int selectedViewId;
    /** Shows the presenter's warnings; null means the presenter's activity shows them. */
    public ErrorDialogHandler notifier;
    public final Vector<CommandItem> commands = new Vector<CommandItem>();
    public final Vector<CommandItem> menu = new Vector<CommandItem>();
    /** Menu pages still to come when the selection is made in steps. */
    public final Vector<Vector<CommandItem>> nextSteps = new Vector<Vector<CommandItem>>();
    public final Vector<SelectableItem> selectedItems = new Vector<SelectableItem>();
    /** Codes the view handles itself, and the codes that close it. */
    public final Vector<Integer> ownCodes = new Vector<Integer>();
    public final Vector<Integer> closeCodes = new Vector<Integer>();
    protected final int type;
    protected final Vector<SelectableItem> menuItems = new Vector<SelectableItem>();

    public CommandView(int type, String title) {
        super(title);
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public short getOperationId() {
        return operationId;
    }

    public int getSelectedViewId() {
        return selectedViewId;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean showsAllCommands() {
        return showAllCommands;
    }

    public boolean hasSelection() {
        return !selectedItems.isEmpty();
    }

    public Vector<SelectableItem> getSelectedItems() {
        return selectedItems;
    }

    /**
     * The button commands, as a copy the caller may change.
     */
    public Vector<CommandItem> getCommands() {
        return new Vector<CommandItem>(commands);
    }

    /**
     * The menu's commands, refilled on each call into the one vector the view keeps.
     */
    public Vector<SelectableItem> getMenuItems(Context context) {
        menuItems.clear();
        menuItems.addAll(menu);
        return menuItems;
    }

    public boolean isComplete(Context context) {
        return nextSteps.isEmpty();
    }

    /**
     * Moves the menu on to the next step of the selection.
     */
    public Vector<SelectableItem> getNextItems(Context context) {
        menu.clear();
        menu.addAll(nextSteps.remove(0));
        return getMenuItems(context);
    }

    public boolean handlesCommand(int code) {
        return ownCodes.contains(code);
    }

    public boolean closesOn(int code) {
        return closeCodes.contains(code);
    }

    /**
     * The view's screen closes: its selection is spent.
     */
    public void onClose() {
        selectedItems.clear();
    }
}
