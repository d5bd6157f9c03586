package ru.calbeto.taxi.driver.model.messages;

import java.util.ArrayList;

import ru.calbeto.taxi.driver.ui.MessageItem;

/**
 * The messages received from the dispatcher, oldest first.
 */
public class MessageList extends ArrayList<MessageItem> {
}
