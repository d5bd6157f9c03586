package ru.calbeto.core;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import ru.calbeto.utils.platform.app.AppUtils;

/**
 * Stands in for the maker's core library: the driver's account options and the satellites the
 * device's GPS fix was made with.
 */
public final class Account {
    private static final Account instance = new Account();

    /**
     * Set for accounts that must not see the satellite count.
     */
    public boolean satelliteInfoHidden;

    public static Account getInstance() {
        return instance;
    }

    public boolean isSatelliteInfoHidden() {
        return satelliteInfoHidden;
    }

    /**
     * The satellites of the last GPS fix (its "satellites" extra); 0 without a fix or permission.
     */
    public static int getSatelliteCount() {
        try {
            LocationManager manager = (LocationManager) AppUtils.getContext().getSystemService(Context.LOCATION_SERVICE);
            Location fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            return fix == null || fix.getExtras() == null ? 0 : fix.getExtras().getInt("satellites");
        } catch (SecurityException e) {
            return 0;
        }
    }
}
