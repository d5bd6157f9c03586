/*
 * Drives the launcher activity with the dispatch server's events and checks what appears. Before
 * each test the remembered tab and the server's received list are cleared and a fresh launcher is
 * built; push then sends an event and runs the main looper so its handlers finish. Tests inspect
 * fragments by container id or read the requests the server received. Event 13 sets the state in
 * the status tab, 37 opens a view screen, 14 returns to status, 19 and 20 show and hide a waiting
 * dialog, 66 carries an auction offer, and the register-step event shows or clears a registration
 * step.
 */
package ru.calbeto.taxi.driver.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import ru.calbeto.dispatch.DispatchServer;
import ru.calbeto.taxi.driver.activity.ActivityCustomizing;
import ru.calbeto.taxi.driver.activity.ActivityCustomizing_ForStateView;
import ru.calbeto.taxi.driver.activity.ActivityMain;
import ru.calbeto.taxi.driver.app.access.AccessChecker;
import ru.calbeto.taxi.driver.app.taxometer.TaxometerState;
import ru.calbeto.taxi.driver.events.AuctionRequestEvent;
import ru.calbeto.taxi.driver.events.auction.AuctionRequest;
import ru.calbeto.taxi.driver.maxima.R;
import ru.calbeto.taxi.driver.model.FieldValueItem;
import ru.calbeto.taxi.driver.protocol.requests.OfferRequest;
import ru.calbeto.taxi.driver.protocol.requests.ViewRequest;
import ru.calbeto.taxi.driver.selfregister.FieldType;
import ru.calbeto.taxi.driver.selfregister.InitFragment;
import ru.calbeto.taxi.driver.selfregister.PhotoScreenData;
import ru.calbeto.taxi.driver.selfregister.TextFragment;
import ru.calbeto.taxi.driver.selfregister.TextScreenData;
import ru.calbeto.taxi.driver.selfregister.ValueFragment;
import ru.calbeto.taxi.driver.selfregister.ValueScreenData;
import ru.calbeto.taxi.driver.service.OrderService;
import ru.calbeto.taxi.driver.ui.AreasStateView;
import ru.calbeto.taxi.driver.ui.ButtonsMessageView;
import ru.calbeto.taxi.driver.ui.CardView;
import ru.calbeto.taxi.driver.ui.CommandItem;
import ru.calbeto.taxi.driver.ui.CommandView;
import ru.calbeto.taxi.driver.ui.CompleteOrderHost;
import ru.calbeto.taxi.driver.ui.DialogView;
import ru.calbeto.taxi.driver.ui.ListSelectionView;
import ru.calbeto.taxi.driver.ui.MenuView;
import ru.calbeto.taxi.driver.ui.PanelView;
import ru.calbeto.taxi.driver.ui.SimpleMessageView;
import ru.calbeto.taxi.driver.ui.TaxometerWindow;
import ru.calbeto.taxi.driver.util.Price;

/**
 * The app from its start: the launcher with the connected screen and its status presenters,
 * driven by the dispatch stand-in; and the menu fragment.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectedScreenTest {
    /**
     * The server is one shared singleton, so start clears its received list and request indexes
     * count from zero in each test.
     */
    static final DispatchServer server = DispatchServer.getInstance();
    ActivityMain activity;
    ActivityController<ActivityMain> app;

    @Before
    public void start() {
        // currentTab is static and outlives each test, so it is reset before the launcher is
        // built.
        ConnectedFragment.currentTab = "";
        server.received.clear();
        app = Robolectric.buildActivity(ActivityMain.class).setup();
        activity = app.get();
        idle();
    }

    /** The service lets go of the screen, so the next tests' events don't reach it. */
    @After
    public void stop() {
        app.destroy();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The server sends an event; the app handles it. */
    static void push(int id, Object data) {
        server.push(id, data);
        idle();
    }

    /**
     * The fragment currently in the given container, or null when there is none.
     */
    Fragment in(int container) {
        return activity.getSupportFragmentManager().findFragmentById(container);
    }

    ConnectedFragment connected() {
        return (ConnectedFragment) in(R.id.main_content);
    }

    /**
     * The request at an index in arrival order, counted from the last clear.
     */
    static ViewRequest request(int index) {
        return (ViewRequest) server.received.get(index);
    }

    /**
     * Passes the child view at that position, so a handler that reads the clicked row gets a real
     * view; the looper then runs whatever the click posted.
     */
    static void tapItem(View grid, int position) {
        AdapterView<?> g = (AdapterView<?>) grid;
        g.performItemClick(g.getChildAt(position), position, position);
        idle();
    }

    @Test
    public void statusTabShowsThePresenterOfTheStateType() {
        // Eight state types, paired by index with the presenter class each is expected to place in
        // the status tab.
        CommandView[] states = {new ListSelectionView("Заказы", 22), new ButtonsMessageView("Кнопки"),
                new DialogView("Ответы", null, (short) 1, "Отмена", (short) 2, "Отправить"), new MenuView("Тревога", "Текст"),
                new TaxometerWindow("Поездка", "Город"), new CompleteOrderHost("Итог"), new SimpleMessageView("Весть", "Привет"),
                new PanelView("Чек")};
        Class<?>[] presenters = {CustomizingListFragment.class, GridFragment.class, StandardMessagesFragment.class,
                AlertFragment.class, TaxometerFragment.class, CompleteOrderFragment.class, SimpleMessageFragment.class,
                PaymentCheckFragment.class};
        // Each pushed state must replace the previous presenter and leave one child in the tab.
        // The app must report the shown view to the server as a SELECT_VIEW request carrying that
        // view's id.
        for (int i = 0; i < states.length; i++) {
            push(13, states[i]);
            assertEquals(presenters[i], in(R.id.tab1).getClass());
            assertTrue(connected().stateController.isAdded());
            assertEquals(1, ((ViewGroup) activity.findViewById(R.id.tab1)).getChildCount()); // the old view is gone
            ViewRequest shown = (ViewRequest) server.lastReceived();
            assertEquals(ViewRequest.SELECT_VIEW, shown.kind);
            assertEquals(states[i].getId(), shown.viewId);
        }
    }

    @Test
    public void areasTabShowsTheAreasAndRunsTheTappedOne() {
        // An ordinary state goes first; areas state 1 with no list then shows the progress bar,
        // and state 2 with two areas hides it.
        push(13, new ListSelectionView("Заказы", 22));
        push(13, new AreasStateView(1, null));
        View root = connected().getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.areas_progress).getVisibility());
        Vector<CommandItem> areas = new Vector<>(Arrays.asList(new CommandItem(501, "Центр"), new CommandItem(502, "Вокзал")));
        push(13, new AreasStateView(2, areas));
        assertEquals(View.GONE, root.findViewById(R.id.areas_progress).getVisibility());
        ((TabHost) root.findViewById(android.R.id.tabhost)).setCurrentTabByTag("areas");
        idle();
        View grid = root.findViewById(R.id.areas_items);
        assertEquals("Вокзал", ((TextView) ((AdapterView<?>) grid).getChildAt(1).findViewById(R.id.id_ib_text)).getText().toString());
        server.received.clear();
        // Tapping tile 1 sends that area's command id 502 as the first request after the clear.
        tapItem(grid, 1);
        assertEquals(502, request(0).commandId);
    }

    @Test
    public void menuTabPagesTheCommandsAndEvent14ReturnsToStatus() {
        SimpleMessageView state = new SimpleMessageView("Весть", "Привет");
        // Eleven menu commands fill one page of nine and a second page of two, so the scroll
        // buttons show.
        for (int i = 1; i <= 11; i++)
            state.menu.add(new CommandItem(100 + i, "Команда " + i));
        push(13, state);
        View root = connected().getView();
        TabHost tabs = root.findViewById(android.R.id.tabhost);
        tabs.setCurrentTabByTag("menu");
        idle();
        AdapterView<?> grid = root.findViewById(R.id.menu_items);
        assertEquals(9, grid.getChildCount());
        assertEquals(View.VISIBLE, root.findViewById(R.id.menu_scroll_buttons).getVisibility());
        root.findViewById(R.id.menu_button_right).performClick();
        idle();
        assertEquals(2, grid.getChildCount());
        server.received.clear();
        // Item 1 of the second page is the eleventh command, id 111, sent as COMPLETE; event 14
        // then returns the tabs to status.
        tapItem(grid, 1);
        assertEquals(ViewRequest.COMPLETE, request(0).kind);
        assertEquals(111, request(0).commandId);
        push(14, null);
        assertEquals("status", tabs.getCurrentTabTag());
    }

    @Test
    public void backLeavesAStepThenReturnsToStatusThenClosesTheLauncher() {
        SimpleMessageView state = new SimpleMessageView("Смена", "Смена открыта");
        state.commands.add(new CommandItem(40, "Понятно"));
        push(13, state);
        // The first back leaves the registration step for the init screen, and an empty step event
        // then clears registration. Back on the areas or menu tab returns to status with the same
        // presenter, and back on status finishes the launcher while the presenter stays.
        push(ActivityMain.EVENT_REGISTER_STEP, new TextScreenData("Назад", "Далее", false, "Условия", null, null));
        activity.onBackPressed();
        idle();
        assertTrue(in(R.id.main_register) instanceof InitFragment);
        push(ActivityMain.EVENT_REGISTER_STEP, null);
        TabHost tabs = connected().getView().findViewById(android.R.id.tabhost);
        for (String tab : new String[] {"areas", "menu"}) {
            tabs.setCurrentTabByTag(tab);
            activity.onBackPressed();
            idle();
            assertEquals("status", tabs.getCurrentTabTag());
            assertTrue(in(R.id.tab1) instanceof SimpleMessageFragment);
        }
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        idle();
        assertTrue(activity.isFinishing());
        assertTrue(in(R.id.tab1) instanceof SimpleMessageFragment);
    }

    @Test
    public void anUnsupportedFirstStateLeavesTheStatusTabEmptyUntilASupportedOne() {
        // A card view gets no status presenter, so the tab is expected to stay empty until a
        // supported state arrives.
        push(13, new CardView("Карта"));
        assertNull(in(R.id.tab1));
        push(13, new SimpleMessageView("Смена", "Смена открыта"));
        assertTrue(in(R.id.tab1) instanceof SimpleMessageFragment);
    }

    @Test
    public void waitingDialogShowsAndHides() {
        // Event 19 shows a waiting dialog and event 20 hides it; shown again and left alone, it is
        // expected to close within ten seconds of looper time.
        push(19, null);
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        push(20, null);
        assertFalse(wait.isShowing());
        push(19, null);
        wait = ShadowDialog.getLatestDialog();
        // idleFor advances the main looper's clock and runs the delayed tasks that fall due within
        // ten seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(wait.isShowing());
    }

    @Test
    public void offersAndMessagesFromTheServerAppearOverTheConnectedScreen() {
        // A pushed message appears in the overlay container; the auction offer pushed next takes
        // its place there.
        server.pushMessage("Диспетчер", "Смена до 20:00", "12:30");
        idle();
        assertTrue(in(R.id.main_overlay) instanceof MessagePopup);
        assertEquals("Смена до 20:00", ((TextView) in(R.id.main_overlay).getView().findViewById(R.id.message)).getText().toString());
        Vector<Price> prices = new Vector<>(Arrays.asList(new Price(5, "5 мин"), new Price(10, "10 мин")));
        // The taken offer is expected to carry order ord1, value 10 (the choice labelled 10 мин)
        // and request id 23, the fourth and fifth arguments here.
        push(66, new AuctionRequestEvent(new AuctionRequest("ord1", "300 ₽", prices, 10, 23, 0)));
        View take = in(R.id.main_overlay).getView();
        assertEquals("10 мин", ((TextView) take.findViewById(R.id.selected_time)).getText().toString());
        take.findViewById(R.id.btnTakeOrderContainer).performClick();
        idle();
        OfferRequest taken = (OfferRequest) server.lastReceived();
        assertEquals("ord1 10 23", taken.orderIds[0] + " " + taken.value + " " + taken.requestId);
        // Taking the offer empties the overlay and leaves the connected screen in place.
        assertNull(in(R.id.main_overlay));
        assertTrue(connected().isAdded());
    }

    @Test
    public void registrationStepsAppearInTurnAndTheirResultsReachTheServer() {
        // Each step reports its ready press to the server as a FieldValueItem: the text step as
        // text with value ready, the phone step as its field name and typed value.
        push(ActivityMain.EVENT_REGISTER_STEP, new TextScreenData("Назад", "Далее", false, "Условия", null, null));
        assertTrue(in(R.id.main_register) instanceof TextFragment);
        // The step hides the connected screen beneath it.
        assertEquals(PixelFormat.OPAQUE, in(R.id.main_register).getView().getBackground().getOpacity());
        in(R.id.main_register).getView().findViewById(R.id.btnReady).performClick();
        FieldValueItem result = (FieldValueItem) server.lastReceived();
        assertEquals("text ready", result.name + " " + result.value);
        push(ActivityMain.EVENT_REGISTER_STEP, new ValueScreenData("Телефон", "Назад", "Далее", "номер", FieldType.Phone,
                "9121234567", null, null, null, null, null));
        assertTrue(in(R.id.main_register) instanceof ValueFragment);
        in(R.id.main_register).getView().findViewById(R.id.btnReady).performClick();
        result = (FieldValueItem) server.lastReceived();
        assertEquals("Телефон 9121234567", result.name + " " + result.value);
        // Cancel on the second step goes back to the text step without finishing the launcher, and
        // an empty step event removes registration.
        in(R.id.main_register).getView().findViewById(R.id.btnCancel).performClick();
        idle();
        assertTrue(in(R.id.main_register) instanceof TextFragment);
        assertFalse(activity.isFinishing());
        push(ActivityMain.EVENT_REGISTER_STEP, null);
        assertNull(in(R.id.main_register));
    }

    @Test
    public void registrationBeginsOnTheInitScreenAndThePhotoStepSendsThePickedPhoto() {
        // The photo step shows a source chooser, and its item 1 starts an activity for a picture.
        // A cancelled result brings the chooser back, and a picked photo is read and sent Base64
        // encoded, so bytes 1, 2, 3 arrive as AQID.
        push(ActivityMain.EVENT_REGISTER_STEP, new PhotoScreenData());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_CANCELED, null);
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        chooser.getListView().performItemClick(null, 1, 1);
        Uri photo = Uri.parse("content://media/photo/1");
        shadowOf(activity.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[] {1, 2, 3}));
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(photo));
        FieldValueItem result = (FieldValueItem) server.lastReceived();
        assertEquals("photo AQID", result.name + " " + result.value);

        // Back from the photo step is expected to go to the init screen, and back again clears
        // registration.
        activity.onBackPressed();
        idle();
        assertTrue(in(R.id.main_register) instanceof InitFragment);
        activity.onBackPressed();
        idle();
        assertNull(in(R.id.main_register));
    }

    @Test
    public void aViewFromTheServerOpensOneScreenAndTheStateViewTheSmallWindow() {
        // Event 37 with a view that is not the state starts ActivityCustomizing, and a second such
        // view starts exactly one more. When the view is the current state set by event 13, event
        // 37 opens the small state window for that view's id instead.
        ShadowApplication started = shadowOf((Application) RuntimeEnvironment.getApplication());
        ListSelectionView orders = new ListSelectionView("Заказы", 22);
        push(37, orders);
        Intent intent = started.getNextStartedActivity();
        assertEquals(ActivityCustomizing.class.getName(), intent.getComponent().getClassName());
        ActivityController<ActivityCustomizing> screen = Robolectric.buildActivity(ActivityCustomizing.class, intent).setup();
        push(37, new MenuView("Тревога", "Текст"));
        assertEquals(ActivityCustomizing.class.getName(), started.getNextStartedActivity().getComponent().getClassName());
        assertNull(started.getNextStartedActivity());

        SimpleMessageView state = new SimpleMessageView("Весть", "Машина подана");
        push(13, state);
        push(37, state);
        intent = started.getNextStartedActivity();
        assertEquals(ActivityCustomizing_ForStateView.class.getName(), intent.getComponent().getClassName());
        assertEquals(state.getId(), intent.getLongExtra("id_view", -1));
        screen.destroy();
    }

    /** Shows the state on the connected screen; the status presenter's view. */
    View show(CommandView state) {
        server.push(13, state);
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.tab1).getView();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static ViewRequest last() {
        return (ViewRequest) server.lastReceived();
    }

    @Test
    public void taxometerShowsTariffRatesPathAndCostAndRunsItsCommands() {
        // The service's shared taxometer state is filled before the window shows: 12 per km after
        // 2 free km, 5 per minute in traffic and 3 per idle minute, as the rate lines read.
        TaxometerState ts = OrderService.getInstance().getTaxometerState();
        ts.rates = new TaxometerState.Rates(12, 5, 3);
        ts.rates.freeDistance = 2;
        ts.distance = 3.5;
        ts.travelTime = 12;
        ts.idleTime = 3;
        ts.cost = 150;
        TaxometerWindow window = new TaxometerWindow("Поездка", "Город");
        window.commands.add(new CommandItem(18, "Завершить"));
        window.commands.add(new CommandItem(21, "Пауза"));
        // primaryCommandId 21 is the second button's command, sent as TAXOMETER_PRIMARY rather
        // than as a plain command.
        window.primaryCommandId = 21;
        View v = show(window);
        assertEquals("Город", text(v, R.id.id_tx_pricing_rules_tariff_name));
        assertEquals("первые 2км - бесплатно, далее 12.00₽/км", text(v, R.id.id_tx_pricing_rules_distance));
        assertEquals("В пробке: 5.00₽/мин", text(v, R.id.id_tx_pricing_rules_time_prefix) + text(v, R.id.id_tx_pricing_rules_time));
        assertEquals("Остановка: 3.00₽/мин", text(v, R.id.id_tx_pricing_rules_idle_prefix) + text(v, R.id.id_tx_pricing_rules_idle));
        assertEquals("3.5км + 12мин, остановка: 3мин", text(v, R.id.id_tx_path_info_value));
        assertEquals("150.00₽", text(v, R.id.id_tx_current_cost));
        // With calculation mode 2, event 31 is expected to redraw the rates, leaving the distance
        // line empty and showing only the traffic rate.
        ts.calculationMode = 2;
        server.push(31, null);
        idle();
        assertEquals("", text(v, R.id.id_tx_pricing_rules_distance));
        assertEquals("5.00₽/мин", text(v, R.id.id_tx_pricing_rules_time));

        server.received.clear();
        // Command 18 asks for confirmation first: the negative button sends nothing, and the
        // positive one sends COMMAND 18.
        v.findViewById(R.id.ct_b_first_command).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(server.received.isEmpty());
        v.findViewById(R.id.ct_b_first_command).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(ViewRequest.COMMAND + ":18", last().kind + ":" + last().commandId);
        v.findViewById(R.id.ct_b_second_command).performClick();
        assertEquals(ViewRequest.TAXOMETER_PRIMARY, last().kind);
    }

    @Test
    public void deniedFinishSkipsTheConfirmationAndWarns() {
        // With command 18 denied, the press is expected to skip the confirmation, send COMPLETE 18
        // and show a warning; finally empties the shared denied set for later tests.
        AccessChecker.getInstance().denied.add(18);
        try {
            TaxometerWindow window = new TaxometerWindow("Поездка", "Город");
            window.commands.add(new CommandItem(18, "Завершить"));
            show(window).findViewById(R.id.ct_b_first_command).performClick();
            assertEquals(ViewRequest.COMPLETE + ":18", last().kind + ":" + last().commandId);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            AccessChecker.getInstance().denied.clear();
        }
    }

    @Test
    public void completeOrderShowsTheHostsValues() {
        CompleteOrderHost host = new CompleteOrderHost("Итог");
        // 400, 50 and 350 appear as trip cost, discount and amount due. A win trip of type 0 with
        // 2 orders left shows the countdown, distance 12.7 is shown as 12, and bonus -30 appears
        // as +30 credited to the driver.
        host.setDiscountValues(400, 50, 350);
        host.setWinTrip("Выигрыш 500 ₽", 500, (byte) 0, 2);
        host.taxometerUsed = true;
        host.distance = 12.7;
        host.tripTime = 25;
        host.setBonusValues(50, -30);
        View v = show(host);
        assertEquals("Стоимость поездки: 400", text(v, R.id.id_co_discount_tx_trip));
        assertEquals("Скидка: 50", text(v, R.id.id_co_discount_tx_discount));
        assertEquals("До выигрышной поездки осталось заказов: 2", text(v, R.id.id_co_win_trip_tx_description));
        assertEquals("С вас: 350", text(v, R.id.id_co_fl_cost));
        assertEquals("Маршрут 12км + 25мин", text(v, R.id.id_co_taxometer_tx_route_info) + text(v, R.id.id_co_taxometer_tx_distance)
                + text(v, R.id.id_co_taxometer_tx_distance_km) + text(v, R.id.id_co_taxometer_tx_route_info_plus)
                + text(v, R.id.id_co_taxometer_tx_time) + text(v, R.id.id_co_taxometer_tx_time_min));
        assertEquals(View.GONE, v.findViewById(R.id.id_co_taxometer_tx_idle).getVisibility());
        assertEquals("+30 рублей зачислено водителю", text(v, R.id.id_co_thanks_tx));

        // A won trip of type 1 hides the discount and taxometer blocks and describes the win as a
        // percentage of the cost.
        CompleteOrderHost won = new CompleteOrderHost("Итог");
        won.setWinTrip("Скидка 15% на поездку", 15, (byte) 1, 0);
        v = show(won);
        assertEquals(View.GONE, v.findViewById(R.id.id_co_ll_discount).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.id_co_ll_taxometer).getVisibility());
        assertEquals("Выигрыш: 15 % от стоимости", text(v, R.id.id_co_win_trip_tx_description));
    }

    @Test
    public void simpleMessageShowsItsTextAndRunsItsCommand() {
        // With one command only the first button shows, and pressing it sends COMPLETE with id 40.
        SimpleMessageView message = new SimpleMessageView("Весть", "Машина подана");
        message.commands.add(new CommandItem(40, "Понятно"));
        View v = show(message);
        assertEquals("Машина подана", text(v, R.id.ca_v_content_text));
        assertEquals(View.GONE, v.findViewById(R.id.ca_b_second_command).getVisibility());
        v.findViewById(R.id.ca_b_first_command).performClick();
        assertEquals(ViewRequest.COMPLETE + ":40", last().kind + ":" + last().commandId);
    }

    @Test
    public void menuFragmentPagesItsHostsCommands() {
        // Ten host items fill a page of nine and a page of one. The left button is disabled on the
        // first page, and tapping the only item on page two passes command 10 to the host.
        List<CommandItem> selected = new ArrayList<>();
        Vector items = new Vector();
        for (int i = 1; i <= 10; i++)
            items.add(new CommandItem(i, "Команда " + i));
        MenuFragment menu = new MenuFragment();
        menu.setHost(new MenuHost() {
            public void onItemSelected(CommandItem item) {
                selected.add(item);
            }

            public Vector getItems() {
                return items;
            }
        });
        // commitNow attaches the fragment at once, so its view exists when the test reads it.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.main_overlay, menu).commitNow();
        idle();
        View v = menu.getView();
        AdapterView<?> grid = v.findViewById(R.id.menu_items);
        assertEquals(9, grid.getChildCount());
        assertFalse(v.findViewById(R.id.menu_button_left).isEnabled());
        v.findViewById(R.id.menu_button_right).performClick();
        idle();
        assertEquals(1, grid.getChildCount());
        assertTrue(v.findViewById(R.id.menu_button_left).isEnabled());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals(10, selected.get(0).id);
    }
}
