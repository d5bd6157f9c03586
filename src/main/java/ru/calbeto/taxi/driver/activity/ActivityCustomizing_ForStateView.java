/*
 * Runs the customizing screen in a smaller window and registers with OrderService as a state
 * handler instead of a plain handler. handleEvent filters some events before the parent sees them.
 * Event 16 for this view id closes the screen without removing the view from the service. Event 37
 * for this view, and event 38 not carrying this activity's handler, are ignored. onCreate sizes
 * the window from the orientation string resource.
 */
package ru.calbeto.taxi.driver.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import ru.calbeto.core.events.AnalyticsEvent;
import ru.calbeto.taxi.driver.maxima.R;
import ru.calbeto.taxi.driver.service.OrderService;
import ru.calbeto.taxi.driver.ui.AppViewItem;

/**
 * Вариант ActivityCustomizing, показываемый в окне уменьшенного размера
 */
public class ActivityCustomizing_ForStateView
        extends ActivityCustomizing {

    @Override
    protected void registerListener() {
        OrderService.getInstance().registerStateHandler(handler, true);
    }

    @Override
    protected void unregisterListener() {
        OrderService.getInstance().unregisterHandler(handler, true);
    }

    @Override
    protected void handleEvent(AnalyticsEvent event) {
        switch (event.id) {
            case 16:
                // The instanceof check means a non-Long payload falls through to the parent
                // instead of failing the cast here.
                if ( event.data instanceof Long && ((Long) event.data).longValue() == viewId ) {
                    setResult(RESULT_CANCELED);
                    finish();
                    return;
                }
                break;
            case 37:
                // Event 37 is dropped when it refers to this same view, and other views pass on to
                // the parent.
                if ( event.data instanceof AppViewItem
                        && ((AppViewItem) event.data).getId() == viewId ) return;
                break;
            case 38:
                // Event 38 reaches the parent only when its payload is this activity's own
                // handler.
                if ( event.data != handler ) return;
                break;
        }
        super.handleEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // размер окна зависит от ориентации
        Window window = getWindow();
        if (window != null) {
            getString(R.string.orientation);
            int screenWidth;
            int screenHeight;
            // For example, a 1080x1920 portrait display gives 1026x1632. A 1920-wide landscape
            // display gives width 1440 with full height.
            if (getString(R.string.orientation).equalsIgnoreCase("port")) {
                screenWidth = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.95);
                screenHeight = (int) (getWindowManager().getDefaultDisplay().getHeight() * 0.85);
            } else {
                screenWidth = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.75);
                screenHeight = ViewGroup.LayoutParams.MATCH_PARENT;
            }

            // The window is sized after super.onCreate, which has already built the content and
            // tabs.
            window.setLayout(screenWidth, screenHeight);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void releaseContent() {
        super.releaseContent();
    }
}
