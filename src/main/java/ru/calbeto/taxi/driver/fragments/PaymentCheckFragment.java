/*
 * Shows the progress and outcome of a payment check for the PanelView held in selectionView.
 * handleEvent stores events 72, 73 and 74 into that PanelView, then applyResult redraws the screen
 * from it. onCreateView runs applyResult too, so a recreated view shows the last stored outcome.
 * The free button is rebound to readyListener on OK and to retryListener on Skip. retry and
 * startCheck choose between ServiceConnector.startCheck and skipCheck according to
 * Settings.checkMode.
 */
package ru.calbeto.taxi.driver.fragments;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.calbeto.core.Logger;
import ru.calbeto.core.events.AnalyticsEvent;
import ru.calbeto.taxi.driver.Settings;
import ru.calbeto.taxi.driver.app.AppHost;
import ru.calbeto.taxi.driver.maxima.R;
import ru.calbeto.taxi.driver.service.ServiceConnector;
import ru.calbeto.taxi.driver.ui.CommandListener;
import ru.calbeto.taxi.driver.ui.PanelView;
import ru.calbeto.taxi.driver.ui.ResultState;
import ru.calbeto.taxi.driver.utils.ErrorReporter;
import ru.calbeto.taxi.driver.utils.ErrorLogger;

public final class PaymentCheckFragment extends BaseFragment2 {
    Context context;
    View.OnClickListener readyListener;
    /**
     * Both listeners exist from construction on, before any view is created, so showStatus can
     * bind them at any time.
     */
    View.OnClickListener retryListener = new RetryClickListener(this);
    View freeButton;
    Handler handler;
    ImageView qrCodeImage;
    TextView statusText;
    TextView buttonText;
    View view;

    public PaymentCheckFragment(PanelView panelView, Logger logger, AppHost host, CommandListener commandListener) {
        super(panelView, logger, host, commandListener);
        this.readyListener = new ReadyClickListener(this);
    }

    /**
     * States 72 and 74 show the stored result and message without a QR code, and 73 also passes
     * the stored QR bytes. Any other state, including the initial one, shows Skip with the
     * in-process text and the retry listener.
     */
    private void applyResult(PanelView panelView) {
        switch (panelView.state) {
            case 72:
                showStatus(panelView.resultState, panelView.message, null);
                return;
            case 73:
                showStatus(panelView.resultState, panelView.message, panelView.qrCode);
                return;
            // State 74 keeps whatever resultState was stored earlier, because handleEvent does not
            // change it for 74.
            case 74:
                showStatus(panelView.resultState, panelView.message, null);
                return;
            default:
                showStatus(ResultState.Skip, getString(R.string.online_check__in_process), null);
                return;
        }
    }

    /**
     * Only OK and Skip rebind the button; other result states leave its text and listener as they
     * were. A null qrCode leaves the current QR image in place.
     */
    private void showStatus(ResultState resultState, String message, byte[] qrCode) {
        switch (resultState) {
            case OK:
                // Each view field is null-checked, because showStatus can run before bindViews has
                // assigned them.
                if (this.buttonText != null) {
                    this.buttonText.setText(R.string.online_check__ready__btn);
                }
                if (this.freeButton != null) {
                    this.freeButton.setOnClickListener(this.readyListener);
                    break;
                }
                break;
            case Skip:
                if (this.buttonText != null) {
                    this.buttonText.setText(R.string.online_check__skip__btn);
                }
                if (this.freeButton != null) {
                    this.freeButton.setOnClickListener(this.retryListener);
                    break;
                }
                break;
        }
        if (this.statusText != null) {
            this.statusText.setText(message);
        }
        if (qrCode != null) {
            // The whole byte array is decoded. BitmapFactory.decodeByteArray returns null when the
            // bytes are not a decodable image.
            this.qrCodeImage.setImageBitmap(BitmapFactory.decodeByteArray(qrCode, 0, qrCode.length));
        }
    }

    /**
     * In checkMode 2 a new check is started; in any other mode the service is asked to skip the
     * check for the current model. Exceptions are reported against the activity.
     */
    final void retry() {
        try {
            if (Settings.checkMode == 2) {
                startCheck();
            } else {
                ServiceConnector.getInstance().skipCheck(this.selectionView);
            }
        } catch (Exception e) {
            ErrorLogger.reportError(getActivity(), e);
        }
    }

    final void startCheck() {
        try {
            // The model must be a PanelView. A failed cast is caught and shown like any service
            // error.
            ServiceConnector.getInstance().startCheck((PanelView) this.selectionView);
        } catch (Exception e) {
            ErrorLogger.reportError(getActivity(), e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        ErrorReporter.trace("Fragment_PaymentCheck: onCreateView()");
        this.handler = new Handler();
        this.view = layoutInflater.inflate(R.layout.payment_check_info, viewGroup, false);
        this.context = getActivity();
        // bindViews runs first, then freeButton is looked up, and only then applyResult runs. If
        // freeButton were found after applyResult, the first result would set no click listener.
        bindViews(this.view);
        this.freeButton = this.view.findViewById(R.id.btn__i_free);
        applyResult((PanelView) this.selectionView);
        return this.view;
    }

    @Override
    public boolean handleEvent(AnalyticsEvent event) {
        // Events 72, 73 and 74 update the PanelView and redraw it, then return true. Any other id
        // goes to the base class without a redraw. For 72, non-String data throws
        // ClassCastException, and for 73 so does non-byte[] data.
        switch (event.id) {
            case 72:
                ((PanelView) this.selectionView).state = 72;
                ((PanelView) this.selectionView).resultState = ResultState.Skip;
                ((PanelView) this.selectionView).message = (String) event.data;
                break;
            case 73:
                ((PanelView) this.selectionView).state = 73;
                ((PanelView) this.selectionView).message = getText(R.string.online_check__ready).toString();
                ((PanelView) this.selectionView).resultState = ResultState.OK;
                ((PanelView) this.selectionView).qrCode = (byte[]) event.data;
                break;
            case 74:
                ((PanelView) this.selectionView).state = 74;
                // Null or non-String data keeps the previous message. State 74 then redraws with
                // the old text.
                if (event.data != null && (event.data instanceof String)) {
                    ((PanelView) this.selectionView).message = (String) event.data;
                }
                break;
            default:
                return super.handleEvent(event);
        }
        applyResult((PanelView) this.selectionView);
        return true;
    }

    /**
     * This screen has no first or second command views, so both hooks return null.
     */
    @Override
    protected View findFirstCommand(View view) {
        return null;
    }

    @Override
    protected View findSecondCommand(View view) {
        return null;
    }

    @Override
    protected void bindViews(View view) {
        // bottomButtons is assigned before super.bindViews, which runs last.
        this.bottomButtons = (LinearLayout) view.findViewById(R.id.cl_ll_buttons);
        this.statusText = (TextView) view.findViewById(R.id.text);
        this.buttonText = (TextView) view.findViewById(R.id.btn_text);
        this.qrCodeImage = (ImageView) view.findViewById(R.id.qrcode);
        // This initial text stays until applyResult, which runs right after in onCreateView,
        // replaces it with the stored message.
        this.statusText.setText(R.string.online_check__in_process);
        super.bindViews(view);
    }
}
