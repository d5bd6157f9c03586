package ru.calbeto.taxi.driver.fragments;

import android.view.View;

import ru.calbeto.framework.events.Event;
import ru.calbeto.framework.events.EventBus;

class SignPositiveListener implements View.OnClickListener {
    final ClientSignPopup popup;

    SignPositiveListener(ClientSignPopup clientSignPopup) {
        this.popup = clientSignPopup;
    }

    @Override
    public void onClick(View view) {
        // Sends the signature with 100, then posts event 67 carrying the same signature.
        ClientSignPopup.callSendSignature(this.popup, 100);
        EventBus.post(new Event(67, this.popup.signature));
    }
}
