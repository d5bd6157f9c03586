package ru.calbeto.taxi.driver.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;

import ru.calbeto.core.Logger;
import ru.calbeto.core.events.AnalyticsEvent;
import ru.calbeto.core.messaging.PermissionRequest;
import ru.calbeto.taxi.driver.app.AppHost;
import ru.calbeto.taxi.driver.service.OrderService;
import ru.calbeto.taxi.driver.utils.ErrorLogger;
import ru.calbeto.taxi.driver.utils.StringUtils;

/**
 * Base of the app's activities: it shows the layout and the title, turns the service's events that
 * reach its handler into handleEvent calls, and runs the commands and selections of its screen.
 */
public abstract class ActivityBase extends FragmentActivity implements Logger, AppHost {
    static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Receives the service's events once registered with OrderService.
     */
    protected final Handler handler = new ServiceEventHandler(this);
    /**
     * True between onStop and the next start.
     */
    protected boolean stopped;

    protected abstract int getLayoutId();

    protected abstract String getTitleText();

    protected abstract String getSubtitleText();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        String subtitle = getSubtitleText();
        setTitle(StringUtils.isEmpty(subtitle) ? getTitleText() : getTitleText() + ". " + subtitle);
        initViews();
    }

    /**
     * Looks up and wires the views of the layout.
     */
    protected void initViews() {
    }

    /**
     * Handles a service event that the screen's content did not take: a permission request asks
     * the driver for the permissions.
     */
    protected void handleEvent(AnalyticsEvent event) {
        if (event instanceof PermissionRequest) {
            ActivityCompat.requestPermissions(this, ((PermissionRequest) event).permissions, PERMISSION_REQUEST_CODE);
        }
    }

    public void showError(String text) {
        new ErrorDialogHandler(this).showWarning(text);
    }

    @Override
    public void error(String message) {
        ErrorLogger.error(message, null);
    }

    /**
     * Runs a command of the screen; true means it is handled.
     */
    protected boolean onKeyCommand(int code, int keyVersion) {
        return false;
    }

    public void sendCommand(int code, short operationId) {
        onKeyCommand(code, operationId);
    }

    /**
     * Sends the selected values with the selection command, then lets the screen finish the
     * selection.
     */
    public void sendSelection(String[] values, int commandId, short operationId) {
        OrderService.getInstance().sendSelection(values, commandId, operationId);
        onSelectionDone(values, commandId, operationId);
    }

    protected boolean onSelectionDone(String[] items, int commandId, int keyVersion) {
        return false;
    }

    /**
     * Lets go of the content once the activity is destroyed.
     */
    protected void releaseContent() {
    }

    @Override
    protected void onRestart() {
        stopped = false;
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseContent();
    }

    /**
     * Hands each event the service delivers to the activity.
     */
    static class ServiceEventHandler extends Handler {
        final ActivityBase activity;

        ServiceEventHandler(ActivityBase activity) {
            super(Looper.getMainLooper());
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.obj instanceof AnalyticsEvent) activity.handleEvent((AnalyticsEvent) msg.obj);
        }
    }
}
