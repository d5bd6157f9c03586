package ru.calbeto.taxi.driver.service;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import ru.calbeto.core.events.AnalyticsEvent;
import ru.calbeto.dispatch.DispatchServer;
import ru.calbeto.taxi.driver.protocol.requests.OfferRequest;
import ru.calbeto.taxi.driver.protocol.requests.TextRequest;
import ru.calbeto.taxi.driver.ui.MessageItem;
import ru.calbeto.taxi.driver.ui.MessageStore;
import ru.calbeto.taxi.driver.util.Price;

/**
 * The app's side of the dispatch service: it sends the app's requests to the server and hands
 * each event to the registered handlers, as a message whose what is the event id and whose obj
 * is the event.
 */
public final class OrderService {
    private static final OrderService instance = new OrderService();

    final List<Handler> handlers = new ArrayList<>();
    final List<Handler> stateHandlers = new ArrayList<>();

    public static OrderService getInstance() {
        return instance;
    }

    public synchronized void registerHandler(Handler handler) {
        handlers.add(handler);
    }

    public synchronized void registerStateHandler(Handler handler, boolean state) {
        (state ? stateHandlers : handlers).add(handler);
    }

    public synchronized void unregisterHandler(Handler handler, boolean state) {
        (state ? stateHandlers : handlers).remove(handler);
    }

    public synchronized void deliver(AnalyticsEvent event) {
        List<Handler> all = new ArrayList<>(handlers);
        all.addAll(stateHandlers);
        for (Handler handler : all)
            handler.obtainMessage(event.id, event).sendToTarget();
    }

    public void send(Object request) {
        DispatchServer.getInstance().receive(request);
    }

    /**
     * Tells the server that the offer on screen is gone without an answer (its countdown ended).
     */
    public void resetOfferState() {
        send(new OfferRequest(OfferRequest.RESET, null, 0, 0, 0));
    }

    public void replyToOffer(int value, int requestId) {
        send(new OfferRequest(OfferRequest.REPLY, null, value, 0, requestId));
    }

    public void sendAuctionBid(String orderId, Price price, Price time) {
        send(new OfferRequest(OfferRequest.BID, new String[] {orderId}, price.value, time.value, 0));
    }

    public void takeOrders(String[] orderIds, int value, int requestType) {
        send(new OfferRequest(OfferRequest.TAKE, orderIds, value, 0, requestType));
    }

    public void sendMessage(String text) {
        send(new TextRequest(TextRequest.MESSAGE, text, 0));
    }

    /**
     * Keeps a message from the server in the message store and asks the app to show it (event 66,
     * the event that shows offers and popups; event 67 takes them away).
     */
    public void receiveMessage(MessageItem message) {
        MessageStore.getInstance().addMessage(message);
        deliver(new AnalyticsEvent(66, message));
    }
}
