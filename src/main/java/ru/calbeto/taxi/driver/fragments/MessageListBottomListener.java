/*
 * Bottom-button handler of MessageListPopup. It clears every message held by the MessageStore
 * singleton, then sends AnalyticsEvent 67 with the fixed label "MultiMessages".
 */
package ru.calbeto.taxi.driver.fragments;

import android.view.View;

import ru.calbeto.core.events.AnalyticsEvent;
import ru.calbeto.core.events.EventSender;
import ru.calbeto.taxi.driver.ui.MessageStore;

class MessageListBottomListener implements View.OnClickListener {
    final MessageListPopup popup;

    MessageListBottomListener(MessageListPopup messageListPopup) {
        this.popup = messageListPopup;
    }

    @Override
    public void onClick(View view) {
        // The clear runs before the event is sent, so an exception in the clear stops the event.
        MessageStore.getInstance().clearMessages();
        EventSender.send(new AnalyticsEvent(67, "MultiMessages"));
    }
}
