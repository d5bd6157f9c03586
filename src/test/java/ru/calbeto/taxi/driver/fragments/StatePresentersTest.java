package ru.calbeto.taxi.driver.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import ru.calbeto.dispatch.DispatchServer;
import ru.calbeto.taxi.driver.activity.ActivityMain;
import ru.calbeto.taxi.driver.app.access.AccessChecker;
import ru.calbeto.taxi.driver.app.taxometer.TaxometerState;
import ru.calbeto.taxi.driver.maxima.R;
import ru.calbeto.taxi.driver.protocol.requests.ViewRequest;
import ru.calbeto.taxi.driver.service.OrderService;
import ru.calbeto.taxi.driver.ui.CommandItem;
import ru.calbeto.taxi.driver.ui.CommandView;
import ru.calbeto.taxi.driver.ui.CompleteOrderHost;
import ru.calbeto.taxi.driver.ui.SimpleMessageView;
import ru.calbeto.taxi.driver.ui.TaxometerWindow;

/**
 * The status presenters of the connected screen, each shown as the service's state, and the menu
 * fragment.
 */
@RunWith(RobolectricTestRunner.class)
public class StatePresentersTest {
    static final DispatchServer server = DispatchServer.getInstance();
    FragmentActivity activity;
    ActivityController<ActivityMain> app;

    @Before
    public void start() {
        ConnectedFragment.currentTab = "";
        server.received.clear();
        app = Robolectric.buildActivity(ActivityMain.class).setup();
        activity = app.get();
    }

    /** The service lets go of the screen, so the next tests' events don't reach it. */
    @After
    public void stop() {
        app.destroy();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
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
        window.primaryCommandId = 21;
        View v = show(window);
        assertEquals("Город", text(v, R.id.id_tx_pricing_rules_tariff_name));
        assertEquals("первые 2км - бесплатно, далее 12.00₽/км", text(v, R.id.id_tx_pricing_rules_distance));
        assertEquals("В пробке: 5.00₽/мин", text(v, R.id.id_tx_pricing_rules_time_prefix) + text(v, R.id.id_tx_pricing_rules_time));
        assertEquals("Остановка: 3.00₽/мин", text(v, R.id.id_tx_pricing_rules_idle_prefix) + text(v, R.id.id_tx_pricing_rules_idle));
        assertEquals("3.5км + 12мин, остановка: 3мин", text(v, R.id.id_tx_path_info_value));
        assertEquals("150.00₽", text(v, R.id.id_tx_current_cost));
        ts.calculationMode = 2;
        server.push(31, null);
        idle();
        assertEquals("", text(v, R.id.id_tx_pricing_rules_distance));
        assertEquals("5.00₽/мин", text(v, R.id.id_tx_pricing_rules_time));

        server.received.clear();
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

        CompleteOrderHost won = new CompleteOrderHost("Итог");
        won.setWinTrip("Скидка 15% на поездку", 15, (byte) 1, 0);
        v = show(won);
        assertEquals(View.GONE, v.findViewById(R.id.id_co_ll_discount).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.id_co_ll_taxometer).getVisibility());
        assertEquals("Выигрыш: 15 % от стоимости", text(v, R.id.id_co_win_trip_tx_description));
    }

    @Test
    public void simpleMessageShowsItsTextAndRunsItsCommand() {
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
