/*
 * Popup with a positive and a negative button that send the stored signature string to
 * ServiceConnector.sendClientSign. The positive button sends value 100 and the negative button
 * sends 0, through SignPositiveListener and SignNegativeListener. setSignature must be called
 * before a click; otherwise the field sent is still null.
 */
package ru.calbeto.taxi.driver.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.calbeto.taxi.driver.maxima.R;
import ru.calbeto.taxi.driver.service.ServiceConnector;

public class ClientSignPopup extends BaseFragment {
    String signature;

    // Lets the button listeners reach the private sender
    static void callSendSignature(ClientSignPopup popup, int value) {
        popup.sendSignature(value);
    }

    /**
     * Reads the signature field at click time, so a later setSignature call changes what the next
     * click sends.
     */
    private void sendSignature(int value) {
        ServiceConnector.getInstance().sendClientSign(this.signature, value);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_popup_client_sign, viewGroup, false);
        view.findViewById(R.id.sign_positive).setOnClickListener(new SignPositiveListener(this));
        view.findViewById(R.id.sign_negative).setOnClickListener(new SignNegativeListener(this));
        return view;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
