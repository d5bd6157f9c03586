package ru.calbeto.taxi.driver.fragments;

import android.support.v4.app.Fragment;
import android.view.View;

import ru.calbeto.core.events.AnalyticsEvent;

/**
 * Base of every fragment of the app.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Offered each service event first; true means the event is consumed.
     */
    public boolean handleEvent(AnalyticsEvent event) {
        return false;
    }

    /**
     * Sets the visibility of a view that the layout may lack: a null view is left alone.
     */
    public void setViewVisibility(View view, int visibility) {
        if (view != null)
            view.setVisibility(visibility);
    }
}
