package ru.calbeto.taxi.driver.service;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import ru.calbeto.core.events.AnalyticsEvent;
import ru.calbeto.dispatch.DispatchServer;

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
}
