package ru.calbeto.taxi.driver.fragments;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Vector;

import ru.calbeto.core.Logger;
import ru.calbeto.taxi.driver.activity.ActivityCustomizing;
import ru.calbeto.taxi.driver.activity.ErrorDialogHandler;
import ru.calbeto.taxi.driver.app.AppHost;
import ru.calbeto.taxi.driver.app.CommandCodes;
import ru.calbeto.taxi.driver.service.OrderService;
import ru.calbeto.taxi.driver.ui.AdapterCallback;
import ru.calbeto.taxi.driver.ui.CommandItem;
import ru.calbeto.taxi.driver.ui.CommandListener;
import ru.calbeto.taxi.driver.ui.CommandView;
import ru.calbeto.taxi.driver.ui.SelectableItem;

/**
 * Base of the presenters of a view: it binds the view's commands to the screen's command buttons
 * (two, plus two extra ones) and runs them: the presenter's handleAction takes the command's action
 * first, and what it leaves goes to the listener.
 */
public abstract class BaseFragment2<V extends CommandView> extends BaseFragment implements AdapterCallback {
    protected V selectionView;
    protected Logger logger;
    protected AppHost host;
    protected CommandListener listener;
    protected List<SelectableItem> items;
    protected LinearLayout bottomButtons;
    protected ErrorDialogHandler notifier;
    protected boolean closed;
    /**
     * Runs the presenter's commands by code and hears when one has done the view's work.
     */
    protected final CommandHandler commandHandler = new CommandHandler(this);
    final View[] commandViews = new View[4];
    final View[] containers = new View[4];

    protected BaseFragment2(V view, Logger logger, AppHost host, CommandListener listener) {
        this.logger = logger;
        init(view, host, listener);
    }

    /**
     * Binds the fragment to a view, its host and its listener.
     */
    public void init(V view, AppHost host, CommandListener listener) {
        this.selectionView = view;
        this.host = host;
        this.listener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        notifier = selectionView != null && selectionView.notifier != null
                ? selectionView.notifier : new ErrorDialogHandler(getActivity());
    }

    /**
     * Finds the command buttons, wires them and shows the view's commands on them.
     */
    protected void bindViews(View root) {
        commandViews[0] = findFirstCommand(root);
        commandViews[1] = findSecondCommand(root);
        commandViews[2] = findFirstCommandExtra(root);
        commandViews[3] = findSecondCommandExtra(root);
        containers[0] = findFirstContainer(root);
        containers[1] = findSecondContainer(root);
        containers[2] = findFirstExtraContainer(root);
        containers[3] = findSecondExtraContainer(root);
        for (int i = 0; i < commandViews.length; i++) {
            if (commandViews[i] != null) commandViews[i].setOnClickListener(new CommandButtonListener(this, i));
        }
        updateCommands();
    }

    /**
     * Labels each button with its command and hides the buttons (or their containers) that have
     * none; the button bar hides when no button is left.
     */
    protected void updateCommands() {
        if (selectionView == null) return;
        Vector<CommandItem> commands = selectionView.getCommands();
        boolean found = false;
        boolean shown = false;
        for (int i = 0; i < commandViews.length; i++) {
            View button = commandViews[i];
            if (button == null) continue;
            found = true;
            boolean has = i < commands.size();
            if (has && button instanceof TextView) ((TextView) button).setText(commands.get(i).name);
            setViewVisibility(containers[i] != null ? containers[i] : button, has ? View.VISIBLE : View.GONE);
            shown |= has;
        }
        if (found) setViewVisibility(bottomButtons, shown ? View.VISIBLE : View.GONE);
    }

    protected View findFirstCommand(View root) {
        return null;
    }

    protected View findSecondCommand(View root) {
        return null;
    }

    protected View findFirstCommandExtra(View root) {
        return null;
    }

    protected View findSecondCommandExtra(View root) {
        return null;
    }

    protected View findFirstContainer(View root) {
        return null;
    }

    protected View findSecondContainer(View root) {
        return null;
    }

    protected View findFirstExtraContainer(View root) {
        return null;
    }

    protected View findSecondExtraContainer(View root) {
        return null;
    }

    /**
     * Runs the command of the button at the index (0 is the first).
     */
    protected void performCommand(int index) {
        Vector<CommandItem> commands = selectionView.getCommands();
        if (index < commands.size()) runCommand(commands.get(index));
    }

    /**
     * Runs a menu command.
     */
    public void onItemSelected(CommandItem item) {
        runCommand(item);
    }

    /**
     * A selection command takes the menu's selection path, which sends the selected value.
     */
    void runCommand(CommandItem command) {
        if (CommandCodes.isSelectionCommand(command.id) && listener instanceof ActivityCustomizing) {
            ((ActivityCustomizing) listener).onItemSelected(command);
        } else if (!handleAction(command.action, command.id) && listener != null) {
            listener.sendCommand(selectionView.getOperationId(), command.id, selectionView.closesOn(command.id));
        }
    }

    /**
     * Handles a command's action in the presenter; true means it is done and goes no further.
     */
    protected boolean handleAction(int action, int commandId) {
        return false;
    }

    /**
     * A row was tapped: the commands and the menu follow the new selection.
     */
    protected void onItemAction(SelectableItem item) {
        updateCommands();
        if (listener != null) listener.resetMenu();
    }

    /**
     * Sends the command of rows that the driver confirmed, with its parameters.
     */
    protected void sendCommand(String[] ids, int type, String params) {
        OrderService.getInstance().sendItems(selectionView.getId(), ids, type, params);
    }

    public void setItems(Vector<SelectableItem> items) {
        this.items = items;
        onDataChanged();
    }

    protected void onDataChanged() {
    }

    protected void onFragmentPause() {
    }

    @Override
    public void onPause() {
        onFragmentPause();
        super.onPause();
    }

    protected void releaseAdapter() {
    }

    /**
     * A released presenter has let go of its adapter already (the connected screen releases the
     * presenter before it removes it).
     */
    @Override
    public void onDestroyView() {
        if (!closed) releaseAdapter();
        super.onDestroyView();
    }

    /**
     * The view's work is done: the presenter shows no more of it.
     */
    protected void closeWindow() {
        closed = true;
        if (selectionView != null) selectionView.onClose();
    }

    @Override
    public void release() {
        closed = true;
    }
}
