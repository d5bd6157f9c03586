package ru.calbeto.taxi.driver.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.calbeto.taxi.driver.maxima.R;
import ru.calbeto.taxi.driver.service.ServiceConnector;

/**
 * Popup whose positive and negative buttons send the stored signature to the service.
 */
public class ClientSignPopup extends BaseFragment {
    String signature;

    // Lets the button listeners reach the private sender
    static void callSendSignature(ClientSignPopup popup, int i) {
        popup.sendSignature(i);
    }

    /**
     * Sends the signature held at click time. The field stays null until setSignature is called.
     */
    private void sendSignature(int i) {
        ServiceConnector.getInstance().sendClientSign(this.signature, i);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_popup_client_sign, viewGroup, false);
        inflate.findViewById(R.id.sign_positive).setOnClickListener(new SignPositiveListener(this));
        inflate.findViewById(R.id.sign_negative).setOnClickListener(new SignNegativeListener(this));
        return inflate;
    }

    public void setSignature(String str) {
        this.signature = str;
    }
}
