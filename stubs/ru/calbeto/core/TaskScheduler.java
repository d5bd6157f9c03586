package ru.calbeto.core;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the maker's core library: runs each added task on the main looper every
 * getIntervalMs(), first after one interval, again and again while it repeats, until it is removed.
 */
public final class TaskScheduler {
    private static final TaskScheduler instance = new TaskScheduler();

    private final Map<ScheduledTask, Handler> handlers = new HashMap<>();

    public static TaskScheduler getInstance() {
        return instance;
    }

    /**
     * Adds the task; with repeat false it runs again only if the task itself is repeating.
     */
    public synchronized void addTask(final ScheduledTask task, final boolean repeat) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handlers.put(task, handler);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (repeat || task.isRepeating())
                    handler.postDelayed(this, task.getIntervalMs());
                else
                    removeTask(task);
                task.onRouteTick();
            }
        }, task.getIntervalMs());
    }

    public synchronized void removeTask(ScheduledTask task) {
        Handler handler = handlers.remove(task);
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }
}
