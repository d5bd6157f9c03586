package ru.calbeto.taxi.driver.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Vector;

import ru.calbeto.dispatch.DispatchServer;
import ru.calbeto.taxi.driver.activity.ActivityMain;
import ru.calbeto.taxi.driver.maxima.R;
import ru.calbeto.taxi.driver.model.FieldValueItem;
import ru.calbeto.taxi.driver.events.AuctionRequestEvent;
import ru.calbeto.taxi.driver.events.auction.AuctionRequest;
import ru.calbeto.taxi.driver.protocol.requests.OfferRequest;
import ru.calbeto.taxi.driver.protocol.requests.ViewRequest;
import ru.calbeto.taxi.driver.selfregister.FieldType;
import ru.calbeto.taxi.driver.selfregister.TextFragment;
import ru.calbeto.taxi.driver.selfregister.TextScreenData;
import ru.calbeto.taxi.driver.selfregister.ValueFragment;
import ru.calbeto.taxi.driver.selfregister.ValueScreenData;
import ru.calbeto.taxi.driver.ui.AreasStateView;
import ru.calbeto.taxi.driver.ui.ButtonsMessageView;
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
 * The app from its start: the launcher with the connected screen, driven by the dispatch stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectedScreenTest {
    static final DispatchServer server = DispatchServer.getInstance();
    ActivityMain activity;
    ActivityController<ActivityMain> app;

    @Before
    public void start() {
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

    Fragment in(int container) {
        return activity.getSupportFragmentManager().findFragmentById(container);
    }

    ConnectedFragment connected() {
        return (ConnectedFragment) in(R.id.main_content);
    }

    static ViewRequest request(int index) {
        return (ViewRequest) server.received.get(index);
    }

    static void tapItem(View grid, int position) {
        AdapterView<?> g = (AdapterView<?>) grid;
        g.performItemClick(g.getChildAt(position), position, position);
        idle();
    }

    @Test
    public void statusTabShowsThePresenterOfTheStateType() {
        CommandView[] states = {new ListSelectionView("Заказы", 22), new ButtonsMessageView("Кнопки"),
                new DialogView("Ответы", null, (short) 1, "Отмена", (short) 2, "Отправить"), new MenuView("Тревога", "Текст"),
                new TaxometerWindow("Поездка", "Город"), new CompleteOrderHost("Итог"), new SimpleMessageView("Весть", "Привет"),
                new PanelView("Чек")};
        Class<?>[] presenters = {CustomizingListFragment.class, GridFragment.class, StandardMessagesFragment.class,
                AlertFragment.class, TaxometerFragment.class, CompleteOrderFragment.class, SimpleMessageFragment.class,
                PaymentCheckFragment.class};
        for (int i = 0; i < states.length; i++) {
            push(13, states[i]);
            assertEquals(presenters[i], in(R.id.tab1).getClass());
            assertTrue(connected().stateController.isAdded());
            ViewRequest shown = (ViewRequest) server.lastReceived();
            assertEquals(ViewRequest.SELECT_VIEW, shown.kind);
            assertEquals(states[i].getId(), shown.viewId);
        }
    }

    @Test
    public void areasTabShowsTheAreasAndRunsTheTappedOne() {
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
        tapItem(grid, 1);
        assertEquals(502, request(0).commandId);
    }

    @Test
    public void menuTabPagesTheCommandsAndEvent14ReturnsToStatus() {
        SimpleMessageView state = new SimpleMessageView("Весть", "Привет");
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
        tapItem(grid, 1);
        assertEquals(ViewRequest.COMPLETE, request(0).kind);
        assertEquals(111, request(0).commandId);
        push(14, null);
        assertEquals("status", tabs.getCurrentTabTag());
    }

    @Test
    public void waitingDialogShowsAndHides() {
        push(19, null);
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        push(20, null);
        assertFalse(wait.isShowing());
        push(19, null);
        wait = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(wait.isShowing());
    }

    @Test
    public void offersAndMessagesFromTheServerAppearOverTheConnectedScreen() {
        server.pushMessage("Диспетчер", "Смена до 20:00", "12:30");
        idle();
        assertTrue(in(R.id.main_overlay) instanceof MessagePopup);
        assertEquals("Смена до 20:00", ((TextView) in(R.id.main_overlay).getView().findViewById(R.id.message)).getText().toString());
        Vector<Price> prices = new Vector<>(Arrays.asList(new Price(5, "5 мин"), new Price(10, "10 мин")));
        push(66, new AuctionRequestEvent(new AuctionRequest("ord1", "300 ₽", prices, 10, 23, 0)));
        View take = in(R.id.main_overlay).getView();
        assertEquals("10 мин", ((TextView) take.findViewById(R.id.selected_time)).getText().toString());
        take.findViewById(R.id.btnTakeOrderContainer).performClick();
        idle();
        OfferRequest taken = (OfferRequest) server.lastReceived();
        assertEquals("ord1 10 23", taken.orderIds[0] + " " + taken.value + " " + taken.requestId);
        assertNull(in(R.id.main_overlay));
        assertTrue(connected().isAdded());
    }

    @Test
    public void registrationStepsAppearInTurnAndTheirResultsReachTheServer() {
        push(ActivityMain.EVENT_REGISTER_STEP, new TextScreenData("Назад", "Далее", false, "Условия", null, null));
        assertTrue(in(R.id.main_register) instanceof TextFragment);
        in(R.id.main_register).getView().findViewById(R.id.btnReady).performClick();
        FieldValueItem result = (FieldValueItem) server.lastReceived();
        assertEquals("text ready", result.name + " " + result.value);
        push(ActivityMain.EVENT_REGISTER_STEP, new ValueScreenData("Телефон", "Назад", "Далее", "номер", FieldType.Phone,
                "9121234567", null, null, null, null, null));
        assertTrue(in(R.id.main_register) instanceof ValueFragment);
        in(R.id.main_register).getView().findViewById(R.id.btnReady).performClick();
        result = (FieldValueItem) server.lastReceived();
        assertEquals("Телефон 9121234567", result.name + " " + result.value);
        push(ActivityMain.EVENT_REGISTER_STEP, null);
        assertNull(in(R.id.main_register));
    }
}
