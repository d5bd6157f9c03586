/*
 * Negative button of ClientSignPopup. It sends the stored signature with value 0 through the
 * popup's static bridge, then sends AnalyticsEvent 67 carrying that signature.
 */
package ru.calbeto.taxi.driver.fragments;

import android.view.View;

import ru.calbeto.core.events.AnalyticsEvent;
import ru.calbeto.core.events.EventSender;

class SignNegativeListener implements View.OnClickListener {
    final ClientSignPopup popup;

    SignNegativeListener(ClientSignPopup clientSignPopup) {
        this.popup = clientSignPopup;
    }

    @Override
    public void onClick(View view) {
        ClientSignPopup.callSendSignature(this.popup, 0);
        EventSender.send(new AnalyticsEvent(67, this.popup.signature));
    }
}
