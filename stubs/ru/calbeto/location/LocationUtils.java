package ru.calbeto.location;

import ru.calbeto.utils.geo.GeoUtils;

/**
 * Stands in for the maker's location library: checks on coordinates.
 */
public final class LocationUtils {
    private LocationUtils() {
    }

    /**
     * True for the unset point 0, 0.
     */
    public static boolean isEmpty(double latitude, double longitude) {
        return GeoUtils.isEmpty(latitude, longitude);
    }
}
