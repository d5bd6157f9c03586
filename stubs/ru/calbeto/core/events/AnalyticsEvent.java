package ru.calbeto.core.events;

/**
 * Stand-in for the maker's event library: an event is a code and its payload.
 */
public class AnalyticsEvent {
    public int id;
    public Object data;

    public AnalyticsEvent(int id, Object data) {
        this.id = id;
        this.data = data;
    }
}
