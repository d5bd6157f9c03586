package ru.calbeto.taxi.driver.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;

import ru.calbeto.core.events.AnalyticsEvent;
import ru.calbeto.taxi.driver.app.AppHost;
import ru.calbeto.taxi.driver.service.OrderService;

/**
 * Base of every fragment of the app.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * The app's settings store, ready once the fragment is attached.
     */
    protected SharedPreferences preferences;
    /**
     * False when the fragment was built in code with its collaborators, rather than by the system.
     */
    protected boolean createdBySystem = true;
    /**
     * The screen that hosts the fragment.
     */
    protected AppHost app;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Offered each service event first; true means the event is consumed.
     */
    public boolean handleEvent(AnalyticsEvent event) {
        return false;
    }

    /**
     * Hook for subclasses that have something to do once they are ready; nothing by default.
     */
    protected void onReady() {
    }

    /**
     * Sets the visibility of a view that the layout may lack: a null view is left alone.
     */
    public void setViewVisibility(View view, int visibility) {
        if (view != null)
            view.setVisibility(visibility);
    }

    /**
     * Lets go of what the fragment holds; nothing by default.
     */
    public void release() {
    }

    /**
     * The service is busy with the driver's request (waiting) or done with it.
     */
    public void setWaiting(boolean waiting) {
        if (waiting)
            onWaitStart();
        else
            hideWaitingDialog();
    }

    protected void onWaitStart() {
    }

    protected void hideWaitingDialog() {
    }

    /**
     * Told that the content shows page p of m; nothing by default.
     */
    protected void onUpdate(int p, int m) {
    }

    public void onScroll(int p, int m) {
    }

    /**
     * A key command of the screen; true means it is handled. None is by default.
     */
    public boolean onKeyEvent(int code, int keyCode) {
        return false;
    }

    /**
     * Asks the driver for the permissions under the request code; rationaleCode is the code of
     * the text that tells the driver why (TextResources), shown first when Android asks for it.
     */
    public void requestPermissions(String[] permissions, int requestCode, int rationaleCode) {
        for (String permission : permissions) {
            if (shouldShowRequestPermissionRationale(permission)) {
                android.widget.Toast.makeText(getActivity(), ru.calbeto.taxi.driver.texts.TextResources.get(getActivity(), (short) rationaleCode), android.widget.Toast.LENGTH_LONG).show();
                break;
            }
        }
        requestPermissions(permissions, requestCode);
    }

    /**
     * Runs a command of the screen's state through the service.
     */
    protected void runCommand(int commandId, int stateId) {
        OrderService.getInstance().processCommand(commandId, stateId);
    }
}
