package ru.calbeto.core;

/**
 * Stands in for the maker's core library: a task that TaskScheduler runs every getIntervalMs().
 */
public interface ScheduledTask {
    void onRouteTick();

    boolean isRepeating();

    int getIntervalMs();
}
