package ru.calbeto.core.events;

import ru.calbeto.taxi.driver.service.OrderService;

/**
 * Stand-in for the maker's event library: sending hands the event to the app's receivers, the
 * handlers registered with the order service.
 */
public final class EventSender {
    private EventSender() {
    }

    public static void send(AnalyticsEvent event) {
        OrderService.getInstance().deliver(event);
    }
}
