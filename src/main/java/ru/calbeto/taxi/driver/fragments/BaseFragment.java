package ru.calbeto.taxi.driver.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;

import ru.calbeto.core.events.AnalyticsEvent;

/**
 * Base of every fragment of the app.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * The app's settings store, ready once the fragment is attached.
     */
    protected SharedPreferences preferences;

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
}
