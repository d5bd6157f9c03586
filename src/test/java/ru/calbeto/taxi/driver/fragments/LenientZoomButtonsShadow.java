package ru.calbeto.taxi.driver.fragments;

import android.widget.ZoomButtonsController;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowZoomButtonsController;

/**
 * Robolectric's ShadowZoomButtonsController skips the real constructor (so mControls stays null)
 * but does not shadow setZoomIn/OutEnabled; osmdroid 4.x MapView calls both on every zoom change.
 */
@Implements(ZoomButtonsController.class)
public class LenientZoomButtonsShadow extends ShadowZoomButtonsController {
    @Implementation
    protected void setZoomInEnabled(boolean enabled) { }

    @Implementation
    protected void setZoomOutEnabled(boolean enabled) { }
}
