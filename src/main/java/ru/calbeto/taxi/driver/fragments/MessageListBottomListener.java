package ru.calbeto.taxi.driver.fragments;

import android.view.View;

import ru.calbeto.framework.events.Event;
import ru.calbeto.framework.events.EventBus;
import ru.calbeto.taxi.driver.ui.MessageStore;

class MessageListBottomListener implements View.OnClickListener {
    final MessageListPopup popup;

    MessageListBottomListener(MessageListPopup messageListPopup) {
        this.popup = messageListPopup;
    }

    @Override
    public void onClick(View view) {
        // The store is cleared before event 67 is posted with "MultiMessages", so a handler of
        // that event already finds it empty.
        MessageStore.getInstance().clearMessages();
        EventBus.post(new Event(67, "MultiMessages"));
    }
}
