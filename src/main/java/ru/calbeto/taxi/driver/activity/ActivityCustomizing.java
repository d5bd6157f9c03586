/*
 * Hosts one AppView, looked up in OrderService through the "id_view" extra, on a two-tab screen.
 * The "status" tab holds a fragment picked by the view's type code, and the "menu" tab holds a
 * command grid fed by getItems. onCreate registers the activity's handler with the service and
 * calls initContent, which builds the tabs and the GridMenuController. onStart then calls
 * selectTab for the current tab, either to create the fragment or to refresh the menu. Commands
 * from menu clicks, keys and fragments go back to OrderService. The closing paths finish the
 * activity and remove the view from the service, and several of them also call onClose on it.
 */
package ru.calbeto.taxi.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.Vector;

import ru.calbeto.core.events.AnalyticsEvent;
import ru.calbeto.taxi.driver.Settings;
import ru.calbeto.taxi.driver.AppState;
import ru.calbeto.taxi.driver.commands.CommandResult;
import ru.calbeto.taxi.driver.app.CommandCodes;
import ru.calbeto.taxi.driver.fragments.ActionFragment;
import ru.calbeto.taxi.driver.fragments.AlertFragment;
import ru.calbeto.taxi.driver.fragments.BaseFragment;
import ru.calbeto.taxi.driver.fragments.BaseFragment2;
import ru.calbeto.taxi.driver.fragments.CustomizingListFragment;
import ru.calbeto.taxi.driver.fragments.GridFragment;
import ru.calbeto.taxi.driver.fragments.GridMenuController;
import ru.calbeto.taxi.driver.fragments.MenuHost;
import ru.calbeto.taxi.driver.fragments.OrderPricingFragment;
import ru.calbeto.taxi.driver.fragments.PaymentCheckFragment;
import ru.calbeto.taxi.driver.fragments.StandardMessagesFragment;
import ru.calbeto.taxi.driver.maxima.R;
import ru.calbeto.taxi.driver.utils.ErrorLogger;
import ru.calbeto.taxi.driver.utils.ErrorReporter;
import ru.calbeto.taxi.driver.utils.StringUtils;
import ru.calbeto.taxi.driver.service.OrderService;
import ru.calbeto.taxi.driver.ui.AppViewItem;
import ru.calbeto.taxi.driver.ui.CardView;
import ru.calbeto.taxi.driver.ui.CommandItem;
import ru.calbeto.taxi.driver.ui.CommandListener;
import ru.calbeto.taxi.driver.ui.CommandView;
import ru.calbeto.taxi.driver.ui.DialogView;
import ru.calbeto.taxi.driver.ui.ButtonsMessageView;
import ru.calbeto.taxi.driver.ui.InputView;
import ru.calbeto.taxi.driver.ui.ListSelectionView;
import ru.calbeto.taxi.driver.ui.MenuView;
import ru.calbeto.taxi.driver.ui.NoticeItem;
import ru.calbeto.taxi.driver.ui.PanelView;
import ru.calbeto.taxi.driver.ui.ScrollHandler;
import ru.calbeto.taxi.driver.ui.SelectableItem;
import ru.calbeto.taxi.driver.ui.controls.GridCellsView;

/**
 * Экран с табами "Статус" и "Меню" для показа AppView, заданного в параметре "id_view"
 */
public class ActivityCustomizing
        extends ActivityBase
        implements MenuHost, CommandListener {

    /**
     * Holds the value of the "id_view" extra, where -1 means it was absent. It is echoed back in
     * finishWithResult and compared against event ids in the subclass.
     */
    long viewId;
    /**
     * Created in initContent. selectTab, resetMenu and releaseContent rely on it, and onStart only
     * reaches selectTab after initContent has run, because tabHost is null until then.
     */
    GridMenuController menuController;
    CommandView appView;
    TabHost tabHost;
    /**
     * Created once, lazily, by selectTab for the status tab. It gets the first chance at every
     * service event in handleEvent.
     */
    BaseFragment contentFragment;
    /**
     * lastCommandTime and lastCommandId back the double-click guard in onItemSelected. Their
     * initial zero time lets the first click always pass.
     */
    long lastCommandTime;
    int lastCommandId;
    /**
     * Because this field is static, the chosen tab outlives each instance and is shared with the
     * state-view subclass. An empty value means "status".
     */
    static String lastTab = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customizing;
    }

    @Override
    protected String getTitleText() {
        final Intent intent = getIntent();
        // A missing intent or extra gives -1, and an id unknown to the service gives an empty
        // title.
        final long viewId = intent != null? intent.getLongExtra("id_view", -1) : -1;
        AppViewItem view = OrderService.getInstance().getView(viewId);
        return view == null? "" : view.getTitle();
    }

    @Override
    protected String getSubtitleText() { return null; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before the intent is checked, so the handler receives service
        // events even when initialisation fails. onDestroy undoes it through unregisterListener.
        registerListener();
        String errorOnInit = null;
        final Intent intent = getIntent();
        if (intent != null) {
            viewId = intent.getLongExtra("id_view", -1);
            if (viewId != -1) {
                final FrameLayout frame = (FrameLayout) findViewById(R.id.tab1);
                if (frame != null) {
                    // The stored view is cast to CommandView, so a view of another class under
                    // this id throws ClassCastException here.
                    appView = (CommandView) OrderService.getInstance().getView(viewId);
                    if (appView == null) {
                        setResult(RESULT_CANCELED);
                        finish();
                        OrderService.getInstance().removeView(appView);
                    }
                    initContent();
                    // Success returns here. Each failed check instead sets its own message and
                    // falls through to showError.
                    return;
                } else {
                    errorOnInit = "Отсутствует фрейм для показа содержимого ActivityCustomizing";
                }
            } else {
                errorOnInit = "Для ActivityCustomizing не задан AppView";
            }
        } else {
            errorOnInit = "Отсутствуют параметры запуска ActivityCustomizing";
        }
        showError(errorOnInit);
    }

    protected void registerListener() {
        OrderService.getInstance().registerHandler(handler);
    }

    protected void unregisterListener() {
        OrderService.getInstance().unregisterHandler(handler, false);
    }

    //--------------------------------------
    // инициализация и взаимодействие с дочерними фрагментами

    @Override
    public CommandResult sendRequest(short type, String name, int id, boolean remote_call) {
        // Fragments reach command lookup through MenuHost, and this method passes their request
        // unchanged to the service.
        return OrderService.getInstance().findCommand(type, name, id, remote_call);
    }

    /**
     * Создание табов и заполнение их содержимым
     */
    private void initContent() {
        ErrorReporter.log("ActivityCustomizing: initContent()");
        // текущий выбранный вью
        if (appView != null) refreshData(appView.getSelectedViewId());

        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        // setup() must run before addTab when the TabHost is found by id instead of being hosted
        // by a TabActivity.
        tabHost.setup();
        LayoutInflater inflater = getLayoutInflater();

        // The tags "status" and "menu" are the strings compared by selectTab, onItemSelected,
        // updateTabVisibility and lastTab.
        TabHost.TabSpec spec = tabHost.newTabSpec("status");
        View tabView = inflater.inflate(R.layout.tab_header_item_v2, null);
        TextView tabTitle = (TextView) tabView.findViewById(R.id.thi_text);
        ImageView tabImg = (ImageView) tabView.findViewById(R.id.img);
        tabImg.setImageResource(R.drawable.tab_header_item__status_v2);
        tabTitle.setText(getText(R.string.tab_name__status));
        spec.setIndicator(tabView);
        spec.setContent(R.id.tab1);
        tabHost.addTab(spec);

        spec = tabHost.newTabSpec("menu");
        tabView = inflater.inflate(R.layout.tab_header_item_v2, null);
        tabTitle = (TextView) tabView.findViewById(R.id.thi_text);
        tabImg = (ImageView) tabView.findViewById(R.id.img);
        tabImg.setImageResource(R.drawable.tab_header_item__menu_v2);
        tabTitle.setText(getText(R.string.tab_name__menu));
        spec.setIndicator(tabView);
        spec.setContent(R.id.tab2);
        tabHost.addTab(spec);

        // The listener is attached before lastTab is restored below, so restoring "menu" already
        // reaches it.
        tabHost.setOnTabChangedListener(new TabChangeListener(this));

        menuController = new GridMenuController(this, (GridCellsView)findViewById(R.id.menu_items),
                R.layout.grid_item_for_command_v2, (LinearLayout) findViewById(R.id.menu_scroll_buttons),
                findViewById(R.id.menu_button_left), findViewById(R.id.menu_button_right)
                , this, new ScrollHandler(this));

        // A null or empty lastTab falls back to "status", which is the case on first use.
        tabHost.setCurrentTabByTag( StringUtils.isNullOrEmpty(lastTab)? "status" : lastTab);
        // Stores whatever tag TabHost actually reports as current, so lastTab matches the visible
        // tab.
        lastTab = tabHost.getCurrentTabTag();
    }

    /**
     * Нужно ли отфильтровывать команды из списка меню.
     * @return false, если выделен ровно один элемент, не являющийся уведомлением, или вью показывает все команды
     */
    private boolean shouldFilterCommands() {
        // && binds tighter than ||, so filtering is skipped when exactly one non-notice item is
        // selected, or when the view shows all commands. For example, one selected NoticeItem
        // filters, one plain item does not, and two items filter unless showsAllCommands is true.
        // A null list filters without consulting showsAllCommands.
        if ( appView != null && appView instanceof CommandView ) {
            Vector<SelectableItem> items = appView.getSelectedItems();
            if ( items != null && (items.size() == 1 && !(items.get(0) instanceof NoticeItem)
                    || appView.showsAllCommands()) ) {
                return false;
            }
        }
        return true;
    }

    //--------------------------------------
    // создание контента

    private BaseFragment createFormFragment(InputView view) {
        ActionFragment f = new ActionFragment(view, this, null, this, this);
        // onKeyDown checks backAllowed on the shown view, so form screens swallow the Back key.
        view.backAllowed = false;
        return f;
    }

    private BaseFragment createListFragment(ListSelectionView view) {
        return new CustomizingListFragment(view, this, null, this, this);
    }

    private BaseFragment createGridFragment(ButtonsMessageView view) {
        return new GridFragment(view, this, this, this);
    }

    private BaseFragment createCardFragment(CardView view) {
        return new OrderPricingFragment(view, this, this, this);
    }

    private BaseFragment createPanelFragment(PanelView panel) {
        return new PaymentCheckFragment(panel, this, null, this);
    }

    private BaseFragment2 createMenuFragment(MenuView view) {
        return new AlertFragment(view, this, this);
    }

    // диалоги "Стандартные ответы"
    private BaseFragment2 createDialogFragment(DialogView view) {
        return new StandardMessagesFragment(view, this, this, this);
    }

    //--------------------------------------
    // динамические табы

    private void updateTabVisibility(Vector<SelectableItem> menuItems) {
        // A menu of two or fewer items counts as a form. For example, two items force the status
        // tab and hide the strip, while three items, or a null list, leave the tabs visible.
        boolean isForm = menuItems != null && menuItems.size() <= 2;
        if ( isForm ) {
            tabHost.setCurrentTabByTag("status");
        }
        setTabsHidden(isForm);
    }

    private void setTabsHidden(boolean hide) {
        final View tabs = findViewById(android.R.id.tabs);
        // GONE frees the strip's space, and the tab content stays as it is.
        if ( tabs != null )
            tabs.setVisibility(hide? View.GONE : View.VISIBLE);
    }


    //--------------------------------------
    // обработка событий от сервиса и от дочерних фрагментов

    @Override
    protected void handleEvent(AnalyticsEvent event) {
        // возможно, событие было обработано внутри фрагмента
        if ( contentFragment != null && contentFragment.handleEvent(event) ) return;
        // Only events the content fragment did not consume reach this switch.
        switch (event.id) {
            case 16:
                // Event 16 carries a Long view id, and the screen closes only when that id equals
                // this view's id. The cast assumes a Long, whereas the subclass checks instanceof
                // first.
                if (appView != null && ((Long) event.data).longValue() == appView.getId()) {
                    setResult(RESULT_CANCELED);
                    finish();
                    OrderService.getInstance().removeView(appView);
                }
                break;
            case 12:
                // Event 12 closes the screen without comparing any id.
                setResult(RESULT_CANCELED);
                finish();
                OrderService.getInstance().removeView(appView);
                break;
            default:
                super.handleEvent(event);
        }
    }

    @Override
    public void onItemSelected(final CommandItem item) {
        if ( AppState.isDebugEnabled() ) {
            ErrorReporter.debug("Отрабатываем команду с id = " + (item == null? "null" : item.id) + " name = " + (item == null? "null" : item.name) );
        }
        // защита от двойного срабатывания клика в меню - клик нужно обрабатывать не раньше, чем через 5 сек.
        // но некоторые состояния не подпадают под это условие
        if (!(item.id == lastCommandId && lastCommandTime > 0L && System.currentTimeMillis() - lastCommandTime < 5000L
                && !CommandCodes.isLocalCommand(item.id)) ) {
            lastCommandId = item.id;
            lastCommandTime = System.currentTimeMillis();
            if ( CommandCodes.isSelectionCommand(item.id) ) {
                // Selection commands send the first selected item's value, or an empty array when
                // nothing is selected. Other commands go through the two-argument sendCommand
                // inherited from ActivityBase, not the three-argument override below.
                sendSelection(appView.hasSelection() ? new String[]{appView.getSelectedItems().get(0).getValue()} : new String[0], item.id, appView.getOperationId());
            }
            else {
                sendCommand(item.id, appView.getOperationId());
            }

            // Every accepted command brings the user back to the status tab.
            tabHost.setCurrentTabByTag("status");
        }
    }

    @Override
    public void sendCommand(final short operationId, final int itemId, final boolean closeView) {
        // Fragments call this as CommandListener, and the call goes straight to the service's
        // completeCommand.
        OrderService.getInstance().completeCommand(operationId, itemId, closeView);
    }

    //--------------------------------------
    // переключение табов

    protected void selectTab(final String tabId) {
        // Nothing happens while stopped is set, not even the lastTab update.
        if (stopped) return;
        lastTab = tabId;
        if ("status".equalsIgnoreCase(tabId)) {
            // The fragment is built and added once, and later visits to the status tab keep the
            // existing one.
            if (contentFragment == null) {
                if (appView != null) {
                    // создает и заполняет фрагмент
                    BaseFragment f = null;
                    int code = appView.getType();
                    // The casts assume getType matches the view's class, for example type 2 is
                    // expected to be an InputView.
                    switch (code) {
                        case 1: f = createListFragment((ListSelectionView)appView); break;
                        case 2: f = createFormFragment((InputView) appView); break;
                        case 4: f = createGridFragment((ButtonsMessageView)appView); break;
                        case 5: f = createDialogFragment((DialogView) appView); break;
                        case 6: f = createMenuFragment((MenuView) appView); break;
                        case 12: f = createCardFragment((CardView) appView); break;
                        case 15: f = createPanelFragment((PanelView) appView); break;
                        default:
                            // contentFragment stays null here, so every later visit to the status
                            // tab repeats this error.
                            showError("Данный тип представления не поддерживается (AC): " + appView.getClass().toString());
                            return;
                    }
                    contentFragment = f;
                }
                if ( contentFragment != null ) { // устанавливаем полученный фрагмент в таб
                    // The fragment goes into frame tab1, which is the content of the "status" tab.
                    getSupportFragmentManager().beginTransaction().add(R.id.tab1, contentFragment).commit();
                }
            }
        }
        else {
            // Any tag other than "status" just refreshes the menu grid.
            menuController.refresh();
        }
    }

    @Override
    public Vector<SelectableItem> getItems() {
        // Beyond building the list, this call forces the status tab for short menus and pushes the
        // items into a BaseFragment2 content fragment.
        if (appView == null) return new Vector<SelectableItem>();
        Vector<SelectableItem> menuItems = appView.getMenuItems(this);
        if ( shouldFilterCommands() ) removeHiddenCommands(menuItems);
        updateTabVisibility(menuItems);
        if (contentFragment instanceof BaseFragment2) {
            ((BaseFragment2) contentFragment).setItems(menuItems);
        }
        return menuItems;
    }

    /**
     * Удаление из списка меню команд, которые работают с выделенными элементами.
     * @param menuItems Изначальный список
     */
    private void removeHiddenCommands(Vector<SelectableItem> menuItems) {
        if ( menuItems != null && menuItems.size() > 0 ) {
            // The loop walks backwards, so removing index i does not shift the elements still to
            // be visited. The cast requires every menu item to be a CommandItem.
            for ( int i = menuItems.size() - 1; i >= 0; i-- ) {
                CommandItem command = (CommandItem) menuItems.get(i);
                if (CommandCodes.isSelectionCommand(command.id)) {
                    menuItems.remove(i);
                }
            }
        }
    }

    @Override
    public void resetMenu() {
        menuController.refresh();
    }

    //--------------------------------------
    // события активности

    @Override
    public void onDestroy() {
        ErrorReporter.log("ActivityCustomizing: onDestroy()");
        // Unregistering goes through the overridable method, so the subclass releases its
        // state-handler registration here as well.
        unregisterListener();
        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        ErrorReporter.trace("ActivityCustomizing: onDetachedFromWindow");
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // Back is consumed when the view forbids it or is locked. Exceptions are logged, and
            // the method then reports the key as not handled.
            if (keyCode == KeyEvent.KEYCODE_BACK
                && appView != null
                && (!appView.backAllowed || appView.isLocked())) {
                // игнорирование возврата на предыдущий экран
                return true;
            }
            return super.onKeyDown(keyCode, event);
        } catch (Exception e) {
            ErrorLogger.logError("Ошибка события по кнопке: " + keyCode, e);
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        ErrorReporter.log("ActivityCustomizing: onSaveInstanceState");
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onStart() {
        ErrorReporter.log("ActivityCustomizing: onStart()");
        // Builds the status content or refreshes the menu for the tab restored in initContent.
        if (tabHost != null) selectTab(tabHost.getCurrentTabTag());
        super.onStart();
    }

    @Override
    public void onStop() {
        ErrorReporter.log("ActivityCustomizing: onStop()");
        super.onStop();
    }

    @Override
    protected void releaseContent() {
        if (menuController != null) {
            menuController.release();
        }
        if (contentFragment != null) {
            contentFragment.release();
        }
        super.releaseContent();
    }

    //--------------------------------------
    // перехват обычных аппаратных кнопок и управляющих кнопок экрана

    @Override
    protected boolean onKeyCommand(final int code, final int keyVersion) {
        // ActivityBase handles keys first. The branches then try local special keys, the view's
        // own commands, selection commands, and finally forward everything else to the service.
        if ( super.onKeyCommand(code, keyVersion) ) {
            return true;
        }

        if (CommandCodes.isLocalCommand(code) && handleSpecialKey(code, keyVersion)) {
            // This close check only runs for local codes that handleSpecialKey reported as
            // handled.
            if ( !appView.isLocked() && appView.closesOn(code) ) {
                appView.onClose();
                finish();
                OrderService.getInstance().removeView(appView);
            }
            return true;
        }

        if (appView.handlesCommand(code)) {
            if ( !appView.isLocked() && appView.closesOn(code) ) {
                setResult(RESULT_CANCELED);
                unregisterListener();
                appView.onClose();
                finish();
                OrderService.getInstance().removeView(appView);
            }
            return true;
        } else if (CommandCodes.isSelectionCommand(code)) {
            if (appView.hasSelection()) {
                sendSelection(new String[] { appView.getSelectedItems().get(0).getValue() }, code,
                        appView.getOperationId());
                return true;
            }
            return false;
        } else {
            // The command reaches the service before the close check, so it is sent even when the
            // view then closes.
            OrderService.getInstance().processCommand(code, keyVersion);
            // отправляем на сервис
            if ( !appView.isLocked() && appView.closesOn(code) ) {
                setResult(RESULT_CANCELED);
                appView.onClose();
                finish();
                OrderService.getInstance().removeView(appView);
            }
            return true;
        }
    }

    @Override
    protected boolean onSelectionDone(String[] items, int commandId, int keyVersion) {
        super.onSelectionDone(items, commandId, keyVersion);
        // While the view still needs input, the next items are computed and the tabs adjusted, and
        // the screen stays open.
        if (!appView.isComplete(this)) {
            Vector<SelectableItem> menuItems = appView.getNextItems(this);
            updateTabVisibility(menuItems);
            return true;
        }
        // keyVersion ends up in the "operation_id" extra, and "list_id" is always 0 from this
        // path.
        finishWithResult(items, commandId, keyVersion, 0);
        return true;
    }

    void finishWithResult(String[] items, int commandId, int operationId, int topItem) {
        Intent resultData = new Intent();
        // "is_select_result" is true only when items is non-null, and only then is
        // "selected_items" added.
        resultData.putExtra("is_select_result", items != null);
        resultData.putExtra("id_view", viewId);
        if (items != null) {
            resultData.putExtra("selected_items", items);
        }
        resultData.putExtra("command_id", commandId);
        resultData.putExtra("operation_id", operationId);
        resultData.putExtra("list_id", topItem);
        setResult(RESULT_OK, resultData);
        // Unregistering before finish stops further service events from reaching the closing
        // screen.
        unregisterListener();
        appView.onClose();
        finish();
        OrderService.getInstance().removeView(appView);
    }

    // возврат true = обработано
    private boolean handleSpecialKey(final int code, final int keyVersion) {
        // CANCEL closes the screen. STANDARD_MESSAGES opens the dialog through the service unless
        // a DialogView is already shown. Any other code sets RESULT_CANCELED and returns false, so
        // onKeyCommand goes on to its next branch.
        switch (code) {
            case CommandCodes.CANCEL :
                setResult(RESULT_CANCELED);
                unregisterListener();
                appView.onClose();
                finish();
                OrderService.getInstance().removeView(appView);
                return true;
            case CommandCodes.STANDARD_MESSAGES :
                if (appView instanceof DialogView) {
                    return true;
                }
                // The dialog gets the two button captions from Settings, each paired with a
                // command id.
                DialogView dialogItem = new DialogView(
                        getString(R.string.standart_messages)
                        , new ErrorDialogHandler(this)
                        , (short) 84
                        , Settings.getInstance().messageDialogLeftButton
                        , (short) 85
                        , Settings.getInstance().messageDialogRightButton
                );
                OrderService.getInstance().showView(dialogItem);
                return true;
        }
        setResult(RESULT_CANCELED);
        return false;
    }

    @Override
    public void refreshData(int viewId) {
        // initContent calls this with the view's selected id, and the selection itself is made by
        // the service.
        OrderService.getInstance().selectView(viewId);
    }

}
