/*
 * Robolectric tests of the offer and popup fragments. Each test gives a fragment its model,
 * attaches it to a bare FragmentActivity, taps its buttons, and then checks two records: the
 * requests in DispatchServer's received list, which received() turns into strings, and the
 * messages a main-looper Handler registered with OrderService receives, which go into events as
 * "what:data". setUp clears both stores and registers the handler, and tearDown unregisters it, so
 * each test sees only its own traffic. show() runs the looper after attaching the fragment;
 * countdown tests use add() so they can read the clock before running the countdown themselves.
 */
package ru.calbeto.taxi.driver.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.calbeto.core.events.AnalyticsEvent;
import ru.calbeto.dispatch.DispatchServer;
import ru.calbeto.taxi.driver.auction.model.OrderOffer;
import ru.calbeto.taxi.driver.maxima.R;
import ru.calbeto.taxi.driver.model.offers.AssignOrderModel;
import ru.calbeto.taxi.driver.model.offers.AuctionConfirmationModel;
import ru.calbeto.taxi.driver.model.offers.AuctionModel;
import ru.calbeto.taxi.driver.protocol.requests.OfferRequest;
import ru.calbeto.taxi.driver.protocol.requests.TextRequest;
import ru.calbeto.taxi.driver.service.OrderService;
import ru.calbeto.taxi.driver.ui.MessageStore;
import ru.calbeto.taxi.driver.util.Price;

@RunWith(RobolectricTestRunner.class)
public class OffersAndPopupsTest {
    final DispatchServer server = DispatchServer.getInstance();
    /**
     * Filled by the handler callback in arrival order, for example "67:ord1".
     */
    final List<String> events = new ArrayList<>();
    Handler handler;

    /**
     * Shared option lists for the step buttons; a model's index argument picks which entry starts
     * selected.
     */
    static final List<Price> TIMES = Arrays.asList(new Price(5, "5 мин"), new Price(10, "10 мин"), new Price(15, "15 мин"));
    static final List<Price> PRICES = Arrays.asList(new Price(280, "280 ₽"), new Price(300, "300 ₽"), new Price(320, "320 ₽"));

    @Before
    public void setUp() {
        server.received.clear();
        MessageStore.getInstance().clearMessages();
        // The callback returns List.add's true, which marks the message handled. m.obj must be an
        // AnalyticsEvent or the cast throws.
        handler = new Handler(Looper.getMainLooper(), m -> events.add(m.what + ":" + ((AnalyticsEvent)m.obj).data));
        OrderService.getInstance().registerHandler(handler);
    }

    @After
    public void tearDown() {
        OrderService.getInstance().unregisterHandler(handler, false);
    }

    /** Puts the fragment in an activity; its countdown, if any, starts but has not run yet. */
    static View add(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // commitNow creates the view synchronously, so getView is already set when it returns.
        return fragment.getView();
    }

    static View show(Fragment fragment) {
        View v = add(fragment);
        idle();
        return v;
    }

    /** Runs the main looper; its frames run a started countdown to its end, moving the clock. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView)root.findViewById(id)).getText().toString();
    }

    void tap(View root, int id) {
        root.findViewById(id).performClick();
        // Idling after the click runs any work the click posted before the test checks results.
        idle();
    }

    /** Each request the stand-in received, as kind:ids:value:time:requestId or kind:text:value. */
    List<String> received() {
        List<String> out = new ArrayList<>();
        for (Object r : server.received) {
            // Any request that is neither an OfferRequest nor a TextRequest fails the cast below.
            // For example, an offer of kind 1 with no ids, value 5, time 0 and request id 7
            // becomes "1:null:5:0:7".
            if (r instanceof OfferRequest) {
                OfferRequest o = (OfferRequest)r;
                out.add(o.kind + ":" + Arrays.toString(o.orderIds) + ":" + o.value + ":" + o.time + ":" + o.requestId);
            } else {
                TextRequest t = (TextRequest)r;
                out.add(t.kind + ":" + t.text + ":" + t.value);
            }
        }
        return out;
    }

    static AssignOrderModel assign(int timeoutSeconds) {
        // Starts on TIMES index 1, "10 мин". The tests show that 7 comes back as the request id
        // and 20 as the value sent after a close.
        return new AssignOrderModel("ord1", 7, "<b>Ленина 1</b> → Мира 5", TIMES, 1, 20, timeoutSeconds);
    }

    @Test
    public void assignOrderStepsTimeAndRepliesOnce() {
        AssignOrderFragment f = new AssignOrderFragment();
        f.setOrderModel(assign(0));
        View v = show(f);
        // The HTML markup in the description is shown as plain text.
        assertEquals("Ленина 1 → Мира 5", text(v, R.id.description));
        assertEquals("10 мин", text(v, R.id.selected_time));
        assertEquals("Беру", text(v, R.id.btnPromptPrice));
        // With a zero timeout the countdown container stays hidden.
        assertEquals(View.GONE, v.findViewById(R.id.progress_container).getVisibility());
        tap(v, R.id.moreTime);
        assertEquals("15 мин", text(v, R.id.selected_time));
        tap(v, R.id.moreTime); // the last choice stays selected
        assertEquals("15 мин", text(v, R.id.selected_time));
        tap(v, R.id.lessTime);
        tap(v, R.id.lessTime);
        tap(v, R.id.lessTime);
        // Three taps from "15 мин" go to 10, then 5, then stay on the first choice.
        assertEquals("5 мин", text(v, R.id.selected_time));

        tap(v, R.id.btnPromptPriceContainer);
        tap(v, R.id.btnPromptPriceContainer);
        tap(v, R.id.close);
        // Two taps on take and one on close send a single kind-1 reply whose value is the selected
        // 5 minutes; only one event with code 67 is posted.
        assertEquals("[1:null:5:0:7]", received().toString());
        assertEquals("[67:ord1]", events.toString());
    }

    @Test
    public void assignOrderCloseResetsAndRepliesWithDefaultTime() {
        AssignOrderFragment f = new AssignOrderFragment();
        f.setOrderModel(assign(0));
        View v = show(f);
        tap(v, R.id.moreTime);
        tap(v, R.id.close);
        tap(v, R.id.btnPromptPriceContainer);
        // Close sends a kind-0 reply with every field zero. A later take sends 20, not the 15
        // chosen before the close.
        assertEquals("[0:null:0:0:0, 1:null:20:0:7]", received().toString());
        assertEquals("[67:ord1]", events.toString());
    }

    @Test
    public void assignOrderCountdownEndResetsOfferState() {
        AssignOrderFragment f = new AssignOrderFragment();
        f.setOrderModel(assign(30));
        // Attached without idling, so the 30-second countdown has started but not run.
        View v = add(f);
        long start = SystemClock.uptimeMillis();
        assertEquals(View.VISIBLE, v.findViewById(R.id.progress_container).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.delimeter).getVisibility());
        assertTrue(server.received.isEmpty());
        idle();
        // The looper ran the countdown to its end, moving the clock at least 30000 ms.
        assertTrue(SystemClock.uptimeMillis() - start >= 30000);
        // When the countdown ends, the same kind-0 reply as close is sent by itself.
        assertEquals("[0:null:0:0:0]", received().toString());
        assertEquals("[67:ord1]", events.toString());
        assertEquals(View.GONE, v.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void auctionStepsPriceAndTimeAndSendsTheBid() {
        AuctionFragment f = new AuctionFragment();
        // Starts at PRICES index 1 (300) and TIMES index 0 (5 мин), with a client price of 300.
        f.setAuctionModel(new AuctionModel("ord2", "Вокзал", PRICES, 1, TIMES, 0, 300));
        View v = show(f);
        assertEquals("300 ₽", text(v, R.id.selected_price));
        assertEquals("5 мин", text(v, R.id.selected_time));
        assertEquals("Беру", text(v, R.id.btnPromptPrice));
        tap(v, R.id.morePrice);
        assertEquals("320 ₽", text(v, R.id.selected_price));
        // Once the price differs from the client's 300, the label changes to the price-offer text.
        assertEquals("Предложить цену", text(v, R.id.btnPromptPrice));
        tap(v, R.id.lessPrice);
        tap(v, R.id.lessPrice);
        assertEquals("280 ₽", text(v, R.id.selected_price));
        assertEquals("Предложить цену", text(v, R.id.btnPromptPrice));
        tap(v, R.id.moreTime);
        tap(v, R.id.moreTime);
        tap(v, R.id.lessTime);
        // Time goes 5 → 10 → 15 → 10.
        assertEquals("10 мин", text(v, R.id.selected_time));

        tap(v, R.id.btnPromptPriceContainer);
        // A kind-2 bid carries the order id list, price 280, time 10 and request id 0; events then
        // hold codes 67 and 70.
        assertEquals("[2:[ord2]:280:10:0]", received().toString());
        assertEquals("[67:ord2, 70:ord2]", events.toString());
    }

    @Test
    public void auctionWithoutClientPriceOffersAndCloseSendsNoBid() {
        AuctionFragment f = new AuctionFragment();
        // With no client price the button offers a price from the start, and closing sends no
        // request.
        f.setAuctionModel(new AuctionModel("ord3", "Вокзал", PRICES, 1, TIMES, 0, null));
        View v = show(f);
        assertEquals("Предложить цену", text(v, R.id.btnPromptPrice));
        tap(v, R.id.close);
        assertTrue(server.received.isEmpty());
        assertEquals("[67:ord3]", events.toString());
    }

    static AuctionConfirmationFragment confirmationFragment() {
        AuctionConfirmationFragment f = new AuctionConfirmationFragment();
        // The request id is 9. The tests show 1 sent on ready, 2 sent on close, and a 15000 ms
        // countdown.
        f.setConfirmationModel(new AuctionConfirmationModel("ord4", 9, "Аэропорт", new Price(450, "450 ₽"), new Price(12, "12 мин"), 1, 2, 15000));
        return f;
    }

    @Test
    public void auctionConfirmationReadyRepliesOnce() {
        View v = add(confirmationFragment());
        assertEquals("450 ₽", text(v, R.id.selected_price));
        assertEquals("12 мин", text(v, R.id.selected_time));
        tap(v, R.id.btnReady);
        tap(v, R.id.btnReady);
        tap(v, R.id.close);
        // Two ready taps and a close still give one reply, with value 1.
        assertEquals("[1:null:1:0:9]", received().toString());
        assertEquals("[67:ord4]", events.toString());
    }

    @Test
    public void auctionConfirmationCloseSendsAlternateAndCountdownConfirmsByItself() {
        tap(add(confirmationFragment()), R.id.close);
        assertEquals("[1:null:2:0:9]", received().toString());

        // setUp does not run again within a test, so the list is cleared before the second half.
        server.received.clear();
        View v = add(confirmationFragment());
        long start = SystemClock.uptimeMillis();
        assertTrue(server.received.isEmpty());
        idle();
        assertTrue(SystemClock.uptimeMillis() - start >= 15000);
        // When the countdown runs out it sends the same value 1 as ready.
        assertEquals("[1:null:1:0:9]", received().toString());
        assertEquals(View.GONE, v.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void takeOrderSendsIdAndPriceOnce() {
        TakeOrderFragment f = new TakeOrderFragment();
        // The price label is what the view shows, while its number 350 is what the reply carries.
        f.setOrder(new OrderOffer("ord5", 3, "Центр", new Price(350, "7 мин")));
        View v = show(f);
        assertEquals("7 мин", text(v, R.id.selected_time));
        assertEquals("Беру", text(v, R.id.btnTakeOrder));
        tap(v, R.id.btnTakeOrderContainer);
        tap(v, R.id.btnTakeOrderContainer);
        tap(v, R.id.close);
        // One kind-3 request carries the order id, 350 and request id 3, although events hold two
        // code-67 entries.
        assertEquals("[3:[ord5]:350:0:3]", received().toString());
        assertEquals("[67:ord5, 67:ord5]", events.toString());
    }

    @Test
    public void messagePopupHidesEmptyTitleAndCloseSendsTheMessage() {
        MessagePopup p = new MessagePopup();
        // An empty title hides the title view. The message is shown without markup, but close
        // posts the raw HTML as event data.
        p.setContent("", "Заказ <b>отменён</b>");
        View v = show(p);
        assertEquals(View.GONE, v.findViewById(R.id.title).getVisibility());
        assertEquals("Заказ отменён", text(v, R.id.message));
        tap(v, R.id.close);
        assertEquals("[67:Заказ <b>отменён</b>]", events.toString());

        p = new MessagePopup();
        p.setContent("Диспетчер", "Привет");
        v = show(p);
        assertEquals("Диспетчер", text(v, R.id.title));
        assertEquals(View.VISIBLE, v.findViewById(R.id.title).getVisibility());
    }

    @Test
    public void messageListShowsStoredMessagesAndClearsThem() {
        server.pushMessage("Диспетчер", "Смена до 20:00", "12:30");
        server.pushMessage("Оплата", "<i>Баланс пополнен</i>", "12:45");
        idle();
        // Each pushed message posts one event, which is cleared so that only the popup's events
        // are checked.
        assertEquals(2, events.size());
        events.clear();
        MessageListPopup p = new MessageListPopup();
        p.setMessages(MessageStore.getInstance().getMessages());
        View v = show(p);
        ListView list = v.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        // Row index 1 is the second stored message, shown with its markup removed.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Оплата", text(row, R.id.title));
        assertEquals("Баланс пополнен", text(row, R.id.content));
        assertEquals("12:45", text(row, R.id.time));
        // The bottom button empties MessageStore and posts the "MultiMessages" event.
        tap(v, R.id.bottom);
        assertTrue(MessageStore.getInstance().getMessages().isEmpty());
        assertEquals("[67:MultiMessages]", events.toString());
    }

    @Test
    public void clientSignatureSendsHundredOrZero() {
        ClientSignPopup p = new ClientSignPopup();
        p.setSignature("sig-1");
        View v = show(p);
        tap(v, R.id.sign_positive);
        tap(v, R.id.sign_negative);
        // Each answer sends one kind-1 text request carrying the signature, with 100 for positive
        // and 0 for negative, and posts one code-67 event.
        assertEquals("[1:sig-1:100, 1:sig-1:0]", received().toString());
        assertEquals("[67:sig-1, 67:sig-1]", events.toString());
    }
}
