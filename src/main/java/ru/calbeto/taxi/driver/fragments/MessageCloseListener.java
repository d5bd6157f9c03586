/*
 * Close-button handler for MessagePopup. It sends an AnalyticsEvent with id 67 through
 * EventSender, carrying the popup's message text as read at click time.
 */
package ru.calbeto.taxi.driver.fragments;

import android.view.View;

import ru.calbeto.core.events.AnalyticsEvent;
import ru.calbeto.core.events.EventSender;

class MessageCloseListener implements View.OnClickListener {
    final MessagePopup popup;

    MessageCloseListener(MessagePopup messagePopup) {
        this.popup = messagePopup;
    }

    @Override
    public void onClick(View view) {
        EventSender.send(new AnalyticsEvent(67, this.popup.message));
    }
}
