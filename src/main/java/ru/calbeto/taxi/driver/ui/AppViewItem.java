package ru.calbeto.taxi.driver.ui;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A view the dispatch service asks the app to show: its id, unique in the app, and its title.
 */
public class AppViewItem {
    private static final AtomicLong lastId = new AtomicLong();

    protected final long id;
    protected final String title;

    public AppViewItem(String title) {
        this.id = lastId.incrementAndGet();
        this.title = title;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
