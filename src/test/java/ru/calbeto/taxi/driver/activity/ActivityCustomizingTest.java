/*
 * Tests the screen that shows a view sent by the server. start hands a view to the order service,
 * catches the activity intent the service starts and builds that screen from it; last reads the
 * latest request the dispatch server received. The tests cover list rows, command buttons and the
 * paged menu grid, the selection returned to the caller, form input sent as the selection, the
 * cancel and standard-reply codes, closing on events 12 and 16, the error shown without a view,
 * and the smaller state window.
 */
package ru.calbeto.taxi.driver.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import ru.calbeto.dispatch.DispatchServer;
import ru.calbeto.taxi.driver.maxima.R;
import ru.calbeto.taxi.driver.protocol.requests.ViewRequest;
import ru.calbeto.taxi.driver.service.OrderService;
import ru.calbeto.taxi.driver.ui.CommandItem;
import ru.calbeto.taxi.driver.ui.CommandView;
import ru.calbeto.taxi.driver.ui.DialogView;
import ru.calbeto.taxi.driver.ui.InputView;
import ru.calbeto.taxi.driver.ui.ListSelectionView;
import ru.calbeto.taxi.driver.ui.SelectableItem;
import ru.calbeto.taxi.driver.ui.controls.GridCellsView;

@RunWith(RobolectricTestRunner.class)
public class ActivityCustomizingTest {

    public static <A extends ActivityCustomizing> A show(CommandView view, Class<A> type) {
        return start(view, type).get();
    }

    /** Shows the view the way the service does and starts the screen from the intent it sends. */
    public static <A extends ActivityCustomizing> ActivityController<A> start(CommandView view, Class<A> type) {
        // Operation 5 comes back in the result intent as operation_id, which the list test checks.
        view.operationId = 5;
        // Ten commands with ids 20 to 29, then command 3. The list test expects the menu to page
        // as nine and one before a row is selected, and as nine and two after, with command 3 as
        // the last item.
        for (int i = 0; i < 10; i++) view.menu.add(new CommandItem(20 + i, "Команда " + i));
        view.menu.add(new CommandItem(3, "Выбрать"));
        // showView is expected to start an activity whose intent carries the view's id as id_view.
        // The intent is retargeted at the requested class, so the same helper serves both screen
        // types.
        OrderService.getInstance().showView(view);
        Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(view.getId(), intent.getLongExtra("id_view", -1));
        ActivityController<A> screen = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup();
        // Runs the work posted to the main looper, so the screen has filled itself before the test
        // reads it.
        idle();
        return screen;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Casts the server's latest received message; callers use it only after actions that are
     * expected to send a ViewRequest.
     */
    public static ViewRequest last() {
        return (ViewRequest) DispatchServer.getInstance().lastReceived();
    }

    static ListSelectionView orders() {
        ListSelectionView view = new ListSelectionView("Заказы", 1);
        view.items.add(new SelectableItem("a", "Ленина, 1"));
        view.items.add(new SelectableItem("b", "Мира, 2"));
        view.commands.add(new CommandItem(11, "Взять"));
        view.commands.add(new CommandItem(12, "Отказ"));
        return view;
    }

    @Test
    public void listViewShowsRowsCommandsAndMenuAndReturnsTheSelection() {
        ListSelectionView view = orders();
        ActivityCustomizing activity = show(view, ActivityCustomizing.class);
        ListView rows = activity.findViewById(R.id.cl_lv_content);
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("Взять", ((TextView) activity.findViewById(R.id.b_first_command)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.first_command_extra_container).getVisibility());

        TabHost tabs = activity.findViewById(android.R.id.tabhost);
        tabs.setCurrentTabByTag("menu");
        GridCellsView grid = activity.findViewById(R.id.menu_items);
        assertEquals(9, grid.getAdapter().getCount());
        activity.findViewById(R.id.menu_button_right).performClick();
        assertEquals(1, grid.getAdapter().getCount());
        // Position 0 on the second page is the tenth command, id 29. It goes out as a plain
        // COMMAND because no row is selected, and the tabs are expected to return to status.
        grid.performItemClick(null, 0, 0);
        assertEquals(ViewRequest.COMMAND, last().kind);
        assertEquals(29, last().commandId);
        assertEquals("status", tabs.getCurrentTabTag());

        // Selecting row 1, id "b", makes the second menu page hold two items, and its item 1 is
        // the select command 3.
        rows.performItemClick(null, 1, 1);
        tabs.setCurrentTabByTag("menu");
        activity.findViewById(R.id.menu_button_right).performClick();
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 1);
        assertEquals(ViewRequest.SELECTION, last().kind);
        assertArrayEquals(new String[] {"b"}, last().values);
        // Select sends the selection to the server and also returns it to the caller. The result
        // intent carries the flag, the view id, the selected ids, command 3 and operation 5. The
        // screen then finishes and the service no longer returns the view.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertTrue(result.getBooleanExtra("is_select_result", false));
        assertEquals(view.getId(), result.getLongExtra("id_view", 0));
        assertArrayEquals(new String[] {"b"}, result.getStringArrayExtra("selected_items"));
        assertEquals(3, result.getIntExtra("command_id", 0));
        assertEquals(5, result.getIntExtra("operation_id", 0));
        assertTrue(activity.isFinishing());
        assertEquals(null, OrderService.getInstance().getView(view.getId()));
    }

    @Test
    public void formSwallowsBackAndItsTextIsTheSelection() {
        InputView view = new InputView("Сумма", "Введите сумму");
        ActivityCustomizing activity = show(view, ActivityCustomizing.class);
        // onKeyDown returning true means back is consumed, so a form stays open.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
        ((EditText) activity.findViewById(R.id.af_value)).setText("350");
        // Command 3 on a form sends the typed text as its only value.
        activity.onItemSelected(new CommandItem(3, "Выбрать"));
        assertArrayEquals(new String[] {"350"}, last().values);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void formsOwnSelectButtonSendsTheTypedValue() {
        InputView view = new InputView("Код", "Введите код");
        view.commands.add(new CommandItem(3, "Выбрать"));
        ActivityCustomizing activity = show(view, ActivityCustomizing.class);
        ((EditText) activity.findViewById(R.id.af_value)).setText("4821");
        // With command 3 among the form's own commands, its first button sends the typed text as a
        // SELECTION.
        activity.findViewById(R.id.af_b_first_command).performClick();
        assertEquals(ViewRequest.SELECTION, last().kind);
        assertArrayEquals(new String[] {"4821"}, last().values);
    }

    @Test
    public void code7CancelsAndCode37OpensTheStandardMessages() {
        ActivityCustomizing activity = show(orders(), ActivityCustomizing.class);
        // Code 37 starts another screen for a new dialog view titled with the standard replies and
        // leaves this one open; code 7 finishes it with RESULT_CANCELED.
        activity.onItemSelected(new CommandItem(37, "Сообщения"));
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CommandView dialog = (CommandView) OrderService.getInstance().getView(next.getLongExtra("id_view", -1));
        assertTrue(dialog instanceof DialogView);
        assertEquals("Стандартные ответы", dialog.getTitle());
        assertFalse(activity.isFinishing());

        activity.onItemSelected(new CommandItem(7, "Отмена"));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void events12And16CloseIt() {
        ListSelectionView view = orders();
        ActivityCustomizing activity = show(view, ActivityCustomizing.class);
        // Event 16 closes the screen only when its data is this view's id, so an id 1000 higher
        // leaves it open; event 12 closes it with null data.
        DispatchServer.getInstance().push(16, view.getId() + 1000);
        idle();
        assertFalse(activity.isFinishing());
        DispatchServer.getInstance().push(16, view.getId());
        idle();
        assertTrue(activity.isFinishing());

        ActivityCustomizing other = show(orders(), ActivityCustomizing.class);
        DispatchServer.getInstance().push(12, null);
        idle();
        assertTrue(other.isFinishing());
    }

    @Test
    public void withoutAViewItShowsItsError() {
        // An intent without id_view gives the screen no view, and it is expected to show an error
        // dialog instead.
        Robolectric.buildActivity(ActivityCustomizing.class, new Intent()).setup();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Для ActivityCustomizing не задан AppView", message.getText().toString());
    }

    @Test
    public void smallWindowSizesItselfAndKeepsItsViewOn16() {
        ListSelectionView view = orders();
        // The state-view variant sizes its window to 95% of the display width. It finishes on
        // event 16, but the service still returns the same view object afterwards.
        ActivityCustomizing_ForStateView activity = show(view, ActivityCustomizing_ForStateView.class);
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        // The cast truncates: a 481-pixel width gives 456.95, stored as 456.
        assertEquals((int) (width * 0.95), activity.getWindow().getAttributes().width);
        DispatchServer.getInstance().push(16, view.getId());
        idle();
        assertTrue(activity.isFinishing());
        assertSame(view, OrderService.getInstance().getView(view.getId()));
    }
}
