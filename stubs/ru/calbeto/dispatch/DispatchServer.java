package ru.calbeto.dispatch;

import java.util.ArrayList;
import java.util.List;

import ru.calbeto.core.events.AnalyticsEvent;
import ru.calbeto.taxi.driver.service.OrderService;
import ru.calbeto.taxi.driver.ui.MessageItem;

/**
 * Stand-in for the dispatch server, which is not rebuilt here. It keeps every request the app
 * sends, in order, and hands the app what a server sends as events through the order service.
 */
public final class DispatchServer {
    private static final DispatchServer instance = new DispatchServer();

    public final List<Object> received = new ArrayList<>();

    public static DispatchServer getInstance() {
        return instance;
    }

    public void receive(Object request) {
        received.add(request);
    }

    public Object lastReceived() {
        return received.isEmpty() ? null : received.get(received.size() - 1);
    }

    /**
     * Sends the app an event, as the server does over its connection.
     */
    public void push(int id, Object data) {
        OrderService.getInstance().deliver(new AnalyticsEvent(id, data));
    }

    /**
     * Sends the app a message from the dispatcher.
     */
    public void pushMessage(String title, String content, String time) {
        OrderService.getInstance().receiveMessage(new MessageItem(title, content, time));
    }
}
