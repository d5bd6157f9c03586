/*
 * Drives the driver app's screen presenters under Robolectric: each test builds a screen model,
 * shows it in ActivityCustomizing through the show/start helpers, then clicks views or pushes
 * numbered events through DispatchServer and checks what appears on screen. Results are read in
 * three places: analytics events caught by the recorder handler, the last request from last(), and
 * the views themselves. Events, handler callbacks and server pushes are delivered on the main
 * looper, so the tests call idle() before asserting on them. OrderService and DispatchServer are
 * shared singletons, and the recorder is unregistered after each test so one test's handler never
 * collects another's events.
 */
package ru.calbeto.taxi.driver.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.calbeto.taxi.driver.activity.ActivityCustomizingTest.idle;
import static ru.calbeto.taxi.driver.activity.ActivityCustomizingTest.last;
import static ru.calbeto.taxi.driver.activity.ActivityCustomizingTest.show;
import static ru.calbeto.taxi.driver.activity.ActivityCustomizingTest.start;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import ru.calbeto.core.events.AnalyticsEvent;
import ru.calbeto.core.messaging.AddedItemData;
import ru.calbeto.dispatch.DispatchServer;
import ru.calbeto.taxi.driver.Settings;
import ru.calbeto.taxi.driver.activity.ActivityCustomizing;
import ru.calbeto.taxi.driver.app.ClientLocation;
import ru.calbeto.taxi.driver.events.AlertData;
import ru.calbeto.taxi.driver.events.AuctionData;
import ru.calbeto.taxi.driver.events.AuctionRequestEvent;
import ru.calbeto.taxi.driver.maxima.R;
import ru.calbeto.taxi.driver.protocol.requests.TextRequest;
import ru.calbeto.taxi.driver.protocol.requests.ViewRequest;
import ru.calbeto.taxi.driver.service.OrderService;
import ru.calbeto.taxi.driver.ui.AuctionItem;
import ru.calbeto.taxi.driver.ui.ButtonsMessageView;
import ru.calbeto.taxi.driver.ui.CardView;
import ru.calbeto.taxi.driver.ui.CommandItem;
import ru.calbeto.taxi.driver.ui.ConfirmableItem;
import ru.calbeto.taxi.driver.ui.DialogView;
import ru.calbeto.taxi.driver.ui.ItemUpdate;
import ru.calbeto.taxi.driver.ui.ListSelectionView;
import ru.calbeto.taxi.driver.ui.MenuView;
import ru.calbeto.taxi.driver.ui.PanelView;
import ru.calbeto.taxi.driver.ui.SelectableItem;
import ru.calbeto.taxi.driver.ui.controls.GridCellsView;
import ru.calbeto.utils.geo.Coordinate;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LenientZoomButtonsShadow.class)
public class PresentersTest {
    /**
     * Filled only on the main looper: the handler below appends each message's AnalyticsEvent, so
     * the list stays empty until idle() runs the queued messages.
     */
    final List<AnalyticsEvent> events = new ArrayList<>();
    final Handler recorder = new Handler(Looper.getMainLooper(), msg -> events.add((AnalyticsEvent) msg.obj));

    @After
    public void stopRecording() {
        // The recorder is registered in only one test, but unregistering runs after every test so
        // OrderService never keeps this test instance's handler.
        OrderService.getInstance().unregisterHandler(recorder, false);
    }

    /**
     * Gives every row the text "Заказ " plus its id, which the map and server-event tests later
     * match against; extra decides how a tap on the row behaves.
     */
    static SelectableItem row(String id, ru.calbeto.taxi.driver.ui.ItemUpdate extra) {
        SelectableItem item = new SelectableItem(id, "Заказ " + id);
        item.extra = extra;
        return item;
    }

    static String text(ActivityCustomizing activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Builds four rows: an auction the driver has not joined, one already joined, a row that needs
     * confirmation, and a plain row with only a cost hint. It also adds two price commands (300,
     * 350) and an extra 400 command at position 1, so a tap on row 4 offers three prices.
     */
    static ListSelectionView auctionList() {
        ListSelectionView view = new ListSelectionView("Аукцион", 23);
        AuctionItem open = new AuctionItem("k1", 1, "100", "A1");
        AuctionItem joined = new AuctionItem("k2", 1, "100", "A2");
        joined.driverInAuction = true;
        view.items.add(row("1", open));
        view.items.add(row("2", joined));
        view.items.add(row("3", new ConfirmableItem("k3", 1, "", true, "confirm")));
        SelectableItem plain = row("4", null);
        plain.costHint = "от 300";
        view.items.add(plain);
        for (int price : new int[] {300, 350}) {
            CommandItem c = new CommandItem(price, price + " р.");
            c.value = price + " р.";
            view.commands.add(c);
        }
        view.additionalCommand = new CommandItem(400, "400 р.");
        view.additionalCommandPosition = 1;
        return view;
    }

    @Test
    public void listRowsRunTheirActions() {
        ActivityCustomizing activity = show(auctionList(), ActivityCustomizing.class);
        OrderService.getInstance().registerHandler(recorder);
        ListView rows = activity.findViewById(R.id.cl_lv_content);
        // Taps rows 0 to 3 once and row 3 a second time. The confirm row (2) sends a request and
        // records no event, so the recorder holds four events: row 0, row 1, then row 3 twice.
        for (int i = 0; i < 4; i++) rows.performItemClick(null, i, i);
        rows.performItemClick(null, 3, 3);
        // Without this the recorder's messages are still queued and events.get(0) would fail.
        idle();
        assertEquals("A1", ((AuctionData) events.get(0).data).auctionId);
        assertEquals("Вы уже участвуете в аукционе по этому заказу", ((AlertData) events.get(1).data).text);
        assertEquals(ViewRequest.ITEMS, last().kind);
        assertArrayEquals(new String[] {"3"}, last().values);
        assertEquals("confirm", last().params);
        AuctionRequestEvent auction = (AuctionRequestEvent) events.get(2).data;
        // Row 3 is the only tap recorded with id 66; the request it carries lists the three prices
        // with the extra 400 both first and selected.
        assertEquals(66, events.get(2).id);
        assertEquals("4", auction.request.itemId);
        assertEquals("от 300", auction.request.costHint);
        assertEquals(3, auction.request.prices.size());
        assertEquals(400, auction.request.prices.get(0).value);
        assertEquals(Integer.valueOf(400), auction.request.selectedId);
        assertEquals(3, ((AuctionRequestEvent) events.get(3).data).request.prices.size()); // the same 3 on a second tap
    }

    @Test
    public void listFollowsTheServersEvents() {
        ListSelectionView view = auctionList();
        ActivityCustomizing activity = show(view, ActivityCustomizing.class);
        ListView rows = activity.findViewById(R.id.cl_lv_content);
        DispatchServer server = DispatchServer.getInstance();
        Vector<SelectableItem> added = new Vector<>();
        added.add(row("5", null));
        view.setAddedItems(added);
        // The first push makes the list take in the row given to setAddedItems, so 4 rows become
        // 5.
        server.push(17, view.getId());
        server.push(17, view.getId()); // no new rows: adds nothing
        // The AddedItemData carries the list's own id, so its text arrives as a sixth row.
        server.push(30, new AddedItemData(view.getId(), "Новый заказ"));
        // Swapping the model's first command has no visible effect on its own; the check on
        // b_first_command expects "500 р." once 28 is pushed for this view.
        view.commands.set(0, new CommandItem(500, "500 р."));
        server.push(28, view.getId());
        Vector<ItemUpdate> updates = new Vector<>();
        updates.add(new ItemUpdate("k1", 1, "150"));
        // The update targets key k1, the first row's auction, so row 0's value text becomes "150".
        server.push(69, updates);
        // Pushing key k2 turns row 1 into a refused row: its value reads "Отказ" and its
        // background takes the list_item_refused colour.
        server.push(70, "k2");
        idle();
        // 6 = 4 built rows + "Заказ 5" + "Новый заказ"; the repeated push of 17 adds nothing.
        assertEquals(6, rows.getAdapter().getCount());
        assertEquals("Заказ 5", ((SelectableItem) rows.getAdapter().getItem(4)).getText());
        assertEquals("Новый заказ", ((SelectableItem) rows.getAdapter().getItem(5)).getText());
        assertEquals("500 р.", text(activity, R.id.b_first_command));
        assertEquals("150", ((TextView) rows.getChildAt(0).findViewById(R.id.text_value)).getText().toString());
        assertEquals("Отказ", ((TextView) rows.getChildAt(1).findViewById(R.id.text_value)).getText().toString());
        assertEquals(activity.getColor(R.color.list_item_refused), ((ColorDrawable) rows.getChildAt(1).getBackground()).getColor());
    }

    @Test
    public void mapButtonOpensTheRouteOnceThePermissionsAreGranted() {
        ListSelectionView view = auctionList();
        view.mapEnabled = true;
        view.coordinates = new Coordinate[] {new Coordinate(55.8, 37.7)};
        ActivityCustomizing activity = show(view, ActivityCustomizing.class);
        // With no permissions granted, the first tap only requests WRITE_EXTERNAL_STORAGE and
        // leaves cl_extra_content empty.
        activity.findViewById(R.id.map).performClick();
        idle();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.cl_extra_content));
        // After storage and both location permissions are granted, the same tap opens
        // MapRouteFragment. Its title comes from the first row, and the list is hidden behind it.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        activity.findViewById(R.id.map).performClick();
        idle();
        MapRouteFragment map = (MapRouteFragment) activity.getSupportFragmentManager().findFragmentById(R.id.cl_extra_content);
        assertEquals("Заказ 1", ((TextView) map.getView().findViewById(R.id.titletext)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.cl_lv_content).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_extra_content).getVisibility());

        // back drops the map; once it is collected, an event the list leaves goes on without it
        map = null;
        activity.onBackPressed();
        idle();
        CustomizingListFragment list = (CustomizingListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.tab1);
        // Up to 20 collections, ending early once the list's extraFragmentRef no longer returns
        // the map. Nulling the local map first leaves no other reference here.
        for (int i = 0; i < 20 && list.extraFragmentRef.get() != null; i++) System.gc();
        assertNull(list.extraFragmentRef.get());
        // The test passes if this location push, handled after idle(), throws nothing while the
        // map is gone.
        DispatchServer.getInstance().push(42, new ClientLocation(55.9, 37.7));
        idle();

        // plain text rows have no order adapter, and the map still opens
        ListSelectionView plain = new ListSelectionView("Адрес", 1);
        plain.simpleItems.add("Ленина, 1");
        plain.mapEnabled = true;
        // Uses simpleItems, not SelectableItem rows, and sets no coordinates.
        ActivityCustomizing simple = show(plain, ActivityCustomizing.class);
        simple.findViewById(R.id.map).performClick();
        idle();
        assertEquals(View.VISIBLE, simple.findViewById(R.id.cl_extra_content).getVisibility());
    }

    @Test
    public void gridButtonsRunTheirCommands() {
        ButtonsMessageView view = new ButtonsMessageView("Кнопки");
        view.commands.add(new CommandItem(41, "На месте"));
        view.commands.add(new CommandItem(42, "Опаздываю"));
        ActivityCustomizing activity = show(view, ActivityCustomizing.class);
        GridCellsView grid = activity.findViewById(R.id.tab1).findViewById(R.id.menu_items);
        assertEquals(2, grid.getAdapter().getCount());
        // Position 1 is the second command, so the request carries its id 42. The check follows
        // the click directly, with no idle() between.
        grid.performItemClick(null, 1, 1);
        assertEquals(ViewRequest.COMPLETE, last().kind);
        assertEquals(42, last().commandId);
    }

    @Test
    public void standardMessagesSendTheTextOrWarn() {
        ActivityCustomizing list = show(auctionList(), ActivityCustomizing.class);
        // Command 37 starts a new activity; its "id_view" extra is the id under which OrderService
        // holds the DialogView that the next screen shows.
        list.onItemSelected(new CommandItem(37, "Сообщения"));
        DialogView dialog = (DialogView) OrderService.getInstance().getView(shadowOf((Application) RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getLongExtra("id_view", -1));
        dialog.items.add(new SelectableItem("1", "Подъезжаю"));
        ActivityController<ActivityCustomizing> screen = start(dialog, ActivityCustomizing.class);
        ActivityCustomizing activity = screen.get();
        assertEquals(1, ((ListView) activity.findViewById(R.id.id_sm_list)).getAdapter().getCount());
        Object before = DispatchServer.getInstance().lastReceived();
        // With the message field empty, send reaches nothing at the server (lastReceived is
        // unchanged) and a dialog shows a warning instead.
        activity.findViewById(R.id.id_sm_btn_send).performClick();
        assertEquals(before, DispatchServer.getInstance().lastReceived());
        TextView warning = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Текст сообщения отсутствует", warning.getText().toString());

        ((EditText) activity.findViewById(R.id.id_sm_message)).setText("Буду через 5 минут");
        // Counting first lets the test find the TextRequest that this send adds, at index count.
        int count = DispatchServer.getInstance().received.size();
        activity.findViewById(R.id.id_sm_btn_send).performClick();
        idle();
        assertEquals("Буду через 5 минут", ((TextRequest) DispatchServer.getInstance().received.get(count)).text);
        assertEquals(85, last().commandId);
        // A successful send finishes only the message screen; the list that opened it stays.
        assertTrue(activity.isFinishing());
        assertFalse(list.isFinishing());

        // an update that comes as the window closes finds no list to refresh
        DispatchServer.getInstance().push(28, dialog.getId());
        screen.pause().stop().destroy();
        idle();
    }

    @Test
    public void alertShowsItsTextAndRunsItsCommands() {
        MenuView view = new MenuView("Внимание", "Клиент ждёт");
        List<String> ran = new ArrayList<>();
        view.firstCommandText = "Да";
        view.firstCommandListener = v -> ran.add("first");
        view.secondCommandText = "Нет";
        view.secondCommandListener = v -> ran.add("second");
        ActivityCustomizing activity = show(view, ActivityCustomizing.class);
        assertEquals("Клиент ждёт", text(activity, R.id.ca_v_content_text));
        assertEquals("Нет", text(activity, R.id.ca_b_second_command));
        activity.findViewById(R.id.ca_b_second_command).performClick();
        activity.findViewById(R.id.ca_b_first_command).performClick();
        // Each button runs only its own listener, in click order.
        assertEquals(List.of("second", "first"), ran);
    }

    @Test
    public void cardListsThePricing() {
        CardView view = new CardView("Стоимость");
        view.pricingItems.add("Посадка: 100 р.");
        view.pricingItems.add("Километраж: 250 р.");
        view.commands.add(new CommandItem(51, "Закрыть"));
        ActivityCustomizing activity = show(view, ActivityCustomizing.class);
        ListView list = activity.findViewById(R.id.id_op_list);
        assertEquals("Километраж: 250 р.", list.getAdapter().getItem(1));
        // The card has a single command, and the second command button is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.op_b_second_command).getVisibility());
    }

    @Test
    public void panelFollowsThePaymentCheck() {
        PanelView view = new PanelView("Оплата");
        ActivityCustomizing activity = show(view, ActivityCustomizing.class);
        assertEquals("Идёт проверка оплаты…", text(activity, R.id.text));
        DispatchServer server = DispatchServer.getInstance();
        server.push(72, "Не оплачено");
        idle();
        assertEquals("Не оплачено", text(activity, R.id.text));
        assertEquals("Пропустить", text(activity, R.id.btn_text));
        // Settings.checkMode is static and read when the button is clicked: 0 gives CHECK_SKIP and
        // 2 gives CHECK_START.
        Settings.checkMode = 0;
        activity.findViewById(R.id.btn__i_free).performClick();
        assertEquals(ViewRequest.CHECK_SKIP, last().kind);
        Settings.checkMode = 2;
        activity.findViewById(R.id.btn__i_free).performClick();
        assertEquals(ViewRequest.CHECK_START, last().kind);

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Compressing a real 4×4 bitmap gives genuine PNG bytes, so the push of 73 ends with a
        // drawable in the qrcode view.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server.push(73, png.toByteArray());
        idle();
        assertEquals("Оплата получена", text(activity, R.id.text));
        assertEquals("Готово", text(activity, R.id.btn_text));
        assertNotNull(((ImageView) activity.findViewById(R.id.qrcode)).getDrawable());
        server.push(74, "Чек отправлен");
        idle();
        assertEquals("Чек отправлен", text(activity, R.id.text));
        assertEquals(ru.calbeto.taxi.driver.ui.ResultState.OK, view.resultState);
        // Set back to 0 so tests that run later in the same process see the mode this test started
        // with.
        Settings.checkMode = 0;
    }
}
