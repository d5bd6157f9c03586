/*
 * Hosts the connected-driver screen as a TabHost with status, areas and menu tabs, each backed by
 * its own controller. selectTab builds the status tab's presenter fragment from the type code of
 * the ConnectedController's current state view, then places it in tab1 on a cleared back stack.
 * handleEvent offers each event to this class, then the base class, then the areas controller,
 * then the status presenter, and stops at the first that consumes it. Requests from child
 * fragments and grid menus go on to the state listener or the ConnectedController. The controller,
 * logger and listener must be set by the constructor or initialize before a tab is selected,
 * because selectTab and onItemSelected use them without null checks.
 */
package ru.calbeto.taxi.driver.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.Vector;

import ru.calbeto.core.events.AnalyticsEvent;
import ru.calbeto.taxi.driver.Settings;
import ru.calbeto.taxi.driver.app.AppHost;
import ru.calbeto.taxi.driver.commands.CommandFactory;
import ru.calbeto.taxi.driver.utils.StringUtils;
import ru.calbeto.taxi.driver.maxima.R;
import ru.calbeto.taxi.driver.ui.AreasStateView;
import ru.calbeto.taxi.driver.ui.CommandItem;
import ru.calbeto.taxi.driver.ui.ListStateView;
import ru.calbeto.taxi.driver.ui.ScrollHandler;
import ru.calbeto.taxi.driver.ui.CommandView;
import ru.calbeto.taxi.driver.ui.controls.GridCellsView;

public class ConnectedFragment
        extends BaseFragment
        implements ru.calbeto.taxi.driver.ui.CommandListener, MenuHost,
        PopupCallback, FragmentHost
{
    /**
     * Source of the current state view and target of executeCommand; initialize logs an error for
     * null but stores it anyway.
     */
    ConnectedController controller;
    /**
     * Объект, обрабатывающий вкладку Статус
     */
    BaseFragment2 stateController;
    /**
     * Обработчик вкладки ЗОНЫ
     */
    AreasController areasController;
    /**
     * Обработчик вкладки Меню
     */
    GridMenuController menuController;
    ru.calbeto.core.Logger logger;
    TabHost tabHost;

    /**
     * Order data handed to the presenters that need it: list, taxometer and complete-order
     * fragments, and show.
     */
    ru.calbeto.taxi.driver.util.OrderModel dataModel;
    /**
     * Set in onDestroy and cleared in onCreate; selectTab returns at once while it is true.
     */
    boolean destroyed = false;
    /**
     * Receives the requests this fragment forwards: sendRequest, sendCommand, refreshData,
     * start/stop updates and resetMenu.
     */
    ru.calbeto.taxi.driver.ui.CommandListener stateListener;
    /**
     * Область контента текущего фрагмента
     */
    ViewGroup contentView;
    /**
     * State view captured by selectTab when it last built a presenter; show later casts it to
     * ListSelectionView.
     */
    CommandView currentState;
    /**
     * Диалог ожидания
     */
    Dialog waitingDialog;

    public ConnectedFragment() {
        super();
    }


    /**
     * contentView is still null here, so the initContent call inside initialize returns at once;
     * the tabs are built later by onCreateView.
     */
    public ConnectedFragment(ConnectedController controller, ru.calbeto.core.Logger logger,
            ru.calbeto.taxi.driver.util.OrderModel dataModel, AppHost app,
            ru.calbeto.taxi.driver.ui.CommandListener stateListener) {
        super();
        createdBySystem = false;
        initialize(controller, logger, dataModel, app, stateListener);
    }


    /**
     * Each overload builds the presenter fragment for one state view class, passing this fragment
     * as its listener and host; selectTab picks the overload by casting currentState after
     * checking its type code.
     */
    private BaseFragment2 createPresenter(ru.calbeto.taxi.driver.ui.SimpleMessageView state) {
        return new SimpleMessageFragment(state, logger, this, this);
    }

    private BaseFragment2 createPresenter(ru.calbeto.taxi.driver.ui.ListSelectionView state) {
        return new CustomizingListFragment(state, logger, dataModel, this, this);
    }

    private BaseFragment2 createPresenter(ru.calbeto.taxi.driver.ui.MenuView state) {
        return new AlertFragment(state, logger, this);
    }

    private BaseFragment2 createPresenter(ru.calbeto.taxi.driver.ui.CompleteOrderHost state) {
        return new CompleteOrderFragment(state, logger, dataModel, this, this);
    }

    private BaseFragment2 createPresenter(ru.calbeto.taxi.driver.ui.ButtonsMessageView state) {
        return new GridFragment(state, logger, this, this);
    }

    private BaseFragment2 createPresenter(ru.calbeto.taxi.driver.ui.DialogView state) {
        return new StandardMessagesFragment(state, logger, this, this);
    }

    private BaseFragment2 createPresenter(ru.calbeto.taxi.driver.ui.PanelView state) {
        return new PaymentCheckFragment(state, logger, this, this);
    }

    private BaseFragment2 createPresenter(ru.calbeto.taxi.driver.ui.TaxometerWindow state) {
        return new TaxometerFragment(state, logger, dataModel, this, this);
    }

    /**
     * Инициализация области контента текущего фрагмента
     */
    private void initContent(ViewGroup connectedView) {
        // Null when initialize runs before onCreateView has inflated the layout; onCreateView
        // calls this again with the real view.
        if (connectedView == null) {
            return;
        }
        ru.calbeto.taxi.driver.utils.ErrorReporter.log("FragmentConnected: initContent()");

        tabHost = (TabHost) connectedView.findViewById(android.R.id.tabhost);
        // setup() is required before tabs can be added to a TabHost found by findViewById rather
        // than through a TabActivity.
        tabHost.setup();

        LayoutInflater li = getLayoutInflater();

        // The three tabs are built the same way from tab_header_item_v2; their tags "status",
        // "areas" and "menu" are the keys that selectTab, goToStatusTab and currentTab compare
        // against.
        TabHost.TabSpec state_tab = tabHost.newTabSpec("status");
        View tab_view = li.inflate(R.layout.tab_header_item_v2, null);
        TextView label = (TextView) tab_view.findViewById(R.id.thi_text);
        label.setText(getText(R.string.tab_name__status));
        state_tab.setIndicator(tab_view);
        ImageView icon = (ImageView) tab_view.findViewById(R.id.img);
        icon.setImageResource(R.drawable.tab_header_item__status_v2);
        state_tab.setContent(R.id.tab1);
        tabHost.addTab(state_tab);

        TabHost.TabSpec zones_tab = tabHost.newTabSpec("areas");
        tab_view = li.inflate(R.layout.tab_header_item_v2, null);
        label = (TextView) tab_view.findViewById(R.id.thi_text);
        icon = (ImageView) tab_view.findViewById(R.id.img);
        icon.setImageResource(R.drawable.tab_header_item__areas_v2);
        label.setText(getText(R.string.tab_name__areas));
        zones_tab.setIndicator(tab_view);
        zones_tab.setContent(R.id.tab2);
        tabHost.addTab(zones_tab);

        TabHost.TabSpec menu_tab = tabHost.newTabSpec("menu");
        tab_view = li.inflate(R.layout.tab_header_item_v2, null);
        label = (TextView) tab_view.findViewById(R.id.thi_text);
        icon = (ImageView) tab_view.findViewById(R.id.img);
        icon.setImageResource(R.drawable.tab_header_item__menu_v2);
        label.setText(getText(R.string.tab_name__menu));
        menu_tab.setIndicator(tab_view);
        menu_tab.setContent(R.id.tab3);
        tabHost.addTab(menu_tab);

        // initContent can run more than once, so the previous areas controller is released before
        // it is replaced.
        if (areasController != null) {
            areasController.release();
        }
        areasController = new AreasController(
                getActivity(),
                (ProgressBar) contentView.findViewById(R.id.areas_progress),
                (GridCellsView) contentView.findViewById(R.id.areas_items),
                (LinearLayout) contentView.findViewById(R.id.areas_scroll_buttons),
                contentView.findViewById(R.id.areas_button_left),
                contentView.findViewById(R.id.areas_button_right),
                this
        );
        tabHost.setCurrentTabByTag((StringUtils.isEmpty(currentTab) ? "status" : currentTab)); // отображение вкладки
        currentTab = tabHost.getCurrentTabTag(); // сбрасываем, если вкладка недоступна
        // Example: currentTab is "areas" but no presenter has captured a state yet (currentState
        // is null, as on a fresh instance), so the host falls back to "status".
        if (!"status".equalsIgnoreCase(currentTab) &&
                (currentState == null)) {
            currentTab = "status";
            tabHost.setCurrentTabByTag(currentTab);
        }

        // The listener is attached only after the initial tab is set, so the setup above never
        // calls selectTab. The presenter is built when onStart calls selectTab.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            public void onTabChanged(String currentTabTag) {
                selectTab(currentTabTag);
            }
        });

        return;
    }

    /**
     * Relies on initContent having created areasController.
     */
    private void setAreas(Vector areas) {
        areasController.setAreas(areas);
    }

    /**
     * Static, so the last selected tab is shared by every instance and survives recreation of the
     * fragment; initContent restores the tab from it. An empty value means "status".
     */
    static String currentTab = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ru.calbeto.taxi.driver.utils.ErrorReporter.log("FragmentConnected: onCreateView()");
        // Inflated with attachToRoot false; the view is kept in contentView so later controllers
        // can look up their grids and buttons.
        contentView = (ViewGroup) inflater.inflate(R.layout.connected, container, false);

        initContent(contentView);

        return contentView;
    }

    @Override
    public ru.calbeto.taxi.driver.commands.CommandResult sendRequest(short command, String comment, int statusId, boolean urgent) {
        return stateListener.sendRequest(command, comment, statusId, urgent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        ru.calbeto.taxi.driver.utils.ErrorReporter.log("FragmentConnected: onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Lets the status presenter receive results of activities it started before the base class
        // sees them.
        if (stateController != null) {
            stateController.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ru.calbeto.taxi.driver.utils.ErrorReporter.log("FragmentConnected: onCreate()");
        super.onCreate(savedInstanceState);
        // Cleared so selectTab works again if the fragment is created anew after onDestroy.
        destroyed = false;
    }

    @Override
    public void requestPermission(String name, int code) {
        // Wraps the single permission name in an array for the base class overload, which takes an
        // extra value of 37.
        requestPermissions(new String[]{name}, code, 37);
    }

    @Override
    public void show(BaseFragment fragment) {

        // Only CustomizingListFragment gets order data. currentState is cast to
        // ListSelectionView, so it must be that type when such a fragment is shown.
        if (fragment instanceof CustomizingListFragment) {
            ((CustomizingListFragment)fragment).setOrderData(((ru.calbeto.taxi.driver.ui.ListSelectionView) currentState), dataModel, this, stateListener);
        }
    }

    /**
     * Stores the dependencies, then rebuilds the tabs if the view already exists; in that case the
     * old areas controller is released and replaced.
     */
    public void initialize(ConnectedController controller, ru.calbeto.core.Logger logger,
            ru.calbeto.taxi.driver.util.OrderModel dataModel, AppHost app,
            ru.calbeto.taxi.driver.ui.CommandListener stateListener) {
        this.logger = logger;
        this.dataModel = dataModel;
        this.stateListener = stateListener;
        if (controller == null) {
            logger.error("Не задан connectedController");
        }
        this.controller = controller;


        this.app = app;
        initContent(contentView);
    }

    @Override
    public void onItemSelected(CommandItem item) {
        // The status presenter gets the item first. Without one, the command runs with the state
        // id of a ListStateView, or 0 for any other state type.
        if (stateController != null) {
            stateController.onItemSelected(item);
        } else {
            CommandView state = controller.getCurrentStateView();
            int stateId = (state instanceof ListStateView ? ((ListStateView) state).getStateId() : 0);
            runCommand(item.id, stateId);
        }
    }

    @Override
    public void sendCommand(short command, int statusId, boolean urgent) {
        stateListener.sendCommand(command, statusId, urgent);
    }

    @Override
    public boolean handleEvent(AnalyticsEvent event) {
        // A detached fragment or one without an activity reports the event as unhandled.
        if (!isDetached()) {
            if (getActivity() == null) {
                return false;
            }

            switch (event.id) {
                // Event 13 carries a CommandView; only an AreasStateView in display mode 2 is
                // consumed here by feeding its areas to the areas controller, and any other event
                // 13 goes on down the chain.
                case 13:
                    CommandView state = (CommandView) event.data;
                    if (state instanceof AreasStateView) {
                        AreasStateView effortState = (AreasStateView) state;
                        if (effortState.getDisplayMode() == 2) {
                            setAreas(effortState.getAreas());
                            return true;
                        }
                    }
                    break;
                case 14:
                    // Switches to the status tab but does not consume the event, so the rest of
                    // the chain still sees it.
                    tabHost.setCurrentTabByTag("status");
                    break;
                case 18:
                    break;
            }
            // Order of delegation: base class, then areas controller, then status presenter; the
            // first that returns true ends the search.
            if (super.handleEvent(event)) {
                return true;
            }
            // Обрабатываем всю приходящую информацию по зонам
            if (areasController != null) {
                if (areasController.handleEvent(event)) {
                    return true;
                }
            }
            if (stateController != null && !stateController.isDetached()) {

                // Returns false without trying the presenter when it has no activity, even
                // though the event is unhandled.
                if (stateController.getActivity() == null) {
                    return false;
                }
                if (stateController.handleEvent(event)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onWaitStart() {
        // The waiting dialog closes itself after 10 seconds unless hideWaitingDialog runs first.
        showWaitingDialog(10);
    }

    /**
     * Убрать диалог ожидания
     */
    @Override
    protected void hideWaitingDialog() {
        try {
            // Clearing the field after cancel lets the next showWaitingDialog create a new dialog;
            // an exception from cancel is logged, not thrown.
            if (waitingDialog == null) {
                return;
            }
            waitingDialog.cancel();
            waitingDialog = null;
        } catch (Exception e) {
            ru.calbeto.taxi.driver.utils.ErrorLogger.error("Отмена ожидания", e);
        }
    }

    @Override
    public void onPause() {
        // The menu grid is reconfigured and area updates are paused before the base class pauses.
        if (menuController != null) {
            this.menuController.reconfigure();
        }
        if (areasController != null) {
            areasController.pause();
        }
        super.onPause();
    }

    public void resetToDefaultView() {
        ru.calbeto.taxi.driver.utils.ErrorReporter.log("FragmentConnected: changedCurrentStateDefaultView()");
        if (tabHost != null) {
            // Releases the presenter and removes it with commitAllowingStateLoss, so removal still
            // runs after the state has been saved; stateController is cleared even if removal
            // fails.
            if (stateController != null) { // удаляем текущий View
                stateController.release();
                try {
                    if (!getFragmentManager().isDestroyed()) {
                        getFragmentManager()
                                .beginTransaction()
                                .remove(stateController)
                                        .commitAllowingStateLoss();
                    }
                } catch (IllegalStateException e) {
                    ru.calbeto.taxi.driver.utils.ErrorLogger.error("Ошибка при удалении Статуса", e);
                }
                stateController = null;
            }
            // With stateController now null, this builds a fresh presenter from the controller's
            // current state view.
            selectTab("status");
            if (menuController != null) {
                menuController.refresh();
            }
        }
    }

    /**
     * @return true, если переключили вкладку, иначе false
     */
    public boolean goToStatusTab() {
        // Returns false when no presenter exists or the status tab is already shown; otherwise it
        // switches, and the tab listener calls selectTab.
        if (stateController != null && !"status".equals(tabHost.getCurrentTabTag())) {
            tabHost.setCurrentTabByTag("status");
            return true;
        }
        return false;
    }

    @Override
    public ru.calbeto.taxi.driver.commands.Command getCommand() {
        // Builds command 76 for the target held in Settings through the shared CommandFactory.
        return CommandFactory.getInstance().create(76, Settings.getInstance().commandTarget, true, true);
    }

    protected void showWaitingDialog(int delayInSecond) {
        // Only one dialog at a time: a call while one is showing does nothing, even with a
        // different delay.
        if (waitingDialog != null) {
            return;
        }
        FragmentActivity context = getActivity();
        // Without an activity no dialog is shown and the field stays null.
        if (context == null) {
            return;
        }

        waitingDialog = new Dialog(context);
        waitingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        waitingDialog.setContentView(R.layout.waiting_dialog);

        Window window = waitingDialog.getWindow();
        // A full-screen window with a transparent background; the 0.5 dim is applied only on API
        // 14 and later.
        window.setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            window.setDimAmount(0.5f);
        }
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        waitingDialog.show();

        // Example: a delay of 10 posts hideWaitingDialog after 10000 ms on the Handler of the
        // calling thread's looper; a delay of 0 or less leaves the dialog up until
        // hideWaitingDialog is called.
        if (delayInSecond > 0) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideWaitingDialog();
                }
            }, delayInSecond * 1000);
        }
    }


    /**
     * Выбрать вкладку
     *
     * @param tag - идентификатор вкладки
     */
    protected void selectTab(String tag) {
        // Set by onDestroy, so tab changes that arrive after that are ignored. onCreate clears the flag
        // again.
        if (destroyed) {
            return;
        }
        // The tag is recorded before any checks, so it is kept even when no presenter can be
        // built.
        currentTab = tag;
        if ("status".equalsIgnoreCase(tag)) {
            // The presenter is built only once; later selections of the status tab keep it until
            // resetToDefaultView clears stateController.
            if (stateController == null) {
                currentState = controller.getCurrentStateView();
                // With no current state view, nothing is added and the status tab stays empty.
                if (currentState != null) {
                    BaseFragment2 fragment = null;
                    // The type code selects the presenter class; each cast assumes the state view
                    // object matches its code, for example code 10 is cast to TaxometerWindow.
                    switch (currentState.getType()) {
                        case 1:
                            fragment = createPresenter((ru.calbeto.taxi.driver.ui.ListSelectionView) currentState);
                            break;
                        case 6:
                            fragment = createPresenter((ru.calbeto.taxi.driver.ui.MenuView) currentState);
                            break;
                        case 5:
                            fragment = createPresenter((ru.calbeto.taxi.driver.ui.DialogView) currentState);
                            break;
                        case 4:
                            fragment = createPresenter((ru.calbeto.taxi.driver.ui.ButtonsMessageView) currentState);
                            break;
                        case 10:
                            fragment = createPresenter((ru.calbeto.taxi.driver.ui.TaxometerWindow) currentState);
                            break;
                        case 11:
                            fragment = createPresenter((ru.calbeto.taxi.driver.ui.CompleteOrderHost) currentState);
                            break;
                        case 15:
                            fragment = createPresenter((ru.calbeto.taxi.driver.ui.PanelView) currentState);
                            break;
                        case 14:
                            fragment = createPresenter((ru.calbeto.taxi.driver.ui.SimpleMessageView) currentState);
                            break;
                        default:
                            // An unsupported type returns before stateController is set, so the
                            // status tab stays empty and no menu controller is created; before
                            // any other state, resetToDefaultView has no menu to refresh.
                            logger.error("Данный тип представления не поддерживается (FC): " + currentState.getClass().toString());
                            return;
                    }
                    stateController = fragment;
                    // Reports the new presenter's selectionView id as analytics event 160 and
                    // tells the controller that the status view was created.
                    ru.calbeto.core.events.EventSender.send(new AnalyticsEvent(160, stateController.selectionView.getId()));
                    controller.onStatusCreated(stateController.selectionView.getId());
                }

                // Runs only right after a presenter was built. The whole back stack is popped
                // first so the new presenter is its only entry, and a pop failure is reported
                // without stopping the add.
                if (stateController != null) {
                    try {
                        if (!getFragmentManager().isDestroyed()) {
                            while (getFragmentManager().getBackStackEntryCount() > 0) {
                                getFragmentManager().popBackStackImmediate();
                            }
                        }
                    } catch (Exception ex) {
                        ru.calbeto.taxi.driver.utils.ErrorReporter.report(ex);
                    }
                    // commitAllowingStateLoss lets the add go through even after
                    // onSaveInstanceState.
                    getFragmentManager()
                            .beginTransaction()
                            .add(R.id.tab1, stateController)
                            .addToBackStack(null)
                            .commitAllowingStateLoss();

                    // A new menu controller replaces any existing one each time a presenter is
                    // built; unlike the menu branch, it is not reconfigured or refreshed here.
                    menuController = new GridMenuController(
                            getActivity(),
                            (GridCellsView) contentView.findViewById(R.id.menu_items),
                            R.layout.grid_item_for_command_v2,
                            (LinearLayout) contentView.findViewById(R.id.menu_scroll_buttons),
                            contentView.findViewById(R.id.menu_button_left),
                            contentView.findViewById(R.id.menu_button_right),
                            this,
                            new ScrollHandler(getActivity())
                    );
                }
            }
        } else if ("menu".equalsIgnoreCase(tag)) {
            // The menu controller is created only on the first visit to the menu tab if no
            // presenter made one; the areas tab needs nothing here because initContent already
            // made its controller.
            if (menuController == null) {
                menuController = new GridMenuController(
                        getActivity(),
                        (GridCellsView) contentView.findViewById(R.id.menu_items),
                        R.layout.grid_item_for_command_v2,
                        (LinearLayout) contentView.findViewById(R.id.menu_scroll_buttons),
                        contentView.findViewById(R.id.menu_button_left),
                        contentView.findViewById(R.id.menu_button_right),
                        this,
                        new ScrollHandler(getActivity())
                );
                menuController.reconfigure();
                menuController.refresh();
            }
        }
    }

    @Override
    public void onResume() {
        // Area updates resume before the base class resumes, mirroring onPause.
        if (areasController != null) {
            areasController.resume();
        }
        super.onResume();
    }

    @Override
    protected void onUpdate(int p, int m) {
        // Routes updates to onScroll, which here only calls the base class.
        onScroll(p, m);
    }

    @Override
    public void onStart() {
        ru.calbeto.taxi.driver.utils.ErrorReporter.log("FragmentConnected: onStart()");

        // This is where the first presenter is built, since the tab listener is not attached while
        // initContent sets the initial tab; tabHost must already exist from onCreateView.
        selectTab(tabHost.getCurrentTabTag());
        super.onStart();
    }


    @Override
    public void onScroll(int p, int m) {
        super.onScroll(p, m);
    }


    @Override
    public void onStop() {
        ru.calbeto.taxi.driver.utils.ErrorReporter.log("FragmentConnected: onStop()");
        super.onStop();
    }


    @Override
    public boolean onKeyEvent(int code, int keyCode) {
        if (super.onKeyEvent(code, keyCode)) {
            return true;
        }
        return false;
    }

    @Override
    public void refresh() {
        // Both refresh paths end in the state listener with code 2.
        refreshData(2);
    }

    @Override
    public void refreshData(int code) {
        // The listener always receives code 2, whatever code is passed in.
        stateListener.refreshData(2);
    }

    @Override
    public Vector getItems() {
        // Reads the state view fresh from the controller, not from the currentState field: list
        // states give their list items and all other states give their menu items.
        CommandView currentState = controller.getCurrentStateView();
        return ((currentState instanceof ListStateView) ? ((ListStateView) currentState).getListItems(getActivity()) : currentState.getMenuItems(getActivity()));
    }

    @Override
    public void startUpdates() {
        stateListener.startUpdates();

    }

    @Override
    public void stopUpdates() {
        stateListener.stopUpdates();
    }

    @Override
    public void resetMenu() {
        // Expects the menu controller to exist; the local grid is refreshed before the request is
        // forwarded.
        menuController.refresh();
        stateListener.resetMenu();
    }

    @Override
    public void requestCommand() {
        // Asks the controller to execute command 75.
        controller.executeCommand(75);
    }

    @Override
    public void onDestroy() {
        ru.calbeto.taxi.driver.utils.ErrorReporter.log("FragmentConnected: onDestroy()");
        // Set before the base class is destroyed, so tab changes that arrive later are ignored by
        // selectTab.
        destroyed = true;
        super.onDestroy();
    }
}
