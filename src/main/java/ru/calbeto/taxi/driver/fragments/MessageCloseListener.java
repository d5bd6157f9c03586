package ru.calbeto.taxi.driver.fragments;

import android.view.View;

import ru.calbeto.framework.events.Event;
import ru.calbeto.framework.events.EventBus;

class MessageCloseListener implements View.OnClickListener {
    final MessagePopup popup;

    MessageCloseListener(MessagePopup messagePopup) {
        this.popup = messagePopup;
    }

    @Override
    public void onClick(View view) {
        // Posts event 67 carrying the popup's message text as its data.
        EventBus.post(new Event(67, this.popup.message));
    }
}
