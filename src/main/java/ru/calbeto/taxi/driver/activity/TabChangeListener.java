package ru.calbeto.taxi.driver.activity;

import android.widget.TabHost;

/**
 * Builds the content of the tab the driver switches to.
 */
class TabChangeListener implements TabHost.OnTabChangeListener {
    final ActivityCustomizing activity;

    TabChangeListener(ActivityCustomizing activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {
        activity.selectTab(tabId);
    }
}
