package ru.calbeto.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import ru.calbeto.utils.geo.GeoLocation;
import ru.calbeto.utils.platform.app.AppUtils;

/**
 * Stands in for the maker's location library: the device's location from Android's
 * LocationManager, its last fix and its updates to the registered listeners.
 */
public final class LocationService {
    private static LocationManager manager;
    private static final List<LocationListener> listeners = new ArrayList<>();
    private static final android.location.LocationListener receiver = new android.location.LocationListener() {
        @Override
        public void onLocationChanged(Location fix) {
            for (LocationListener listener : new ArrayList<>(listeners))
                listener.onLocationUpdate(LocationManager.GPS_PROVIDER.equals(fix.getProvider()), fix.getLatitude(),
                        fix.getLongitude(), fix.getAccuracy(), fix.getTime(), (int) fix.getSpeed());
        }
    };

    private LocationService() {
    }

    /**
     * Takes the LocationManager of the running application.
     */
    public static void initialize() {
        manager = (LocationManager) AppUtils.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Asks every enabled provider for updates; without the location permission there are none.
     */
    public static void startUpdates() {
        try {
            for (String provider : manager.getProviders(true))
                manager.requestLocationUpdates(provider, 1000, 0, receiver, Looper.getMainLooper());
        } catch (SecurityException e) {
            // no permission: only the last fix, if any, is known
        }
    }

    /**
     * Adds the listener and asks for updates, so that the listener gets fixes; asking again only
     * replaces the earlier request of the same receiver.
     */
    public static void register(LocationListener listener) {
        initialize();
        startUpdates();
        listeners.add(listener);
    }

    public static void unregister(LocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * The newest last known fix of all providers, or null.
     */
    public static GeoLocation getLastLocation() {
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (best == null || fix.getTime() > best.getTime()))
                    best = fix;
            }
        } catch (SecurityException e) {
            return null;
        }
        return best == null ? null : new GeoLocation(best.getLatitude(), best.getLongitude());
    }
}
