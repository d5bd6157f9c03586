/*
 * One shared instance holds the dispatcher's messages; each method locks it, so adds and clears
 * from different threads do not overlap.
 */
package ru.calbeto.taxi.driver.ui;

import ru.calbeto.taxi.driver.model.messages.MessageList;

/**
 * Keeps the messages received from the dispatcher until the driver clears them.
 */
public final class MessageStore {
    private static final MessageStore instance = new MessageStore();

    private final MessageList messages = new MessageList();

    public static MessageStore getInstance() {
        return instance;
    }

    /**
     * Returns the live list, not a copy, so reading it happens outside the lock.
     */
    public synchronized MessageList getMessages() {
        return messages;
    }

    public synchronized void addMessage(MessageItem message) {
        messages.add(message);
    }

    public synchronized void clearMessages() {
        messages.clear();
    }
}
